/*
 * Caches the lines from createLines and draws each one with its own saved and rotated canvas state
 * and a paint built from the line's font and the layer attributes. updateLines replaces the cache
 * with a fresh layout.
 */
package weltazo

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import app.tormerex.SizeValue
import app.tormerex.ObviLixElement
import drawing.drawTextInRect
import graphics.FloatRect
import app.layer.LayerGroup
import app.layer.LayerSettings
import app.style.TypefaceHolder

/**
 * Base for layers that turn words into ObviLixElement lines and draw each line in its rect.
 * Subclasses supply createLines().
 */
abstract class TextLayer(
  val words: LayerSettings,
  width: Float,
  var attributes: LayerGroup
) {

  var bounds = SizeValue(width, 0f)
  var verticalOffset = 0f
  var rotation = 0f
  private var lines: List<ObviLixElement> = emptyList()

  // Lines are created lazily and cached until updateLines() is called
  fun getLines(): List<ObviLixElement> {
    // An empty result is not kept, so a layer with no lines calls createLines again on every
    // getLines.
    if (lines.isEmpty()) {
      lines = createLines()
    }
    return lines
  }

  abstract fun createLines(): List<ObviLixElement>
  open fun drawBelow(canvas: Canvas) {}
  open fun draw(canvas: Canvas) {
    for (line in getLines()) {
      canvas.save()
      // rotation is in radians, so π/2 becomes 90 degrees, turned around the centre of bounds;
      // save and restore stop the rotation adding up across lines.
      canvas.rotate(Math.toDegrees(rotation.toDouble()).toFloat(), bounds.width / 2f, bounds.height / 2f)

      val text = line.text
      val typeFace = TypefaceHolder(line.font).typeface
      val textPaint = TextPaint().apply {
        setTypeface(typeFace)
        isAntiAlias = true
        isFilterBitmap = true
        textAlign = Paint.Align.LEFT
        // This always replaces the LEFT value set just above.
        textAlign = attributes.alignment
        textSize = 1000f
        color = attributes.color
      }

      canvas.drawTextInRect(
        text,
        textPaint,
        getLineRect(line),
        line.fixOffset
      )

      canvas.restore()
    }
  }

  open fun getLineRect(line: ObviLixElement) = FloatRect.copyOf(line.frame)

  open fun getSizeRect() = FloatRect.copyOf(getSize())
  fun getSize() = FloatRect.fromBounds(0f, 0f, bounds.width, bounds.height)

  fun updateLines() {
    lines = createLines()
  }

  open fun drawAbove(canvas: Canvas) {}
}
