/*
 * Stand-in for the photo-editor SDK's stage shape: a quad (interleaved vertex and texture
 * coordinates) that a GL program draws onto the stage. A renderer part: Robolectric has no GL, so
 * the shape keeps its vertex data and the program bound to it, and draws nothing.
 * blend.GlStageShape, gl.GlStageShape and app.gl.canvas.GlStageShape name the same class.
 */
package canvas

import app.gl.BaseNode
import app.gl.programs.GlProgram

open class GlStageShape(shapeData: FloatArray, @JvmField var isStatic: Boolean) : BaseNode() {

    constructor(isStatic: Boolean) : this(FULL_SHAPE_DATA, isStatic)

    /** Set when the data of a static shape was replaced. */
    @JvmField
    var staticDataChanged: Boolean = false

    /** Vertex data: x, y, u, v for each of the four corners. */
    @JvmField
    var vertexData: FloatArray = shapeData.copyOf()

    /** The program this shape is drawn with, while enabled. */
    var boundProgram: GlProgram? = null
        protected set

    private var updating = false

    fun startUpdate() {
        updating = true
    }

    fun putVertexData(data: FloatArray) {
        vertexData = data.copyOf()
    }

    fun finishUpdate() {
        updating = false
    }

    /** Replaces the corner positions and texture coordinates (x, y pairs each). */
    fun updateShape(vertices: FloatArray, texCoords: FloatArray) {
        val corners = minOf(vertices.size, texCoords.size) / 2
        val data = FloatArray(corners * 4)
        for (i in 0 until corners) {
            data[i * 4] = vertices[i * 2]
            data[i * 4 + 1] = vertices[i * 2 + 1]
            data[i * 4 + 2] = texCoords[i * 2]
            data[i * 4 + 3] = texCoords[i * 2 + 1]
        }
        vertexData = data
    }

    /** Makes [program] current and binds this shape to it. */
    open fun enable(program: GlProgram) {
        program.useProgram()
        boundProgram = program
    }

    /** Same as [enable]. */
    fun setTexture(program: GlProgram) = enable(program)

    /** Draws the bound shape; nothing is drawn without GL. */
    open fun draw() {
        boundProgram?.draw()
    }

    /** Same as [draw]. */
    fun render() = draw()

    open fun disable() {
        boundProgram = null
    }

    override fun onRelease() {
        boundProgram = null
    }

    companion object {
        /** The full stage in clip space, as x, y pairs. */
        @JvmField
        val FULL_VERTICES = floatArrayOf(-1f, -1f, -1f, 1f, 1f, -1f, 1f, 1f)

        /** The full stage with its texture coordinates: x, y, u, v per corner. */
        @JvmField
        val FULL_SHAPE_DATA = floatArrayOf(
            -1f, -1f, 0f, 1f,
            -1f, 1f, 0f, 0f,
            1f, -1f, 1f, 1f,
            1f, 1f, 1f, 0f
        )

        /** The shape data most shapes start from. */
        @JvmField
        val DEFAULT = FULL_SHAPE_DATA
    }
}
