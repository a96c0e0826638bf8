/*
 * Stand-in for the photo-editor SDK's sticker item: one sticker of a sticker category, by its
 * asset id, with its image.
 */
package app.options

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource
import thug.life.photo.sticker.maker.R

open class StickerDescriptor : AbstractOption {
    constructor(id: String, image: ImageSource?) : super(id, null as String?, image)
    constructor(parcel: Parcel) : super(parcel)

    fun getImageSource(): ImageSource? = imageSource

    override val layoutId: Int
        get() = R.layout.imgly_list_item_sticker

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickerDescriptor> = object : Parcelable.Creator<StickerDescriptor> {
            override fun createFromParcel(source: Parcel) = StickerDescriptor(source)
            override fun newArray(size: Int) = arrayOfNulls<StickerDescriptor>(size)
        }
    }
}
