/*
 * Stand-in for the photo-editor SDK's paint chunk: one stroke of a painting, i.e. its brush and
 * the points the finger went through (relative coordinates, x, y pairs). paint.PaintChunk names
 * the same class.
 */
package app.brush.paint

import ly.img.android.pesdk.utils.n_2

class PaintChunk(val brush: StrokeStart) {

    /** The stroke's points, relative to the image (see utils.g0_2). */
    val points = n_2()

    /** Whether a stroke shorter than one step is drawn as a dot. */
    var allowDot: Boolean = true

    /** Set when the finger was lifted; no more points are added. */
    var isFinished: Boolean = false
        private set

    val pointCount: Int
        get() = points.e()

    fun addPoint(x: Float, y: Float) {
        if (!isFinished) points.c(x, y)
    }

    fun finish() {
        isFinished = true
    }
}
