/*
 * Stand-in for the photo-editor SDK's text-design font helper: the typeface of a font asset and
 * the bounds of a text drawn with it.
 */
package app.style

import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import app.assets.items.FontAsset
import graphics.FloatRect

class TypefaceHolder(val font: FontAsset) {

    val typeface: Typeface
        get() = font.typeface

    /** The bounds of [text] at [textSize]: from the left of the first glyph, top at the ascent, over the advance width. */
    fun measureBounds(text: String, textSize: Float): FloatRect {
        val paint = TextPaint()
        paint.typeface = typeface
        paint.textSize = textSize
        val fm = paint.fontMetrics
        val rect = Rect()
        paint.getTextBounds(text, 0, text.length, rect)
        val width = maxOf(paint.measureText(text), rect.width().toFloat(), 1f)
        return FloatRect.obtain(0f, fm.ascent, width, fm.descent)
    }
}
