/*
 * Stand-in for the photo-editor SDK's anchor point: a corner, edge middle or centre of a rect, given
 * by its direction (-1, 0 or 1 on each axis) from the rect's centre, with its opposite and its
 * horizontal and vertical neighbours.
 */
package app.blend

enum class AnchorPoint(val dx: Int, val dy: Int) {
    TOP_LEFT(-1, -1),
    TOP(0, -1),
    LEFT(-1, 0),
    CENTER(0, 0),
    RIGHT(1, 0),
    TOP_RIGHT(1, -1),
    BOTTOM_RIGHT(1, 1),
    BOTTOM_LEFT(-1, 1),
    BOTTOM(0, 1);

    /** The anchor mirrored through the centre. */
    val opposite: AnchorPoint get() = of(-dx, -dy)

    /** The anchor on the same horizontal line, mirrored left to right. */
    val horizontalNeighbor: AnchorPoint get() = of(-dx, dy)

    /** The anchor on the same vertical line, mirrored top to bottom. */
    val verticalNeighbor: AnchorPoint get() = of(dx, -dy)

    companion object {
        @JvmField
        val CORNERS = arrayOf(TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT)

        @JvmStatic
        fun of(dx: Int, dy: Int): AnchorPoint = values().first { it.dx == dx && it.dy == dy }
    }
}
