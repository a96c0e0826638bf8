/*
 * Stand-in for the base of the photo-editor SDK's on-canvas UI sprites (package sprite): a small
 * element drawn over the stage with a Canvas (a frame or a handle), placed by a position, a
 * rotation and a size, optionally mapped by a matrix (image to screen), with child elements that a
 * touch can hit.
 */
package sprite

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

open class UiSprite {
    /** Position of the element relative to its parent's centre (for a child) or in matrix space. */
    var x = 0f
    var y = 0f

    /** Identifies the element to the code that finds it by a touch. */
    var tag: Any? = null

    /** Degrees, clockwise. */
    var rotation = 0f

    /**
     * Maps the position into screen coordinates, and by its scale the size and the children's places
     * (a frame surrounds its sprite as the stage shows it); null: they are in screen coordinates.
     * Lines and handles keep their screen size.
     */
    var matrix: Matrix? = null

    /** How much [matrix] enlarges. */
    val scale: Float
        get() = matrix?.mapRadius(1f) ?: 1f

    var width = 0f
    var height = 0f

    val children = ArrayList<UiSprite>()

    protected val density: Float = Resources.getSystem().displayMetrics.density

    /** Radius within which a touch hits a child, in pixels. */
    open val touchRadius: Float
        get() = 24f * density

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setPosition(x: Float, y: Float) {
        this.x = x
        this.y = y
    }

    open fun setSize(width: Float, height: Float) {
        this.width = width
        this.height = height
    }

    /** The centre of this element in screen coordinates. */
    fun screenCenter(): FloatArray {
        val point = floatArrayOf(x, y)
        matrix?.mapPoints(point)
        return point
    }

    /** Maps local coordinates (relative to the centre, unrotated) to the screen. */
    open fun localToScreen(): Matrix {
        val center = screenCenter()
        return Matrix().apply {
            postRotate(rotation)
            postTranslate(center[0], center[1])
        }
    }

    /** The child whose screen position lies within [touchRadius] of [screenPoint], or null. */
    open fun findChildAt(screenPoint: FloatArray): UiSprite? {
        val toScreen = localToScreen()
        var best: UiSprite? = null
        var bestDistance = Float.MAX_VALUE
        for (child in children) {
            val point = floatArrayOf(child.x * scale, child.y * scale)
            toScreen.mapPoints(point)
            val distance = Math.hypot((point[0] - screenPoint[0]).toDouble(), (point[1] - screenPoint[1]).toDouble()).toFloat()
            if (distance <= child.touchRadius && distance < bestDistance) {
                best = child
                bestDistance = distance
            }
        }
        return best
    }

    /** Draws this element at local (0, 0); children are drawn at their local positions. */
    open fun drawLocal(canvas: Canvas) {}

    open fun draw(canvas: Canvas) {
        canvas.save()
        canvas.concat(localToScreen())
        drawLocal(canvas)
        for (child in children) {
            canvas.save()
            canvas.translate(child.x * scale, child.y * scale)
            child.drawLocal(canvas)
            canvas.restore()
        }
        canvas.restore()
    }
}
