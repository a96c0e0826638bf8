/*
 * Holds an image's size, bitmap config and rotation, keeping both the raw size and a display size
 * whose width and height swap for quarter turns. Only the display size and config feed aspect
 * ratio, emptiness, equality and hashing; the raw size and rotation are just carried along and
 * parcelled. The primary constructor derives the display size. The Parcel constructor restores
 * every field exactly as writeToParcel wrote it, so the two must keep the same field order.
 */
package app.config

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

class ImageSize : Parcelable {
    /**
     * Display dimensions after applying rotation.
     */
    val width: Int
    val height: Int
    /**
     * Dimensions exactly as passed in, before any swap.
     */
    val realWidth: Int
    var realHeight: Int
    val rotation: Int
    val config: Bitmap.Config

    @JvmOverloads
    constructor(width: Int, height: Int, config: Bitmap.Config = Bitmap.Config.ARGB_8888, rotation: Int = 0) {
        realWidth = width
        realHeight = height
        this.rotation = rotation

        //flip width and height
        if (rotation % 180 == 90) {
            // Swaps only when rotation % 180 is 90, e.g. 90 or 270: 1920x1080 at 90 becomes width
            // 1080, height 1920. Kotlin's % keeps the sign, so -90 leaves them unswapped.
            this.width = height
            this.height = width
        } else {
            this.width = width
            this.height = height
        }
        this.config = config
    }

    /**
     * Return the aspect ratio of this image size.
     *
     * @return the aspect ratio of this image size, if this size [.isEmpty] 1 will be
     * returned.
     */
    fun getAspectRatio(): Float {
        // Uses the rotated size, so 1080x1920 gives 0.5625; an empty size returns 1 instead of
        // dividing by zero.
        return if (isEmpty()) {
            1f
        } else width.toFloat() / height.toFloat()
    }

    /**
     * @return `true` if this size is empty (width <= 0 or height <= 0)
     */
    fun isEmpty(): Boolean {
        return width <= 0 || height <= 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Order must mirror the Parcel constructor: raw size, display size, rotation, then config.
        dest.writeInt(realWidth)
        dest.writeInt(realHeight)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeInt(rotation)
        dest.writeSerializable(config)
    }

    override fun equals(`object`: Any?): Boolean {
        if (this === `object`) {
            return true
        }
        if (`object` == null || javaClass != `object`.javaClass) {
            return false
        }
        // Rotation and raw size are ignored, so 1080x1920 at 0 equals 1920x1080 at 90, since both
        // display as 1080x1920.
        val imageSize = `object` as ImageSize
        if (width != imageSize.width) {
            return false
        }
        return if (height != imageSize.height) {
            false
        } else config === imageSize.config
    }

    override fun hashCode(): Int {
        // Mixes the same three fields equals compares, so equal sizes hash alike.
        var result = width
        result = 31 * result + height
        result = 31 * result + config.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImageSize(width=" + width + ", height=" + height + ", realWidth=" + realWidth + ", realHeight=" + realHeight + ", rotation=" + rotation + ", config=" + config + ')'
    }

    companion object {
        /**
         * A 0x0 ARGB_8888 size; isEmpty is true and the aspect ratio is 1.
         */
        @JvmField
        val EMPTY = ImageSize(0, 0)

        /**
         * Exposed as a static field so the Parcelable machinery can find the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ImageSize> = object : Parcelable.Creator<ImageSize> {
            override fun createFromParcel(source: Parcel): ImageSize {
                return ImageSize(source)
            }

            override fun newArray(size: Int): Array<ImageSize?> {
                return arrayOfNulls<ImageSize>(size)
            }
        }
    }

    constructor(inParcel: Parcel) {
        realWidth = inParcel.readInt()
        realHeight = inParcel.readInt()
        // Display size is read back directly, not recomputed from rotation.
        width = inParcel.readInt()
        height = inParcel.readInt()
        rotation = inParcel.readInt()
        config = inParcel.readSerializable() as Bitmap.Config
    }
}
