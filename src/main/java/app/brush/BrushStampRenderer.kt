/*
 * Builds the round, soft-edged brush stamp for one stroke start in two forms: a lazily drawn
 * bitmap and a GL framebuffer texture. The init block derives a per-stamp alpha from the brush
 * size, step size and hardness. That alpha goes into both paint and the u_stepAlpha uniform.
 * setupForGlIfNeeded must run once, with a GL context current, before bindShader, because it
 * creates the texture and the ImageProgram that bindShader reads. Calling bindShader first throws.
 */
package app.brush

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.opengl.GLES20
import app.callback.GlFrameBufferTexture
import app.shader.ImageProgram
import app.shader.StampProgram
import render.RenderUtils
import app.brush.paint.StrokeStart
import ly.img.android.pesdk.utils.g0_2
import ly.img.android.pesdk.utils.p1_2
import kotlin.Lazy
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * This class creates a [GlFrameBufferTexture] depending on a [StrokeStart] and a [g0_2].
 * This texture can be bind as stamp to render it onto the canvas
 */
class BrushStampRenderer(val brush: StrokeStart, val relativeContext: g0_2) {

    /** The alpha of an single step */
    val alpha: Int

    /**
     * Drawn only on first access. The bitmap is square and white: fully opaque from the centre out
     * to hardness times the radius, then fading to transparent at the edge. For example, hardness
     * 0.5 keeps the inner half of the radius opaque.
     */
    val stampBitmap: Lazy<Bitmap> = lazy {
        // The pixel radius is brush.size times relativeContext.c, capped at 2048, so the bitmap
        // side is at most 4096. For example, radius 20.4 gives 40.8, which rounds to a 41 by 41
        // bitmap.
        val brushPxRadius = min((brush.size * relativeContext.c).toFloat(), 2048f)
        val bitmap = p1_2.a.a((brushPxRadius * 2.0).roundToInt(), (brushPxRadius * 2.0).roundToInt(), Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            // Inside the hardness stop the gradient clamps to the first colour, so hardness 1
            // gives a solid white disc up to its edge.
            shader = RadialGradient(
                    brushPxRadius,
                    brushPxRadius,
                    brushPxRadius,
                    intArrayOf(0xffffffff.toInt(), 0x00ffffff),
                    floatArrayOf(brush.hardness.toFloat(), 1f),
                    Shader.TileMode.CLAMP
            )
        }

        canvas.drawCircle(
                brushPxRadius,
                brushPxRadius,
                brushPxRadius,
                paint
        )

        bitmap
    }

    /**
     * Same product as the pixel radius in stampBitmap, but without the 2048 cap.
     */
    val brushSize = brush.size * relativeContext.c

    val stepSize = brushSize

    /**
     * Set only by setupForGlIfNeeded; while it is null, bindShader throws.
     */
    private var glShader: ImageProgram? = null

    val paint: Paint = Paint()
    /**
     * True until [setupForGlIfNeeded] has rendered the stamp.
     *
     * @see setupForGlIfNeeded
     */
    private var needsRender: Boolean = true

    private var glTexture: GlFrameBufferTexture? = null

    /**
     * This method bind and initialize the shader needed to render this Stamp onto the canvas.
     *
     * @throws RuntimeException if [setupForGlIfNeeded] was not called before
     */
    fun bindShader(): RenderUtils {
        val glShader = glShader
        if (glShader != null) {
            glShader.useProgram()
            val glTexture = glTexture!!

            // Each uniform location is looked up once and cached on the program, with -1 meaning
            // not yet looked up.
            if (glShader.imageLocation == -1) {
                glShader.imageLocation = glShader.getUniformLocation("u_image")
            }
            glTexture.bindUniform(glShader.imageLocation, GLES20.GL_TEXTURE0)
            // The per-stamp alpha scaled to 0..1; for example, 114 gives about 0.447.
            val stepAlpha = alpha / 255f
            if (glShader.stepAlphaLocation == -1) {
                glShader.stepAlphaLocation = glShader.getUniformLocation("u_stepAlpha")
            }
            GLES20.glUniform1f( glShader.stepAlphaLocation, stepAlpha)

            // Twice the uncapped pixel radius, that is the stamp diameter in pixels.
            val brushSize = (brush.size * 2 * relativeContext.c).toFloat()
            if (glShader.brushSizeLocation == -1) {
                glShader.brushSizeLocation = glShader.getUniformLocation("u_brushSize")
            }
            GLES20.glUniform1f(glShader.brushSizeLocation, brushSize)

            return glShader
        } else {
            throw RuntimeException("Call setupForGlIfNeeded()")
        }
    }

    /**
    * This method renders the Stamp into a GlTexture if needed
    * Use [bindShader] to apply this texture as stamp to the canvas.
    */
    fun setupForGlIfNeeded() {
        // The flag is cleared before drawing, so a failed render is not retried, and the texture
        // is still stored below.
        if (needsRender) {
            needsRender = false

            // Starts at 1 by 1; the real size is set by resize after filtering and wrapping are
            // configured.
            val obj = GlFrameBufferTexture(1, 1)

            obj.allocateStorage(
                    GLES20.GL_LINEAR,
                    GLES20.GL_LINEAR,
                    GLES20.GL_CLAMP_TO_EDGE,
                    GLES20.GL_CLAMP_TO_EDGE)

            // The texture side is this radius, capped at 4096 and rounded.
            val brushPxRadius = min((brush.size * relativeContext.c).toFloat(), 4096f)
            val shader = StampProgram()

            obj.resize(
                    brushPxRadius.roundToInt(),
                    brushPxRadius.roundToInt()
            )
            try {
                obj.bindFramebuffer(true, 0)

                shader.useProgram()
                val hardness = brush.hardness.toFloat()

                if (shader.hardnessLocation == -1) {
                    shader.hardnessLocation = shader.getUniformLocation("u_hardness")
                }
                GLES20.glUniform1f(shader.hardnessLocation, hardness)

                if (shader.colorLocation == -1) {
                    shader.colorLocation = shader.getUniformLocation("u_color")
                }
                // The stamp is rendered opaque white, so brush colour plays no part in this
                // texture.
                GLES20.glUniform4f(shader.colorLocation, 1f, 1f, 1f, 1f)

                shader.draw()
            } catch (e: Exception) {
                // Draw errors are only printed, and the finally block still unbinds the
                // framebuffer.
                e.printStackTrace()
            } finally {
                obj.unbind()
            }
            // Both fields are set together here, which the non-null assertion on glTexture in
            // bindShader depends on.
            glTexture = obj
            glShader = ImageProgram()
        }
    }

    init {
        // Spacing term: twice the larger of brush.stepSize and 1 / relativeContext.c.
        val steps = 2 * max(brush.stepSize, 1 / relativeContext.c)
        val stepsPerStampSize = brush.size / steps
        // Closer spacing and softer edges both lower the per-stamp alpha. For example, with size
        // 0.05, stepSize 0.01 and c 1000, steps is 0.02, giving 2.5 stamps per size. Hardness 0.5
        // then gives 255 / 2.25 ≈ 113.3.
        val alphaPerPx = 0xff / (stepsPerStampSize * (1f - brush.hardness) + 1.0f)
        // Rounded up, so 113.3 becomes 114, any positive result yields at least 1, and hardness 1
        // gives exactly 255.
        alpha = ceil(alphaPerPx).toInt()
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        // paint carries the same per-stamp alpha that bindShader sends as u_stepAlpha.
        paint.alpha = alpha
    }
}
