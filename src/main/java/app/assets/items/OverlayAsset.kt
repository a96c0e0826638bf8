/*
 * Represents an overlay image sticker item with an opacity and a blend mode; overlays built by the
 * constructor start fully opaque. Only the image source decides equality and hashing, so changing
 * opacity or blend mode does not change identity.
 */
package app.assets.items

import android.os.Parcel
import android.os.Parcelable
import app.blend.BlendMode
import ly.img.android.pesdk.backend.decoder.ImageSource
import thug.life.photo.sticker.maker.R

class OverlayAsset : StickerAsset {

    val source: ImageSource
    var opacity : Float
    var blendMode : BlendMode

    override val typeClass: Class<out StickerAsset>
        get() = OverlayAsset::class.java

    constructor(id : String, overlayResId : Int, blendMode : BlendMode)
            : super(id){
        source = ImageSource.create(overlayResId)
        this.blendMode = blendMode
        opacity = 1f
    }

    constructor(parcel: Parcel) : super(parcel) {
        source = parcel.readParcelable(ImageSource::class.java.classLoader)!!
        opacity = parcel.readFloat()
        // Reads back the ordinal that writeToParcel writes, so both sides depend on the current
        // order of the BlendMode constants.
        blendMode = BlendMode.values()[parcel.readInt()]
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if(other != null && javaClass == other.javaClass)
            return source == (other as OverlayAsset).source

        return false
    }

    override fun describeContents()= 0

    /**
     * The order source, opacity, blend ordinal must match the parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(source, flags)
        dest.writeFloat(opacity)
        dest.writeInt(blendMode.ordinal)
    }

    override fun hashCode()= source.hashCode()

    companion object{

        // Uses the broken-or-missing-file drawable with NORMAL blending. Whether another overlay
        // equals it depends only on that drawable's source.
        @JvmField
        val NONE = OverlayAsset("imgly_overlay_none", R.drawable.imgly_broken_or_missing_file, BlendMode.NORMAL)

        @JvmField
        val CREATOR : Parcelable.Creator<OverlayAsset> = object : Parcelable.Creator<OverlayAsset> {
            override fun createFromParcel(source : Parcel): OverlayAsset {
                return OverlayAsset(source)
            }

            override fun newArray(size: Int): Array<OverlayAsset?> {
                return arrayOfNulls(size)
            }
        }
    }
}
