/*
 * Stand-in for the photo-editor SDK's text canvas helper object: draws one line of text scaled to
 * fill a rectangle (the same drawing as drawing.drawTextInRect).
 */
package textcanvas

import android.graphics.Canvas
import android.graphics.RectF
import android.text.TextPaint
import drawing.drawTextInRect

object TextCanvasUtils {
    @JvmStatic
    fun drawTextInRect(canvas: Canvas, text: String, paint: TextPaint, rect: RectF, fixOffset: Boolean) =
        canvas.drawTextInRect(text, paint, rect, fixOffset)
}
