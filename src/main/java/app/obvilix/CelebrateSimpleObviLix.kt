/*
 * A celebration version of the Handycheera layout that puts a randomly chosen decorative image
 * sticker before all text layers. Lines under four characters switch to the rasa font. Lines under
 * thirteen characters may become a masked banderole when imageChance rolls true and no mask has
 * been used yet. The image picker and the chance roll join the shared pool.
 */
package app.obvilix

import android.os.Parcel
import android.os.Parcelable
import app.assets.items.FontAsset
import app.layer.LayerGroup
import app.layer.LayerSettings
import app.random.ChanceRoll
import app.random.ListPicker
import app.sticker.render.StickerUtils
import app.sticker3.DecorativeImageSticker
import ly.img.android.pesdk.backend.decoder.ImageSource
import weltazo.TextLayer

class CelebrateSimpleObviLix : HandycheeraObviLix {
    companion object {
        @JvmField
        val CELEBRATE_FONTS = listOf("imgly_font_amberlight", "imgly_font_rasa_regular")

        @JvmField
        val CREATOR = object : Parcelable.Creator<CelebrateSimpleObviLix> {
            override fun createFromParcel(source: Parcel) = CelebrateSimpleObviLix(source)
            override fun newArray(size: Int) = arrayOfNulls<CelebrateSimpleObviLix?>(size)
        }
    }

    /**
     * The three candidate images that imageSourcePool picks from, one per buildLines call.
     */
    private var imageSources: List<ImageSource> = listOf(
            DecorativeImageSticker.CELEBRATE_03,
            DecorativeImageSticker.CELEBRATE_04,
            DecorativeImageSticker.CELEBRATE_05
    )
    private val imageSourcePool = ListPicker { imageSources }.also { pool.add(it) }
    /**
     * Rolled once for every line in createLine, whether or not the result ends up being used.
     */
    private val imageChance = ChanceRoll(2, 1).also { pool.add(it) }

    constructor() : super("imgly_text_design_celebrate_simple", CELEBRATE_FONTS, HANDYCHEERA_BANDEROLES) {
        padding.set(0f, 0f, 0f, 0f)
    }

    private constructor(parcel: Parcel) : super(parcel) {
        padding.set(0f, 0f, 0f, 0f)
    }

    /**
     * Picks the image before super.buildLines runs, so it is drawn ahead of any per-line random
     * values. The cast assumes the base class returns an ArrayList.
     */
    override fun buildLines(lines: ArrayList<LayerSettings>, textWidth: Float): MutableList<TextLayer> {
        val sticker = DecorativeImageSticker(textWidth, textWidth / 2, imageSourcePool.next(), true).also {
            it.updateLines()
        }
        val layers = super.buildLines(lines, textWidth) as ArrayList<TextLayer>
        // Inserted at index 0, so the sticker comes before every text line.
        layers.add(0, sticker)
        return layers
    }

    /**
     * The font swap happens before either branch, so the parent's font check in createLine sees
     * rasa. For example, "YAY" has three characters: it gets rasa, and if the roll is true and
     * maskUsed is false it becomes a banderole. That banderole uses its preset font, not rasa.
     */
    override fun createLine(line: LayerSettings, index: Int, textWidth: Float, group: LayerGroup): TextLayer {
        val charCount = line.charCount()
        if (charCount < 4) {
            group.font = with(StickerUtils) { assetConfig.requireAsset(FontAsset::class, "imgly_font_rasa_regular") } as FontAsset
        }
        val banderoleChance = imageChance.roll()
        return if (charCount < 13 && !maskUsed && banderoleChance) {
            createBanderoleLine(line, BanderoleMask.masked, textWidth, group)
        } else {
            super.createLine(line, index, textWidth, group)
        }
    }
}
