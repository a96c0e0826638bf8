/*
 * Stand-in for the photo-editor SDK's GL layer rectangle (app.gl.canvas.GlLayerRect, also imported
 * as gl.GlLayerRect and app.gl.GlLayerRect): the quad a layer is drawn into. It maps a rect by a
 * matrix into the request region and keeps the quad's corners in normalized device coordinates, and
 * the second (clip / inverted) rect in the layer's texture coordinates. Drawing is a renderer part:
 * without GL (Robolectric) bind/draw only keep the bound program and count the draws.
 */
package app.gl.canvas

import android.graphics.Matrix
import android.graphics.RectF
import app.gl.programs.GlProgram

open class GlLayerRect {
    /** The quad's corners (x, y) x 4 in normalized device coordinates: left-top, left-bottom, right-top, right-bottom. */
    val vertices = FloatArray(8)

    /** The second rect's corners in the coordinates of the layer rect (0..1 inside it). */
    val clipCoordinates = floatArrayOf(0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f)

    /** The program bound by [bind] or [drawLayer], until [unbind]. */
    var boundProgram: GlProgram? = null
        private set

    /** Number of draws since creation. */
    var drawCount = 0
        private set

    private val corners = FloatArray(8)

    private fun mapCorners(rect: RectF, matrix: Matrix?): FloatArray {
        corners[0] = rect.left; corners[1] = rect.top
        corners[2] = rect.left; corners[3] = rect.bottom
        corners[4] = rect.right; corners[5] = rect.top
        corners[6] = rect.right; corners[7] = rect.bottom
        matrix?.mapPoints(corners)
        return corners
    }

    /** Places the quad: [rect] mapped by [matrix], relative to [region] (the visible request area). */
    fun setRect(rect: RectF, matrix: Matrix?, region: RectF) {
        val points = mapCorners(rect, matrix)
        val width = if (region.width() != 0f) region.width() else 1f
        val height = if (region.height() != 0f) region.height() else 1f
        for (i in 0 until 4) {
            vertices[i * 2] = (points[i * 2] - region.left) / width * 2f - 1f
            vertices[i * 2 + 1] = 1f - (points[i * 2 + 1] - region.top) / height * 2f
        }
    }

    /** Sets the second rect ([inner] mapped by [matrix]) in the coordinates of [rect]. */
    fun setInvertRect(rect: RectF, matrix: Matrix?, inner: RectF) {
        val inverse = Matrix()
        if (matrix != null && !matrix.invert(inverse)) inverse.reset()
        val points = mapCorners(inner, if (matrix != null) inverse else null)
        val width = if (rect.width() != 0f) rect.width() else 1f
        val height = if (rect.height() != 0f) rect.height() else 1f
        for (i in 0 until 4) {
            clipCoordinates[i * 2] = (points[i * 2] - rect.left) / width
            clipCoordinates[i * 2 + 1] = (points[i * 2 + 1] - rect.top) / height
        }
    }

    fun setupLayer(rect: RectF, matrix: Matrix?, region: RectF) = setRect(rect, matrix, region)

    fun setupClip(rect: RectF, matrix: Matrix?, clip: RectF) = setInvertRect(rect, matrix, clip)

    fun bind(program: GlProgram) {
        program.useProgram()
        boundProgram = program
    }

    fun drawLayer(program: GlProgram) = bind(program)

    fun draw() {
        boundProgram?.draw()
        drawCount++
    }

    fun unbind() {
        boundProgram = null
    }

    fun startDrawing() = draw()

    fun finishDrawing() = unbind()
}
