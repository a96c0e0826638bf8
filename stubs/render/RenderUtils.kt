/*
 * Stand-in for the photo-editor SDK's shader program with sources: a GL program made of a vertex
 * and a fragment shader, the base of the brush and background programs. A renderer part (see
 * app.gl.programs.GlProgram): it keeps its sources and draws nothing. gl.RenderUtils names the
 * same class.
 */
package render

import app.gl.programs.GlProgram

open class RenderUtils(vertexSource: VertexSource, fragmentSource: FragmentSource) :
    GlProgram(vertexSource, fragmentSource) {

    /** Forgets the cached uniform locations; the subclasses' location fields start again at -1. */
    open fun reset() {
        releaseGlContext()
    }

    companion object {
        /** Makes [program] current with the texture [textureId] to sample from. */
        @JvmStatic
        fun useProgram(program: GlProgram, textureId: Int) {
            program.useProgram()
            program.bindTexture(textureId)
        }
    }
}
