/*
 * Stand-in for the photo-editor SDK's brush of a stroke (how a stroke starts): its size (relative
 * to the image's longer side), its hardness (0 soft .. 1 hard edge), its colour, and the step
 * between two stamps along the path. paint.StrokeStart names the same class.
 */
package app.brush.paint

class StrokeStart(
    /** Brush size, relative to the image's longer side. */
    val size: Double,
    /** Edge hardness, 0 (soft) .. 1 (hard). */
    val hardness: Float,
    /** ARGB colour. */
    val color: Int
) {
    constructor(size: Float, hardness: Float, color: Int) : this(size.toDouble(), hardness, color)

    /** The distance between two stamps, relative like [size]: a tenth of the size. */
    val stepSize: Double
        get() = size / STEPS_PER_SIZE

    override fun equals(other: Any?): Boolean =
        other is StrokeStart && other.size == size && other.hardness == hardness && other.color == color

    override fun hashCode(): Int = (size.hashCode() * 31 + hardness.hashCode()) * 31 + color

    override fun toString(): String = "StrokeStart(size=$size, hardness=$hardness, color=#${Integer.toHexString(color)})"

    companion object {
        const val STEPS_PER_SIZE = 10.0
    }
}
