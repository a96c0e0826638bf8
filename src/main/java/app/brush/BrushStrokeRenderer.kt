package app.brush

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PathMeasure
import android.opengl.GLES20
import app.assets.values.GlUtils
import app.callback.BaseTexture
import app.shader.PaintBlend
import app.gl.BaseNode
import app.gl.canvas.GlPaintShape
import render.RenderUtils
import app.brush.paint.PaintChunk
import ly.img.android.pesdk.utils.g0_2
import ly.img.android.pesdk.utils.n_2
import kotlin.math.max

/**
 * Renders the path of a chunk as a row of brush stamps.
 * Call [setChunk] to set or change the linked [PaintChunk].
 * Then call [drawSegment] to draw the next part of its path.
 *
 * **Note:** The brush size is scaled by the [relativeContext] when it comes to the
 * output resolution.
 *
 * @see setChunk
 * @see drawSegment
 */
class BrushStrokeRenderer() {


    /** Temp position on the path. */
    private var points: FloatArray = floatArrayOf(0f, 0f)
    /**
     * Receives the tangent from getPosTan; its value is not read.
     */
    private val tempPoints = floatArrayOf(0f, 0f)
    private var path: Path = Path()
    private var pathMeasure: PathMeasure = PathMeasure()

    private var chunk: PaintChunk? = null
    private var brushStamp: BrushStampRenderer? = null
    /**
     * Flat x,y pairs; b counts floats, so b shr 1 is the point count.
     */
    private val pointList = n_2()
    private var pointIndex = 0
    var glRenderer: GlPaintShape? = null
    var glShader: PaintBlend? = null
    private var relativeContext: g0_2? = null

    private val tempLeft = floatArrayOf(0f, 0f)
    private val tempPrev = floatArrayOf(0f, 0f)
    private val tempNext = floatArrayOf(0f, 0f)
    private val tempControl = floatArrayOf(0f, 0f)

    /**
     * This constructor is same like calling the default constructor and after that [setChunk].
     *
     * @see setChunk
     */
    constructor(chunk: PaintChunk, relativeContext: g0_2) : this() {
        setChunk(chunk, relativeContext)
    }

    /**
     * Set the used chunk for this Renderer.
     * Keep in mind, that the chunk is used as reference.
     * The path and the brush stamp are only rebuilt when another chunk is set.
     */
    fun setChunk(chunk: PaintChunk, relativeContext: g0_2) {
        this.relativeContext = relativeContext
        // Identity check: the same chunk keeps its built path and only new points are appended. A
        // new relativeContext alone does not rebuild the path or the stamp.
        if (chunk !== this.chunk) {
            this.chunk = chunk
            path.reset()
            val brush = chunk.brush

            brushStamp = BrushStampRenderer(brush, relativeContext)
            pointIndex = 0
        }
    }

    /**
     * This method appends the chunk points that are not yet in the [path] as cubic curves.
     */
    @Synchronized
    fun updatePath() {
        val relativeContext = relativeContext ?: throw RuntimeException("call setChunk(...) before use")
        val chunk = chunk ?: throw RuntimeException("call setChunk(...) before use")

        var pointIndex = pointIndex
        val points = chunk.points
        // points.b counts floats, so this is the last point index. For example, 10 floats give 5
        // points and stopAt 4.
        val stopAt = (points.b shr 1) - 1
        // The first point only starts the path; curves begin at index 1.
        if (pointIndex == 0) {
            points.d(pointIndex, tempLeft)
            relativeContext.a(tempLeft)

            path.moveTo(tempLeft[0], tempLeft[1])
            pointIndex++
            this.pointIndex = pointIndex
        }
        // Each pass appends a cubic from point i-1 to i. pointIndex is saved after each pass so
        // later calls continue from there. A segment already appended keeps its control points
        // even if more points arrive later.
        while (pointIndex <= stopAt) {
            points.d(pointIndex, tempNext)
            relativeContext.a(tempNext)

            points.d(pointIndex - 1, tempPrev)
            relativeContext.a(tempPrev)

            // The following point shapes the end tangent. The last known point has none, so the
            // segment's own direction is used.
            val controlA: FloatArray? = if (pointIndex < stopAt) {
                points.d(pointIndex + 1, tempControl)
                relativeContext.a(tempControl)
                tempControl
            } else {
                null
            }

            // Point i-2 shapes the start tangent. For the second point tempPrev stands in, giving
            // x1 = prev + (next - prev) / 3.
            val controlB = if (pointIndex >= 2) {
                points.d(pointIndex - 2, tempLeft)
                relativeContext.a(tempLeft)
                tempLeft
            } else {
                tempPrev
            }

            val leftControlXAddition = if (controlA == null) {
                (tempNext[0] - tempPrev[0]) / 3f
            } else {
                (controlA[0] - tempPrev[0]) / 3f
            }

            val leftControlYAddition = if (controlA == null) {
                (tempNext[1] - tempPrev[1]) / 3f
            } else {
                (controlA[1] - tempPrev[1]) / 3f
            }

            // Each end tangent is a third of the difference between the neighbouring points, so
            // consecutive segments meet smoothly.
            path.cubicTo(
                /* x1 */ tempPrev[0] + (tempNext[0] - controlB[0]) / 3f,
                /* y1 */ tempPrev[1] + (tempNext[1] - controlB[1]) / 3f,
                /* x2 */ tempNext[0] - leftControlXAddition,
                /* y2 */ tempNext[1] - leftControlYAddition,
                /* x3 */ tempNext[0],
                /* y3 */ tempNext[1]
            )
            pointIndex++
            this.pointIndex = pointIndex
        }

        // Refreshed so length covers the segments just appended.
        pathMeasure.setPath(path, false)
    }

    /**
     * This method draws brush stamps along the [path] from [intervalStart] on,
     * at most limit[0] of them. A short chunk may be drawn as a single dot instead.
     * limit[0] is set to -1 if the end of the path was not reached.
     *
     * @return the path position after the last stamp
     */
    @Synchronized
    fun drawSegment(matrix: Matrix, intervalStart: Float, limit: IntArray): Float {
        updatePath()

        val relativeContext = relativeContext ?: throw RuntimeException("call setChunk(...) before use")
        val brushStamp = brushStamp ?: throw RuntimeException("call setChunk(...) before use")
        val chunk = chunk ?: throw RuntimeException("call setChunk(...) before use")

        brushStamp.setupForGlIfNeeded()

        val endPos = pathMeasure.length
        val brush = chunk.brush
        // The step in output pixels is never below 1. For example, stepSize 0.002 with c 1000
        // gives 2 px, while with c 200 the floor 1/c makes it 1 px.
        val stepSize = max(
            brush.stepSize,
            1 / relativeContext.c
        ) * relativeContext.c

        // Reset on every call; earlier stamp positions are overwritten.
        pointList.b = 0
        var currentPos = intervalStart
        val preProcessedData = chunk.points
        // The dot is used only when both the whole path and the start position are under one step
        // and at least one point exists. This branch ignores limit.
        if (chunk.allowDot && endPos < stepSize && currentPos < stepSize && preProcessedData.b > 0) {
            // Replaces points with a fresh array; later getPosTan calls write into it.
            preProcessedData.d(
                0,
                FloatArray(2).also { points = it }
            )

            // Ten stamps at the same spot stack the low per-stamp alpha into a visible dot.
            for (position in 0 until 10) {
                pointList.a(points)
            }
            currentPos += stepSize.toFloat()
        } else {
            while (currentPos < endPos) {
                // The decrement also runs on the failing check. A call that runs out of stamps
                // always leaves limit[0] at -1. If the path end is reached first, it holds the
                // unused count.
                if (limit[0]-- > 0) {
                    pathMeasure.getPosTan(currentPos, points, tempPoints)
                    relativeContext.b(points)
                    pointList.a(points)
                    currentPos += stepSize.toFloat()
                } else {
                    break
                }
            }
        }
        // -1 tells the caller the path continues past the returned position.
        if (currentPos < endPos) {
            limit[0] = -1
        }

        // Maps all points in place; the count is in points, not floats.
        matrix.mapPoints(pointList.a, 0, pointList.a, 0, pointList.b shr 1)

        val glRenderer = glRenderer
        val pointVertices = this.pointList
        // Nothing is drawn without points or without a glRenderer.
        if (pointVertices.b > 0 && glRenderer != null) {
            glRenderer.setVertices(pointVertices)
            glRenderer.bindProgram(brushStamp.bindShader())
            GLES20.glDrawArrays(GLES20.GL_POINTS, 0, glRenderer.floatCount / 2)
            val vbo = glRenderer.vboHandle
            if (vbo != -1) {
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo)
                BaseNode.releaseAttributes(glRenderer.vertexAttributes)
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
                GlUtils.afterBufferUnbind()
            }
        }
        // Detaches the path; updatePath sets it again on the next call.
        pathMeasure.setPath(null, false)

        return currentPos

    }

    /**
     * This method binds the blend shader with the [texture] and the brush color.
     */
    fun setupForGl2(texture: BaseTexture): RenderUtils {
        val glShader = this.glShader ?: throw RuntimeException("call setupForGl()")
        glShader.useProgram()
        if (glShader.imageLocation == -1) {
            glShader.imageLocation = glShader.getUniformLocation("u_image")
        }
        texture.bindTexture(glShader.imageLocation, GLES20.GL_TEXTURE0)

        val brush = chunk?.brush ?: throw RuntimeException("call setChunk(...) before use")
        // Color is premultiplied by alpha. For example, 0x80FF0000 gives R = A = 128/255 ≈ 0.502,
        // with G and B 0.
        val brushColorFloatAlpha = Color.alpha(brush.color) / 255f
        val brushColorR = Color.red(brush.color) * brushColorFloatAlpha / 255f
        val brushColorG = Color.green(brush.color) * brushColorFloatAlpha / 255f
        val brushColorB = Color.blue(brush.color) * brushColorFloatAlpha / 255f
        val brushColorA = Color.alpha(brush.color) / 255f

        if (glShader.colorLocation == -1) {
            glShader.colorLocation = glShader.getUniformLocation("u_color")
        }

        GLES20.glUniform4f(glShader.colorLocation, brushColorR, brushColorG, brushColorB, brushColorA)

        return glShader
    }
}
