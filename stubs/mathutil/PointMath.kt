/*
 * Stand-in for the photo-editor SDK's point maths: distances between points.
 */
package mathutil

import kotlin.math.hypot

object PointMath {
    /** The distance between (x1, y1) and (x2, y2). */
    @JvmStatic
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float = hypot(x2 - x1, y2 - y1)
}
