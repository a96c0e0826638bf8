/*
 * Stand-in for the photo-editor SDK's frame program: draws the frame texture through a 4x4 colour
 * matrix plus offset. A renderer part (see app.gl.programs.GlProgram): it keeps its uniform
 * locations (-1 until looked up) and the matrix, and draws nothing.
 */
package ly.img.android.pesdk.backend.programs

import app.gl.programs.GlProgram
import render.FragmentSource
import render.VertexSource

class GlProgramFrameOpacity : GlProgram(
    VertexSource(
        """
        attribute vec4 a_position;
        attribute vec2 a_texCoord;
        varying vec2 v_texCoord;
        void main() {
            gl_Position = a_position;
            v_texCoord = a_texCoord;
        }
        """.trimIndent()
    ),
    FragmentSource(
        """
        precision mediump float;
        varying vec2 v_texCoord;
        uniform sampler2D u_image;
        uniform mat4 u_colorMatrix;
        uniform vec4 u_colorOffset;
        void main() {
            gl_FragColor = clamp(u_colorMatrix * texture2D(u_image, v_texCoord) + u_colorOffset, 0.0, 1.0);
        }
        """.trimIndent()
    )
) {
    /** Location of u_colorMatrix. */
    @JvmField var r = -1

    /** Location of u_image. */
    @JvmField var s = -1

    /** Location of u_colorOffset. */
    @JvmField var t = -1

    /** The 4x4 colour matrix handed to u_colorMatrix. */
    @JvmField val u = FloatArray(16)

    /** The location of the uniform [name]. */
    fun k(name: String): Int = getUniformLocation(name)

    /** Makes the program current (the flag: whether to clear first). */
    fun n(clear: Boolean) = useProgram()
}
