/*
 * Stand-in for the photo-editor SDK's touch geometry helper (geometry.TouchGeometry): measures a
 * drag of a handle along the line from the gesture's start point to the handle.
 */
package geometry

import graphics.PooledMatrix
import ly.img.android.pesdk.utils.v0_2

object TouchGeometry {
    /**
     * The drag of [diff] (from its start point to its current point) measured along the line from
     * the handle at ([left], [top]) through the start point: both points are turned about the start
     * point so that line lies on the x axis, and the x difference is returned.
     */
    @JvmStatic
    fun getRotatedWidth(diff: v0_2.a_2, left: Float, top: Float): Float {
        val rotation = 180f - Math.toDegrees(
            Math.atan2((diff.D - top).toDouble(), (diff.C - left).toDouble())
        ).toFloat()
        val points = floatArrayOf(left, top, diff.A, diff.B)
        val matrix = PooledMatrix.obtainFromPool()
        matrix.setRotate(rotation, diff.C, diff.D)
        matrix.mapPoints(points)
        matrix.recycle()
        return points[2] - points[0]
    }
}
