/*
 * A mutable pair of float width and height, which can be built from an ImageSize and is compared
 * and hashed by value.
 */
package app.tormerex

import app.config.ImageSize

class SizeValue(
  public var width: Float
  , public var height: Float
)  {

    public constructor(size: ImageSize) : this(size.width.toFloat(), size.height.toFloat())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SizeValue

        if (width != other.width) return false
        return height == other.height
    }

    /**
     * Width and height are mutable and feed this hash, so changing them while the object is in a
     * hash collection loses the entry.
     */
    override fun hashCode(): Int {
        return 31 * width.hashCode() + height.hashCode()
    }

    override fun toString(): String {
        return "SizeValue{ width=$width, height=$height }"
    }
}
