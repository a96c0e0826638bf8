/*
 * Stand-in for the photo-editor SDK's CropAspectAsset: a crop aspect (width : height), or free crop.
 */
package app.assets.items

import android.os.Parcel
import android.os.Parcelable

class CropAspectAsset : StickerAsset {
    val width: Int
    val height: Int

    constructor(id: String, width: Int, height: Int) : super(id) {
        this.width = width
        this.height = height
    }

    constructor(parcel: Parcel) : super(parcel) {
        width = parcel.readInt()
        height = parcel.readInt()
    }

    /** Free crop has no fixed aspect. */
    val isFreeCrop: Boolean get() = width <= 0 || height <= 0

    /** Width divided by height; -1 for free crop. */
    val ratio: Float get() = if (isFreeCrop) -1f else width.toFloat() / height

    override val typeClass: Class<out StickerAsset> get() = CropAspectAsset::class.java

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    companion object {
        @JvmField
        val FREE_CROP = CropAspectAsset("imgly_crop_free", -1, -1)

        @JvmField
        val CREATOR: Parcelable.Creator<CropAspectAsset> = object : Parcelable.Creator<CropAspectAsset> {
            override fun createFromParcel(source: Parcel) = CropAspectAsset(source)
            override fun newArray(size: Int) = arrayOfNulls<CropAspectAsset?>(size)
        }
    }
}
