/*
 * Stand-in for the photo-editor SDK's decorative rule of a text design: a row [height] high that
 * draws a long line, or a long and a short line, across [width] in the design colour.
 */
package app.layer

import android.graphics.Canvas
import android.graphics.Paint
import app.assets.items.FontAsset
import app.tormerex.ObviLixElement
import graphics.FloatRect
import weltazo.TextLayer

open class SpacedLineLayer(width: Float, height: Float, val inset: Float, val kind: LineKind) :
    TextLayer(LayerSettings(), width, LayerGroup(FontAsset.SYSTEM_FONT)) {

    enum class LineKind { longLine, longAndShortLine }

    init {
        bounds.height = height
    }

    override fun createLines(): List<ObviLixElement> =
        listOf(ObviLixElement("", FloatRect.copyOf(getSizeRect()), attributes.font))

    override fun draw(canvas: Canvas) {
        val paint = Paint().apply {
            isAntiAlias = true
            color = attributes.color
            strokeWidth = bounds.height / 8f
        }
        val y = bounds.height / 2f
        when (kind) {
            LineKind.longLine -> canvas.drawLine(inset, y, bounds.width - inset, y, paint)
            LineKind.longAndShortLine -> {
                canvas.drawLine(inset, y - paint.strokeWidth, bounds.width - inset, y - paint.strokeWidth, paint)
                val quarter = (bounds.width - 2 * inset) / 4f
                canvas.drawLine(inset + quarter, y + paint.strokeWidth, bounds.width - inset - quarter, y + paint.strokeWidth, paint)
            }
        }
    }
}
