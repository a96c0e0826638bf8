/*
 * Stand-in for the photo-editor SDK's text drawing helper: draws one line of text scaled to fill
 * a rectangle.
 */
package drawing

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint

/**
 * Draws [text] with [paint] scaled so that its bounds fill [rect]. With [fixOffset] the glyphs'
 * own left and top offsets are taken out, so the ink starts at the rectangle's corner.
 */
fun Canvas.drawTextInRect(text: String, paint: TextPaint, rect: RectF, fixOffset: Boolean) {
    if (text.isEmpty() || rect.width() <= 0f || rect.height() <= 0f) return
    val bounds = Rect()
    paint.getTextBounds(text, 0, text.length, bounds)
    val fm = paint.fontMetrics
    val width = if (fixOffset) bounds.width().toFloat() else paint.measureText(text)
    val height = if (fixOffset) bounds.height().toFloat() else fm.descent - fm.ascent
    if (width <= 0f || height <= 0f) return
    save()
    translate(rect.left, rect.top)
    scale(rect.width() / width, rect.height() / height)
    val x = when (paint.textAlign) {
        android.graphics.Paint.Align.CENTER -> width / 2f
        android.graphics.Paint.Align.RIGHT -> width
        else -> 0f
    } - if (fixOffset) bounds.left.toFloat() else 0f
    val y = if (fixOffset) -bounds.top.toFloat() else -fm.ascent
    drawText(text, x, y, paint)
    restore()
}
