/*
 * Stand-in for the photo-editor SDK's blend pass: a stage shape placed by a rect (and an optional
 * transformation and rotation) that draws a texture through a program onto the stage. A renderer
 * part: Robolectric has no GL, so it keeps its rect, transformation and program and draws nothing.
 * blend.BlendPass and gl.BlendPass name the same class.
 */
package app.gl.canvas

import android.graphics.Matrix
import android.graphics.RectF
import app.gl.programs.GlProgram
import canvas.GlStageShape
import graphics.FloatRect

open class BlendPass(shapeData: FloatArray, isStatic: Boolean) : GlStageShape(shapeData, isStatic) {

    constructor(isStatic: Boolean) : this(FULL_SHAPE_DATA, isStatic)

    /** A pass over [rect] within a width x height context, aligned by [type] (AlignType flags). */
    @JvmOverloads
    constructor(rect: FloatRect, width: Int, height: Int, type: Int = 0) : this(FULL_SHAPE_DATA, false) {
        setTransform(rect, width, height, 0f)
        this.type = type
    }

    /** AlignType flags. */
    var type: Int = 0

    /** Where the shape is drawn, in the coordinates of [contextWidth] x [contextHeight]. */
    val shapeRect = RectF()
    var contextWidth: Int = 1
    var contextHeight: Int = 1
    var rotation: Float = 0f
    val transformation = Matrix()
    val region = RectF()

    fun setTransform(rect: RectF, width: Int, height: Int, rotation: Float) {
        shapeRect.set(rect)
        contextWidth = width
        contextHeight = height
        this.rotation = rotation
    }

    /** Places the shape at [rect] mapped by [transformation], seen through [region]. */
    fun setShapeRect(rect: RectF, transformation: Matrix?, region: RectF) {
        shapeRect.set(rect)
        if (transformation != null) this.transformation.set(transformation) else this.transformation.reset()
        this.region.set(region)
    }

    fun useProgram(program: GlProgram) = enable(program)

    fun bind(program: GlProgram) = enable(program)

    fun unbind() = disable()

    companion object {
        /** The alignment flags, read as BlendPass.Type.ALIGN_*. */
        @JvmField
        val Type = AlignType
    }
}

/** Alignment flags of a [BlendPass]. */
object AlignType {
    const val ALIGN_CENTER = 0
    const val ALIGN_LEFT = 1
    const val ALIGN_TOP = 2
    const val ALIGN_RIGHT = 4
    const val ALIGN_BOTTOM = 8
}
