/*
 * Represents an image sticker item as an ImageSource plus a variant number. Equality and hashing
 * use the source and the variant, not assetId, and the parcel stores the variant shifted down by
 * one.
 */
package app.assets.items

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource

open class ImageSticker : StickerAsset {

    val source: ImageSource

    // 0 stands for no variant
    val variant: Int

    /**
     * Final, so StickerGroup also reports ImageSticker here.
     */
    final override val typeClass: Class<out StickerAsset>
        get() = ImageSticker::class.java

    /**
     * Defaults to the source's variant count; StickerGroup overrides it with its list size.
     */
    open val count: Int get() = source.variantCount

    constructor(id: String, source: ImageSource, variant: Int) : super(id) {
        this.source = source
        this.variant = variant
    }

    constructor(id: String, stickerResId: Int, variant: Int) : super(id)  {
        source = ImageSource.create(stickerResId)
        this.variant = variant
    }

    constructor(parcel: Parcel) : super(parcel) {
        source = parcel.readParcelable<ImageSource>(ImageSource::class.java.classLoader)!!
        val variant = parcel.readInt()
        // Inverse of writeToParcel: -1 becomes 0, and any other n becomes n + 1. For example,
        // variant 2 is written as 1 and read back as 2.
        this.variant = if (variant == -1) 0 else
            variant + 1
    }

    override fun equals(other: Any?) : Boolean {

        var result = this === other;

        if (other != null && javaClass == other.javaClass) {
            val sticker = other as ImageSticker

            result = if (source != null) source == sticker.source && variant == sticker.variant
            else
                sticker.source == null && variant == sticker.variant
        }

        return result
    }

    override fun hashCode() : Int {
        var result = source.hashCode()
        // Uses the same shifted value as the parcel. Variants 0 and 1 both add 0, and equals still
        // tells them apart.
        result = 31 * result + if (variant != 0) (variant - 1) else 0
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(source, flags)
        dest.writeInt(if (variant == 0) -1 else (variant - 1))
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ImageSticker> = object : Parcelable.Creator<ImageSticker> {
            override fun createFromParcel(source: Parcel): ImageSticker {
                return ImageSticker(source)
            }

            override fun newArray(size: Int): Array<ImageSticker?> {
                return arrayOfNulls(size)
            }
        }
    }
}
