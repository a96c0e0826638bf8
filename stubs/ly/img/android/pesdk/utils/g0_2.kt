/*
 * Stand-in for the photo-editor SDK's relative context (obfuscated utils.g0_2): converts points
 * between the pixels of an image rect and coordinates relative to it, where 1 is the longer side
 * of the rect (so brush sizes and stroke points stay valid at any resolution).
 */
package ly.img.android.pesdk.utils

import android.graphics.Rect
import android.graphics.RectF

class g0_2(rect: RectF) {

    constructor(rect: Rect) : this(RectF(rect))

    /** The rect's left and top edge. */
    private val left: Double = rect.left.toDouble()
    private val top: Double = rect.top.toDouble()

    /** The reference size in pixels: the longer side of the rect (at least 1). */
    @JvmField
    val c: Double = maxOf(rect.width(), rect.height(), 1f).toDouble()

    /** Converts x, y pairs in [points] from relative coordinates to pixels, in place. */
    fun a(points: FloatArray) {
        var i = 0
        while (i + 1 < points.size) {
            points[i] = (points[i] * c + left).toFloat()
            points[i + 1] = (points[i + 1] * c + top).toFloat()
            i += 2
        }
    }

    /** Converts x, y pairs in [points] from pixels to relative coordinates, in place. */
    fun b(points: FloatArray) {
        var i = 0
        while (i + 1 < points.size) {
            points[i] = ((points[i] - left) / c).toFloat()
            points[i + 1] = ((points[i + 1] - top) / c).toFloat()
            i += 2
        }
    }

    /** A relative length in pixels. */
    fun d(relative: Double): Double = relative * c
}
