/*
 * A condensed variant. createLayout picks one of the three Ostrich fonts, and fontFor hands that
 * same font to every line of the layout. createBanderoleLine always returns a plain
 * SingleLineTextLayer, so no banderole image is drawn.
 */
package app.obvilix

import android.os.Parcel
import android.os.Parcelable
import app.assets.items.FontAsset
import app.layer.LayerGroup
import app.layer.LayerSettings
import app.tormerex.ObviLixBlock
import weltazo.SingleLineTextLayer

class OstrichSansObviLix : BanderoleObviLix {
    companion object {
        @JvmField
        val OSTRICH_FONTS = listOf(
            "imgly_font_ostrich_sans_heavy",
            "imgly_font_ostrich_sans_bold",
            "imgly_font_ostrich_sans_black"
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<OstrichSansObviLix> {
            override fun createFromParcel(source: Parcel) = OstrichSansObviLix(source)
            override fun newArray(size: Int) = arrayOfNulls<OstrichSansObviLix?>(size)
        }
    }

    /**
     * The font for the current layout. It stays the system font until the first createLayout call.
     */
    private var systemFont: FontAsset = FontAsset.SYSTEM_FONT

    constructor() : super("imgly_text_design_blocks_condensed", OSTRICH_FONTS, DEFAULT_BANDEROLES)

    private constructor(parcel: Parcel) : super(parcel)

    override fun createLayout(text: String): ObviLixBlock {
        // Picked before super builds the lines, so every line in this layout shares it.
        systemFont = fontSupplier.next()
        return super.createLayout(text)
    }

    override fun createBanderoleLine(line: LayerSettings, mask: BanderoleMask, textWidth: Float, group: LayerGroup) =
            SingleLineTextLayer(line, textWidth, group)

    override fun fontFor(index: Int, line: LayerSettings) = systemFont

}
