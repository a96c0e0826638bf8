/*
 * Stand-ins for the photo-editor SDK's shader sources: the GLSL text of a vertex or fragment
 * shader that a GL program links. They only hold the text (no GL under Robolectric).
 */
package render

open class ShaderSource(val source: String) {
    override fun toString(): String = source
}

class VertexSource(source: String) : ShaderSource(source)

class FragmentSource(source: String) : ShaderSource(source)
