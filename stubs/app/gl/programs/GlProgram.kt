/*
 * Stand-in for the photo-editor SDK's GL program base: a vertex and a fragment shader linked into
 * one program, with its uniform handles and bound textures. This is a renderer part; Robolectric
 * has no GL, so the program keeps its sources, handles and textures and draws nothing (uniform
 * locations answer -1, "not found").
 */
package app.gl.programs

import render.FragmentSource
import render.VertexSource

open class GlProgram @JvmOverloads constructor(
    val vertexSource: VertexSource? = null,
    val fragmentSource: FragmentSource? = null,
    val frameBuffer: Boolean = true,
) {
    /** The GL program handle; 0 while nothing is linked (always, here). */
    var programHandle: Int = 0
        protected set

    /** The texture last bound for sampling, if any. */
    var boundTexture: Any? = null
        private set

    var isReleased: Boolean = false
        private set

    private val uniformLocations = HashMap<String, Int>()

    /** Makes this program the current one; nothing to do without GL. */
    open fun useProgram() {
        isReleased = false
    }

    /** The uniform's location, cached by name; -1 when the uniform is unknown (always, without GL). */
    open fun getUniformLocation(name: String): Int = uniformLocations.getOrPut(name) { -1 }

    /** The attribute's location; -1 when unknown (always, without GL). */
    open fun getAttributeLocation(name: String): Int = -1

    /** Binds the texture to sample from. */
    open fun bindTexture(texture: Any?) {
        boundTexture = texture
    }

    /** Draws the bound shape; without GL nothing is drawn. */
    open fun draw() {}

    /** Forgets the GL handles; the program is linked again when next used. */
    open fun releaseGlContext() {
        programHandle = 0
        uniformLocations.clear()
    }

    open fun release() {
        releaseGlContext()
        boundTexture = null
        isReleased = true
    }
}
