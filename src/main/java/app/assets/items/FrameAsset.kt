/*
 * Describes a frame sticker item. It is either built from a FrameLayout2 with a scale factor, or
 * restored from a parcel that carries image and mask sources, a limit mode and cached limit
 * rectangles. matchesLimit decides whether the frame suits a requested aspect-ratio limit, filling
 * imageLimit and frameLimit from the source size the first time it needs a ratio. Equality ignores
 * clipped, isOpaque, limitMode, the limit rectangles and assetId.
 */
package app.assets.items

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import app.config.ImageSize
import frames.FrameLayout2
import ly.img.android.pesdk.backend.decoder.ImageSource
import java.math.BigDecimal
import java.math.MathContext

class FrameAsset : StickerAsset {

    override val typeClass: Class<out StickerAsset>
        get() = FrameAsset::class.java

    val isOpaque: Boolean

    @JvmField
    val source: ImageSource?
    @JvmField
    val maskSource: ImageSource?
    @JvmField
    val limitMode: LimitMode?

    private var imageLimit: Rect? = null
    private var frameLimit: Rect? = null

    @JvmField
    val identity: Int

    @JvmField
    var frameSource: FrameLayout2?

    @JvmField
    val scaleFactor: Float

    @JvmField
    val clipped: Boolean

    @JvmOverloads
    constructor(id : String, frameSource : FrameLayout2?,
                scaleFactor : Float, clipped : Boolean = false)
            : super(id){
        // Frames made here have no image, mask or limit, and all share identity Int.MIN_VALUE.
        // They therefore all hash alike, and equals tells them apart by frameSource and
        // scaleFactor.
        source = null
        maskSource = null
        limitMode = null
        imageLimit = null
        this.frameSource = frameSource
        this.scaleFactor = scaleFactor
        this.clipped = clipped
        isOpaque = false
        identity = Int.MIN_VALUE
    }

    constructor(parcel: Parcel) : super(parcel) {
        isOpaque = parcel.readByte() != 0.toByte()
        source = parcel.readParcelable(ImageSource::class.java.classLoader)
        maskSource = parcel.readParcelable(ImageSource::class.java.classLoader)
        limitMode =  parcel.readParcelable(LimitMode::class.java.classLoader)
        imageLimit = parcel.readParcelable(Rect::class.java.classLoader)

        identity = parcel.readInt()
        frameSource = parcel.readParcelable(FrameLayout2::class.java.classLoader)
        scaleFactor = parcel.readFloat()
        clipped = parcel.readInt() != 0
        // frameLimit is read last because writeToParcel appends it after clipped.
        frameLimit = parcel.readParcelable(Rect::class.java.classLoader)
    }

    /**
     * Requires both frameSources to be equal, or both null.
     * hashCode uses identity only, which is also compared here.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if(other != null && javaClass == other.javaClass){
            val frame = other as FrameAsset
            return (identity == frame.identity &&
                    (source != null && source == frame.source
                    || source == null && frame.source == null) &&
                    (maskSource != null && maskSource == frame.maskSource
                    || maskSource == null && frame.maskSource == null) &&
                    scaleFactor == frame.scaleFactor &&
                    frameSource == frame.frameSource)
        }
        return false
    }

    fun matchesLimit(limit : LimitMode?) : Boolean {

        // The same reference, including both null, matches at once. A null limit against a
        // non-null limitMode never matches.
        if(limitMode === limit)
            return true
        else if(limit != null) {
            val ratio = limit.ratio()
            val assetRatio =
                if (hasAnySource()) {
                    null
                } else if (limitMode != null && !limitMode!!.isNone) {
                    limitMode!!.ratio()
                } else {
                    // Both rectangles are computed once from the source size and kept, so later
                    // calls and parcels reuse them.
                    if (imageLimit == null) {
                        if (frameLimit == null) {
                            val imageSize = source?.size ?: ImageSize.EMPTY
                            frameLimit = Rect(0, 0, imageSize.width, imageSize.height)
                        }
                        imageLimit = frameLimit!!
                    }
                    val rect = imageLimit!!
                    val width = BigDecimal(rect.width())
                    // DECIMAL32 keeps seven significant digits, so a 1920x1080 source gives
                    // 1.777778.
                    width.divide(BigDecimal(rect.height()), MathContext.DECIMAL32)
                }

            var difference : BigDecimal = ratio.subtract(assetRatio ?: limit.ratio()).abs()
            val maxDifference = BigDecimal(tolerance)

            // min(difference, max) equals difference only when difference <= tolerance. For
            // example, a limit ratio of 1.778 against 1.777778 differs by 0.000222 and matches.
            return difference.min(maxDifference).compareTo(difference) == 0
        }
        return false
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeByte((if (isOpaque) 1 else 0).toByte())
        dest.writeParcelable(source, flags)
        dest.writeParcelable(maskSource, flags)
        dest.writeParcelable(limitMode, flags)
        dest.writeParcelable(imageLimit, flags)
        dest.writeInt(identity)
        dest.writeParcelable(frameSource, flags)
        dest.writeFloat(scaleFactor)
        dest.writeInt((if(clipped) 1 else 0))
        dest.writeParcelable(frameLimit, flags)
    }

    override fun describeContents() = 0

    override fun hashCode()= identity

    fun hasNoSource()= source == null && frameSource == null
    /**
     * False only when source is set and frameSource is null. With no source at all it is true.
     */
    fun hasAnySource()= frameSource != null || hasNoSource()

    companion object {

        @JvmField
        val NONE: FrameAsset = FrameAsset("imgly_frame_none", null, 1f)

        // Shared by every instance, so changing it changes matchesLimit for all frames.
        var tolerance = 0.001

        @JvmField
        val CREATOR: Parcelable.Creator<FrameAsset> = object : Parcelable.Creator<FrameAsset> {
            override fun createFromParcel(source: Parcel): FrameAsset {
                return FrameAsset(source)
            }

            override fun newArray(size: Int): Array<FrameAsset?> {
                return arrayOfNulls(size)
            }
        }
    }
}
