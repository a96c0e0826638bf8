/*
 * Builds a GL program that colours only what lies outside the background image. The vertex stage
 * passes the position and both texture coordinates through unchanged. The fragment stage gives the
 * background colour where the background coordinate falls outside the 0..1 square, and transparent
 * black inside it.
 */
package app.shader

import render.RenderUtils
import render.VertexSource
import render.FragmentSource

/**
 * The colour is written premultiplied, so a half-transparent red comes out as (0.5, 0, 0, 0.5);
 * the outside test becomes 0.0 or 1.0 to pick an end of the mix.
 */
class BackgroundShaderProgram : RenderUtils(
    VertexSource(
        """
        attribute vec4 a_position;
        attribute vec4 a_texCoord;
        attribute vec4 a_backgroundTexCoord;

        varying vec2 v_texCoord;
        varying vec2 v_backgroundTexCoord;

        void main() {
            gl_Position = a_position;
            v_texCoord = a_texCoord.xy;
            v_backgroundTexCoord = a_backgroundTexCoord.xy;
        }
        """.trimIndent()
    ),
    FragmentSource(
        """
          precision mediump float;

          varying vec2 v_texCoord;
          varying vec2 v_backgroundTexCoord;

          uniform vec4 u_background_color;

          void main() {
            gl_FragColor = mix(
                vec4(0.,0.,0., 0.),
                vec4(u_background_color.rgb * u_background_color.a, u_background_color.a),
                float(
                    v_backgroundTexCoord.x < 0.0 || // Left
                    v_backgroundTexCoord.y < 0.0 || // Top
                    v_backgroundTexCoord.x > 1.0 || // Right
                    v_backgroundTexCoord.y > 1.0    // Bottom
                )
            );
          }
        """.trimIndent()
    ),
) {
    var index : Int = -1

    /**
     * Returns index to its starting value of -1.
     */
    override fun reset() {
        index = -1
    }
}
