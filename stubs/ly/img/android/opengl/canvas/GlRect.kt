/*
 * Stand-in for the photo-editor SDK's GL rect: a stage shape placed over a rect of the image (the
 * rect, an optional transformation and the visible region). A renderer part: Robolectric has no
 * GL, so it keeps its placement and the program bound to it and draws nothing.
 * canvas.GlRect names the same class.
 */
package ly.img.android.opengl.canvas

import android.graphics.Matrix
import android.graphics.RectF
import app.gl.programs.GlProgram
import canvas.GlStageShape

open class GlRect : GlStageShape(FULL_SHAPE_DATA, false) {

    val shapeRect = RectF()
    val transformation = Matrix()
    val region = RectF()

    /** Places the rect [rect], mapped by [transformation], within [region]. */
    fun l(rect: RectF, transformation: Matrix?, region: RectF) {
        shapeRect.set(rect)
        if (transformation != null) this.transformation.set(transformation) else this.transformation.reset()
        this.region.set(region)
    }

    /** Translation in pixels, rotation in degrees and alignment flags of the last setShape. */
    var translateX: Int = 0
    var translateY: Int = 0
    var rotation: Float = 0f
    var flags: Int = 0

    /** Places the rect at [rect], moved by translateX/Y, rotated by [rotation], aligned by [flags]. */
    fun setShape(rect: RectF, translateX: Int, translateY: Int, rotation: Float, flags: Int) {
        shapeRect.set(rect)
        this.translateX = translateX
        this.translateY = translateY
        this.rotation = rotation
        this.flags = flags
    }

    /** Binds the rect to [program] (enable). */
    fun f(program: GlProgram) = enable(program)

    /** Draws the rect (draw). */
    fun j() = draw()

    /** Unbinds the program (disable). */
    fun e() = disable()
}
