/*
 * Stand-in for the photo-editor SDK's selection frame of a sprite (sprite.FrameSprite): a rectangle
 * around the selected sprite with a corner handle at each corner, drawn on the UI canvas.
 */
package sprite

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

open class FrameSprite : UiSprite() {
    /** The four corner handles: left-top, right-top, right-bottom, left-bottom. */
    val corners = List(4) { CornerHandleSprite() }

    var frameColor: Int = Color.WHITE

    init {
        children.addAll(corners)
    }

    override fun setSize(width: Float, height: Float) {
        super.setSize(width, height)
        val halfWidth = width / 2f
        val halfHeight = height / 2f
        corners[0].setPosition(-halfWidth, -halfHeight)
        corners[1].setPosition(halfWidth, -halfHeight)
        corners[2].setPosition(halfWidth, halfHeight)
        corners[3].setPosition(-halfWidth, halfHeight)
    }

    override fun drawLocal(canvas: Canvas) {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = density
        paint.color = frameColor
        canvas.drawRect(-width * scale / 2f, -height * scale / 2f, width * scale / 2f, height * scale / 2f, paint)
    }
}
