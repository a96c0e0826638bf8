package app.tormerex

import graphics.FloatRect
import weltazo.TextLayer
import textstyle.TextStyle

class ObviLixBlock(
  text: String?
  , lines: ArrayList<String>
  , val relativeInsets: FloatRect
  , public var baseScale: Float
  , val rows: List<TextLayer>
  , public var style: TextStyle?
) {


    /**
     * Fixed at 1000 for every block, independent of the constructor arguments.
     */
    val maxWidth = 1000f
}
