/*
 * Stand-in for the photo-editor SDK's paint shape: the point list of a brush stroke uploaded as a
 * vertex buffer and drawn as GL points by a stamp program. A renderer part: Robolectric has no GL,
 * so it keeps a copy of the points and has no buffer (vboHandle -1). render.GlPaintShape names
 * the same class.
 */
package app.gl.canvas

import app.gl.programs.GlProgram
import ly.img.android.pesdk.utils.n_2

open class GlPaintShape {
    /** The points as x, y pairs. */
    var vertices: FloatArray = FloatArray(0)
        private set

    /** How many floats of [vertices] are used. */
    var floatCount: Int = 0
        private set

    /** The GL vertex buffer; -1 while there is none (always, without GL). */
    var vboHandle: Int = -1
        private set

    /** The attribute locations bound by [bindProgram]. */
    var vertexAttributes: IntArray = IntArray(0)
        private set

    var program: GlProgram? = null
        private set

    fun setVertices(points: n_2) {
        vertices = points.a.copyOf(points.b)
        floatCount = points.b
    }

    fun bindProgram(program: GlProgram) {
        program.useProgram()
        this.program = program
    }
}
