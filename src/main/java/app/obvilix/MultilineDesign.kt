/*
 * A row design that uppercases text and renders each line as an EditorTextLayer with zero
 * background padding and offsets and with tinting off. Each line also takes the next alignment
 * from alignPool, which is written onto the shared layerGroup.
 */
package app.obvilix

import android.os.Parcel
import android.os.Parcelable
import editor.text.EditorTextLayer
import graphics.FloatRect
import app.layer.LayerGroup
import weltazo.TextLayer
import app.layer.LayerSettings

class MultilineDesign : ObviLixRows {

    override fun normalizeText(text: String): String {
        return super.normalizeText(text).uppercase()
    }

    /**
     * alignPool.next() runs once per line and overwrites the alignment on layerGroup each time, so
     * after a build the group keeps the alignment picked for the last line. The layer comes back
     * with visible set to false.
     */
    override fun createLine(settings: LayerSettings, index: Int, containerSize: Float, layerGroup: LayerGroup): TextLayer {
        val width = containerSize

        layerGroup.alignment = alignPool.next()

        val backgroundColorPadding = FloatRect.of(0f, 0f, 0f, 0f)

        val noAutoTint = true
        val backgroundStartOffset = 0f
        val backgroundEndOffset = 0f

        return EditorTextLayer(settings, width, layerGroup, null, backgroundColorPadding, noAutoTint = noAutoTint, backgroundStartOffset = backgroundStartOffset, backgroundEndOffset = backgroundEndOffset).apply {
            autoTint = false
            visible = false
        }
    }

    constructor() : super("imgly_text_design_multiline", Companion.defaultFonts)

    constructor(source: Parcel) : super(source)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultilineDesign> = object : Parcelable.Creator<MultilineDesign> {
            override fun createFromParcel(source: Parcel) = MultilineDesign(source)

            override fun newArray(size: Int): Array<MultilineDesign?> {
                return arrayOfNulls(size)
            }
        }

        // Single font passed by the no-argument constructor.
        private val defaultFonts = listOf("imgly_font_abril_fatface_regular")
    }
}
