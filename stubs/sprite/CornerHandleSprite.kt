/*
 * Stand-in for the photo-editor SDK's corner handle of a sprite's frame (sprite.CornerHandleSprite):
 * a round handle drawn at a frame corner; touching it scales and rotates the sprite about its centre.
 */
package sprite

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

open class CornerHandleSprite : UiSprite() {
    var color: Int = Color.WHITE

    override fun drawLocal(canvas: Canvas) {
        paint.style = Paint.Style.FILL
        paint.color = color
        canvas.drawCircle(0f, 0f, 6f * density, paint)
    }
}
