/*
 * Stand-in for the photo-editor SDK's box shape of a text design: a thin row [width] wide holding
 * one or two rectangle outlines (solid or dashed), shifted by [xOffset] and turned by [angle]
 * radians, drawn in the design colour.
 */
package shapes

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import app.assets.items.FontAsset
import app.layer.LayerGroup
import app.layer.LayerSettings
import app.tormerex.ObviLixElement
import graphics.FloatRect
import weltazo.TextLayer

open class BoxShapeLayer(width: Float, val xOffset: Float, val angle: Float, val shape: Shape) :
    TextLayer(LayerSettings(), width, LayerGroup(FontAsset.SYSTEM_FONT)) {

    enum class Shape { rect, doubleRect, doubleRectFirstPunctuated, doubleRectSecondPunctuated }

    init {
        bounds.height = width / 10f
        rotation = angle
    }

    override fun createLines(): List<ObviLixElement> =
        listOf(ObviLixElement("", FloatRect.copyOf(getSizeRect()), attributes.font))

    override fun draw(canvas: Canvas) {
        val stroke = bounds.height / 10f
        val solid = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = attributes.color
            strokeWidth = stroke
        }
        val dashed = Paint(solid).apply { pathEffect = DashPathEffect(floatArrayOf(stroke * 3, stroke * 2), 0f) }
        canvas.save()
        canvas.rotate(Math.toDegrees(angle.toDouble()).toFloat(), bounds.width / 2f, bounds.height / 2f)
        val outer = FloatRect.obtain(xOffset, stroke, bounds.width - stroke, bounds.height - stroke)
        canvas.drawRect(outer, if (shape == Shape.doubleRectFirstPunctuated) dashed else solid)
        if (shape != Shape.rect) {
            val inner = FloatRect.obtain(outer.left + stroke * 2, outer.top + stroke * 2, outer.right - stroke * 2, outer.bottom - stroke * 2)
            canvas.drawRect(inner, if (shape == Shape.doubleRectSecondPunctuated) dashed else solid)
            inner.recycle()
        }
        outer.recycle()
        canvas.restore()
    }
}
