package app.graphics

import android.opengl.GLES20
import com.bumptech.glide.e
import java.nio.FloatBuffer

/**
 * Draws one texture over the whole view as a four-vertex triangle strip. vertexBuffer and
 * texCoordBuffer must be filled before drawTexture is called.
 */
class QuadRenderer {
    var program = 0
    var textureLocation = 0

    var positionAttrib: Int = 0
    var texCoordAttrib: Int = 0
    var vertexBuffer: FloatBuffer? = null
    var texCoordBuffer: FloatBuffer? = null
    var viewWidth: Int = 0
    var viewHeight: Int = 0
    var frameWidth: Int = 0
    var frameHeight: Int = 0

    fun updateTexCoordBuffer() {
        // Fit the frame into the view, keeping its aspect ratio
        val frameRatio = frameWidth / frameHeight.toFloat()
        // Example: a 2000x1000 view (ratio 2) and a 1000x1000 frame (ratio 1) give zoom 2, so
        // xRight = 0.5.
        val zoom = viewWidth.toFloat() / viewHeight / frameRatio
        val widthZoom: Float
        val xRight: Float
        val xLeft: Float
        if (zoom > 1) {
            // View is wider than the frame, shrink horizontally
            widthZoom = 1f
            xRight = 1 / zoom
            xLeft = -xRight
        } else {
            // View is narrower than or as wide as the frame, shrink vertically
            xRight = 1f
            xLeft = -xRight
            widthZoom = zoom
        }

        // Setup texture
        val texCoords = floatArrayOf(
                xLeft, -widthZoom,
                xRight, -widthZoom,
                xLeft, widthZoom,
                xRight, widthZoom
        )

        // The buffer is rewound so GL reads from the first coordinate. A null buffer leaves
        // nothing updated.
        texCoordBuffer?.put(texCoords)?.position(0)
    }

    fun drawTexture(textureId: Int) {
        // Framebuffer 0 is the default window target, so this draws to the screen and not to an
        // offscreen target.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glUseProgram(program)
        e.a("glUseProgram")

        // Set the viewport
        GLES20.glViewport(0, 0, viewWidth, viewHeight)
        e.a("glViewport")

        // only draw the quad without blending
        GLES20.glDisable(GLES20.GL_BLEND)

        // Two coordinates per vertex in vertexBuffer
        GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        GLES20.glEnableVertexAttribArray(positionAttrib)

        // Two coordinates per vertex in texCoordBuffer
        GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer)
        GLES20.glEnableVertexAttribArray(texCoordAttrib)

        e.a("vertex attribute setup")

        //Set the texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        e.a("glActiveTexture")

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        e.a("glBindTexture")

        // The sampler reads unit 0, which matches the GL_TEXTURE0 unit made active above.
        GLES20.glUniform1i(textureLocation, 0)

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1f)

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        // Draw the quad
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    companion object {
        /**
         * The corners are ordered for GL_TRIANGLE_STRIP: bottom-left, bottom-right, top-left,
         * top-right.
         */
        val VERTEX_COORDS = floatArrayOf(-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f)
        /**
         * v is flipped against VERTEX_COORDS, so texture row 0 lands at the top.
         */
        val TEX_COORDS = floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0f, 1.0f, 0f)
    }
}
