/*
 * Stand-in for the photo-editor SDK's scissored clear (app.gl.ColorProgram): limits drawing to a
 * rect of the request region between begin() and end(). It computes the scissor box in pixels of
 * the region; the GL scissor itself is a renderer part and is not set without GL (Robolectric).
 */
package app.gl

import android.graphics.Rect
import android.graphics.RectF
import kotlin.math.roundToInt

class ColorProgram {
    /** The scissor box, in pixels of the region, origin bottom-left as GL counts. */
    val scissorBox = Rect()

    var isActive = false
        private set

    /** Sets the scissor to [rect] inside [region] (both in the same coordinates). */
    fun setScissor(rect: RectF, region: RectF) {
        val left = (rect.left - region.left).coerceIn(0f, region.width())
        val right = (rect.right - region.left).coerceIn(0f, region.width())
        val top = (rect.top - region.top).coerceIn(0f, region.height())
        val bottom = (rect.bottom - region.top).coerceIn(0f, region.height())
        scissorBox.set(
            left.roundToInt(),
            (region.height() - bottom).roundToInt(),
            right.roundToInt(),
            (region.height() - top).roundToInt()
        )
    }

    fun begin() {
        isActive = true
    }

    fun end() {
        isActive = false
    }
}
