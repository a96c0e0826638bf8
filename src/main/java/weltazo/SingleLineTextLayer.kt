/*
 * Lays out the first entry of words.takeWords(1) as one line spanning the layer width, and sets
 * the layer height to the line height plus vertical padding.
 */
package weltazo

import app.tormerex.ObviLixElement
import graphics.FloatRect
import app.layer.LayerGroup
import app.layer.LayerSettings
import app.style.TypefaceHolder

open class SingleLineTextLayer(words: LayerSettings, width: Float, attributes: LayerGroup) : TextLayer(
  words,
  width,
  attributes
) {
  var padding: FloatRect = FloatRect.fromSize(0f, 0f)

  override fun createLines(): List<ObviLixElement> {

    val text = words.takeWords(1).firstOrNull() ?: ""
    if (text.isEmpty()) {
      return ArrayList()
    }

    // Example: text measured 2000 by 500 in a 400-wide layer is scaled by 0.2 to 100 high; with
    // top and bottom padding of 10 the layer becomes 120 high, and the line frame starts at 10.
    var textRect = TypefaceHolder(attributes.font).measureBounds(text, 1000f)
    textRect.scale(getSizeRect().width() / textRect.width())
    bounds.height = textRect.height() + padding.top + padding.bottom

    var frame = FloatRect.copyOf(getSizeRect()).also { rect ->
      rect.setHeight(textRect.height())
      rect.offset(0f, padding.top)
    }

    val font = attributes.font
    val element = ObviLixElement(text, frame, font, fixOffset = true)

    return mutableListOf(element)
  }
}
