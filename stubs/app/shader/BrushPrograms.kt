/*
 * Stand-ins for the photo-editor SDK's brush programs: StampProgram renders one round brush stamp
 * (white, soft edge by hardness), ImageProgram draws that stamp at each stroke point, PaintBlend
 * draws the painted strokes in the brush colour. Renderer parts (see render.RenderUtils): they
 * keep their shader text and uniform locations (-1 until looked up) and draw nothing.
 */
package app.shader

import render.FragmentSource
import render.RenderUtils
import render.VertexSource

private val QUAD_VERTEX = VertexSource(
    """
    attribute vec4 a_position;
    attribute vec2 a_texCoord;
    varying vec2 v_texCoord;
    void main() {
        gl_Position = a_position;
        v_texCoord = a_texCoord;
    }
    """.trimIndent()
)

private val POINT_VERTEX = VertexSource(
    """
    attribute vec4 a_position;
    uniform float u_brushSize;
    void main() {
        gl_Position = a_position;
        gl_PointSize = u_brushSize;
    }
    """.trimIndent()
)

class StampProgram : RenderUtils(
    QUAD_VERTEX,
    FragmentSource(
        """
        precision mediump float;
        varying vec2 v_texCoord;
        uniform float u_hardness;
        uniform vec4 u_color;
        void main() {
            float d = distance(v_texCoord, vec2(0.5)) * 2.0;
            gl_FragColor = u_color * (1.0 - smoothstep(u_hardness, 1.0, d));
        }
        """.trimIndent()
    )
) {
    @JvmField var hardnessLocation = -1
    @JvmField var colorLocation = -1

    override fun reset() {
        super.reset()
        hardnessLocation = -1
        colorLocation = -1
    }
}

class ImageProgram : RenderUtils(
    POINT_VERTEX,
    FragmentSource(
        """
        precision mediump float;
        uniform sampler2D u_image;
        uniform float u_stepAlpha;
        void main() {
            gl_FragColor = texture2D(u_image, gl_PointCoord) * u_stepAlpha;
        }
        """.trimIndent()
    )
) {
    @JvmField var imageLocation = -1
    @JvmField var stepAlphaLocation = -1
    @JvmField var brushSizeLocation = -1

    override fun reset() {
        super.reset()
        imageLocation = -1
        stepAlphaLocation = -1
        brushSizeLocation = -1
    }
}

class PaintBlend : RenderUtils(
    QUAD_VERTEX,
    FragmentSource(
        """
        precision mediump float;
        varying vec2 v_texCoord;
        uniform sampler2D u_image;
        uniform vec4 u_color;
        void main() {
            gl_FragColor = u_color * texture2D(u_image, v_texCoord).a;
        }
        """.trimIndent()
    )
) {
    @JvmField var imageLocation = -1
    @JvmField var colorLocation = -1

    override fun reset() {
        super.reset()
        imageLocation = -1
        colorLocation = -1
    }
}
