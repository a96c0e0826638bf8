/*
 * Image sticker layer settings whose layer handler is a ThugGLSticker built with these settings;
 * createLayerHandler and clone are final, so subclasses keep that handler. The Parcel constructor
 * and CREATOR let Android recreate these settings from a Parcel as this subclass rather than the
 * base type.
 */
package com.velrelia.stickereditor.imgly

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import editor.layer.TransformableLayer
import app.assets.items.ImageSticker

open class ThugImageStickerLayerSetting : ImageStickerLayerSettings {
    constructor(parcel: Parcel) : super(parcel)
    constructor(imageSticker: ImageSticker?) : super(imageSticker)

  final override fun createLayerHandler(): TransformableLayer? {
        return ThugGLSticker(this.e(), this)
    }


    @Throws(CloneNotSupportedException::class)
    final override fun clone()=super.clone()



    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThugImageStickerLayerSetting> =
            object : Parcelable.Creator<ThugImageStickerLayerSetting> {
                override fun createFromParcel(parcel: Parcel): ThugImageStickerLayerSetting {
                    return ThugImageStickerLayerSetting(parcel)
                }

                // Returns an all-null array of the requested size, as Parcelable array support
                // needs.
                override fun newArray(size: Int): Array<ThugImageStickerLayerSetting?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
