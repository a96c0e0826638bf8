/*
 * Pairs a text with its frame and font; only scale can change afterwards.
 */
package app.tormerex

import app.assets.items.FontAsset
import graphics.FloatRect

data class ObviLixElement(
  val text: String
  , val frame: FloatRect
  , val font: FontAsset
  , public var scale: Float = 1f
  , val fixOffset: Boolean = false
)
