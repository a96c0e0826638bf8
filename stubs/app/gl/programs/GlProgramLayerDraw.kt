/*
 * Stand-in for the photo-editor SDK's layer program: draws a layer texture over the background
 * texture with an alpha and a blend mode. A renderer part (see GlProgram): it keeps its uniform
 * locations (-1 until looked up) and the blend mode, and draws nothing.
 */
package app.gl.programs

import app.blend.BlendMode
import render.FragmentSource
import render.VertexSource

class GlProgramLayerDraw : GlProgram(
    VertexSource(
        """
        attribute vec4 a_position;
        attribute vec2 a_texCoord;
        attribute vec2 a_backgroundTexCoord;
        varying vec2 v_texCoord;
        varying vec2 v_backgroundTexCoord;
        void main() {
            gl_Position = a_position;
            v_texCoord = a_texCoord;
            v_backgroundTexCoord = a_backgroundTexCoord;
        }
        """.trimIndent()
    ),
    FragmentSource(
        """
        precision mediump float;
        varying vec2 v_texCoord;
        varying vec2 v_backgroundTexCoord;
        uniform sampler2D u_image;
        uniform sampler2D u_backgroundImage;
        uniform float u_alpha;
        void main() {
            vec4 layer = texture2D(u_image, v_texCoord) * u_alpha;
            vec4 background = texture2D(u_backgroundImage, v_backgroundTexCoord);
            gl_FragColor = layer + background * (1.0 - layer.a);
        }
        """.trimIndent()
    )
) {
    /** Location of u_image. */
    @JvmField var r = -1

    /** Location of u_alpha. */
    @JvmField var s = -1

    /** Location of u_backgroundImage. */
    @JvmField var t = -1

    /** The blend mode the layer is drawn with. */
    var blendMode: BlendMode? = null
        private set

    /** The location of the uniform [name]. */
    fun k(name: String): Int = getUniformLocation(name)

    /** Sets the blend mode. */
    fun q(mode: BlendMode?) {
        blendMode = mode
    }
}
