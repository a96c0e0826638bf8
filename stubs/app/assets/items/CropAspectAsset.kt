/*
 * Stand-in for the photo-editor SDK's CropAspectAsset: a crop aspect (width : height), or free crop;
 * as a LimitMode it picks the frames made for it.
 */
package app.assets.items

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.math.MathContext

class CropAspectAsset : StickerAsset, LimitMode {
    val width: Int
    val height: Int

    /** The aspect's width and height parts (the label's x : y). */
    val x: Int get() = width
    val y: Int get() = height

    constructor(id: String, width: Int, height: Int) : super(id) {
        this.width = width
        this.height = height
    }

    constructor(parcel: Parcel) : super(parcel) {
        width = parcel.readInt()
        height = parcel.readInt()
    }

    /** Free crop has no fixed aspect. */
    val isFree: Boolean get() = width <= 0 || height <= 0

    override val isNone: Boolean get() = isFree

    override fun ratio(): BigDecimal =
        if (isFree) BigDecimal.ZERO else BigDecimal(width).divide(BigDecimal(height), MathContext.DECIMAL32)

    /** Width divided by height; 0 for free crop (as ratio()). */
    val ratio: Float? get() = if (isFree) 0f else width.toFloat() / height

    /** Crop mask of this aspect (a shaped crop): off for the plain aspects. */
    var cropMaskEnabled: Boolean = false
    var exportWithCropMask: Boolean = false
    var cropMaskColor: Int = 0
    var cropMaskCornerRadius: Float = 0.5f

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
