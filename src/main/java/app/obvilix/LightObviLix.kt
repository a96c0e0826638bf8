/*
 * A light, thin-lined variant. createBanderoleLine always returns a plain SingleLineTextLayer, so
 * masked requests from the parent become ordinary lines. MaskedTextLayer choices for longer lines
 * are still possible. buildLines frames the text with a long line layer first and a long-and-short
 * line layer last.
 */
package app.obvilix

import android.os.Parcel
import android.os.Parcelable
import app.layer.LayerGroup
import app.layer.LayerSettings
import app.layer.SpacedLineLayer
import weltazo.SingleLineTextLayer
import weltazo.TextLayer

open class LightObviLix: BanderoleObviLix {

    companion object {
        val LIGHT_FONTS = listOf("imgly_font_sue_ellen_francisco")
        @JvmField
        val CREATOR = object : Parcelable.Creator<LightObviLix> {
            override fun createFromParcel(source: Parcel) = LightObviLix(source)
            override fun newArray(size: Int) = arrayOfNulls<LightObviLix?>(size)
        }
    }

    constructor() : super("imgly_text_design_blocks_light", LIGHT_FONTS, DEFAULT_BANDEROLES)
    private constructor(parcel: Parcel) : super(parcel)

    override final fun createBanderoleLine(line: LayerSettings, mask: BanderoleMask, textWidth: Float, group: LayerGroup): TextLayer =
            SingleLineTextLayer(line, textWidth, group)

    override fun buildLines(lines: ArrayList<LayerSettings>, textWidth: Float): MutableList<TextLayer> {
        val layers = super.buildLines(lines, textWidth) as ArrayList<TextLayer>

        // The second argument scales with the width: 32 units when textWidth is 1000. The layer is
        // inserted at index 0, so it sits above the text.
        SpacedLineLayer(textWidth, textWidth * 0.032f, 0f, SpacedLineLayer.LineKind.longLine).also {
            it.updateLines()
            layers.add(0, it)
        }

        // Also 8% of the width, 80 units at 1000. Appended after all text lines.
        SpacedLineLayer(textWidth, textWidth * ((8f) / 100f), 0f, SpacedLineLayer.LineKind.longAndShortLine).also {
            it.updateLines()
            layers.add(it)
        }
        return layers
    }
}
