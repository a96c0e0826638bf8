/*
 * Stand-in for the photo-editor SDK's masked text line of a text design: the line's words, set
 * in [rows] rows, are cut out of a band filled with the line colour.
 */
package app.layer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.text.TextPaint
import app.style.TypefaceHolder
import app.tormerex.ObviLixElement
import drawing.drawTextInRect
import graphics.FloatRect
import weltazo.TextLayer

open class MaskedTextLayer(words: LayerSettings, width: Float, attributes: LayerGroup, val rows: Int) :
    TextLayer(words, width, attributes) {

    override fun createLines(): List<ObviLixElement> {
        val texts = words.takeWords(rows)
        if (texts.isEmpty()) return ArrayList()
        val holder = TypefaceHolder(attributes.font)
        val lines = ArrayList<ObviLixElement>(texts.size)
        var top = 0f
        for (text in texts) {
            // Each row fills the width; its height keeps the text's aspect.
            val measured = holder.measureBounds(text, 1000f)
            val height = bounds.width * measured.height() / measured.width()
            lines.add(ObviLixElement(text, FloatRect.obtain(0f, top, bounds.width, top + height), attributes.font, fixOffset = true))
            top += height
        }
        bounds.height = top
        return lines
    }

    override fun draw(canvas: Canvas) {
        val size = getSize()
        val layer = canvas.saveLayer(size, null)
        val band = Paint().apply {
            isAntiAlias = true
            color = attributes.color
        }
        canvas.drawRect(size, band)
        val cut = TextPaint().apply {
            typeface = TypefaceHolder(attributes.font).typeface
            isAntiAlias = true
            textSize = 1000f
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        for (line in getLines()) {
            canvas.drawTextInRect(line.text, cut, getLineRect(line), line.fixOffset)
        }
        canvas.restoreToCount(layer)
    }
}
