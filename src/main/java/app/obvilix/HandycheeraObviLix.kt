/*
 * A handwriting-style layout with fewer lines and wider spacing. createLayout sets lineSpacing
 * before the base class builds anything. lineCount takes about 0.7 of the base's square-root
 * estimate, and maxLines allows one line per five characters. Fonts alternate by line index
 * instead of coming from fontSupplier. Every line is a SingleLineTextLayer.
 */
package app.obvilix

import android.os.Parcel
import android.os.Parcelable
import app.assets.items.FontAsset
import app.layer.LayerGroup
import app.layer.LayerSettings
import app.tormerex.ObviLixBanderole
import app.tormerex.ObviLixBlock
import weltazo.SingleLineTextLayer
import weltazo.TextLayer
import kotlin.math.sqrt

open class HandycheeraObviLix : BanderoleObviLix {
    companion object {
        @JvmField
        val HANDYCHEERA_FONTS = listOf("imgly_font_handycheera_regular", "imgly_font_rasa_regular")
        @JvmField
        val HANDYCHEERA_BANDEROLES = listOf(
                ObviLixBanderole.CELEBRATE_01_PRESET,
                ObviLixBanderole.CELEBRATE_02_PRESET
        )
        @JvmField
        val CREATOR = object : Parcelable.Creator<HandycheeraObviLix> {
            override fun createFromParcel(source: Parcel) = HandycheeraObviLix(source)
            override fun newArray(size: Int) = arrayOfNulls<HandycheeraObviLix?>(size)
        }
    }

    protected constructor(parcel: Parcel) : super(parcel) {
        padding.set(0f, 0f, 0f, 0f)
    }

    constructor(id: String, fonts: List<String>, banderoles: List<ObviLixBanderole>) : super(id, fonts, banderoles) {
        padding.set(0f, 0f, 0f, 0f)
    }

    final override fun createLayout(text: String): ObviLixBlock {
        // Fixed here so it overrides the value BanderoleObviLix sets in its constructors, and
        // applies before lines are built.
        lineSpacing = 0.1f / 3f
        return super.createLayout(text)
    }

    /**
     * Example: 12 characters give 12 / 5 = 2 lines at most. Anything under 10 characters gives 1.
     */
    final override fun maxLines(line: LayerSettings) = kotlin.math.max(line.charCount() / 5, 1)

    /**
     * Example: 9 words give ceil(3) = 3, times 0.7 is 2.1, so 2 lines. 2 words give ceil(1.41) =
     * 2, times 0.7 is 1.4, so 1 line. The result is never below 1.
     */
    final override fun lineCount(line: LayerSettings) = kotlin.math.max((kotlin.math.ceil(sqrt(line.count().toDouble())).toInt() * 0.7f).toInt(), 1)

    override fun createLine(line: LayerSettings, index: Int, textWidth: Float, group: LayerGroup): TextLayer {
        // For the handycheera and amberlight fonts, the layer gets line.copyLines() instead of the
        // line itself.
        val newLine = when (group.font.assetId) {
            "imgly_font_handycheera_regular", "imgly_font_amberlight" -> line.copyLines()
            else -> line
        }
        return SingleLineTextLayer(newLine, textWidth, group)
    }

    final override fun fontFor(index: Int, line: LayerSettings): FontAsset = fonts[index % fonts.size]

}
