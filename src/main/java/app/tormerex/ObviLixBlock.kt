/*
 * Groups the rows, relative insets, mutable base scale and optional overlay style of one block,
 * with maxWidth fixed at 1000.
 */
package app.tormerex

import graphics.FloatRect
import weltazo.TextLayer
import app.overlay.Overlay

class ObviLixBlock(
  text: String?
  , lines: ArrayList<app.layer.LayerSettings>
  , val relativeInsets: FloatRect
  , public var baseScale: Float
  , val rows: List<TextLayer>
  , public var style: Overlay?
) {


    val maxWidth = 1000f
}
