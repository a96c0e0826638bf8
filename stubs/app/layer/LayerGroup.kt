/*
 * Stand-in for the photo-editor SDK's text-design line attributes: the font, colour and
 * alignment a line of a text design is drawn with.
 */
package app.layer

import android.graphics.Color
import android.graphics.Paint
import app.assets.items.FontAsset

class LayerGroup(
    var font: FontAsset,
    var alignment: Paint.Align = Paint.Align.CENTER,
    var color: Int = Color.WHITE
) {
    /** The colour that tints the line's images (the text colour by default). */
    var tint: Int = color

    companion object {
        /** White, centred, in the system font. */
        @JvmField
        val DEFAULT = LayerGroup(FontAsset.SYSTEM_FONT)
    }
}
