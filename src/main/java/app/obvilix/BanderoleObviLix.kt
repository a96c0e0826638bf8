/*
 * Turns text into a stacked sticker layout in which lines may become a "banderole": an ImageLayer
 * drawn from a preset image and insets. In createLine, a line of at most two words has a
 * one-in-three chance of asking for a banderole. Longer lines pick one of four layouts.
 * createBanderoleLine allows only one masked banderole per createLayout call, using the maskUsed
 * flag, and createLayout clears that flag first. All three pickers join the inherited pool with
 * the base class's random sources.
 */
package app.obvilix

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import app.assets.items.FontAsset
import app.layer.LayerGroup
import app.layer.LayerSettings
import app.layer.MaskedTextLayer
import app.overlay.Overlay
import app.random.ListPicker
import app.random.RangePicker
import app.sticker.render.StickerUtils
import app.tormerex.ObviLixBanderole
import app.tormerex.ObviLixBlock
import graphics.FloatRect
import weltazo.SingleLineTextLayer
import weltazo.TextLayer
import editor.text.ImageLayer

open class BanderoleObviLix : ObviLixLayout {

    companion object {
        @JvmField val DEFAULT_FONTS = listOf("imgly_font_campton_bold")
        @JvmField val DEFAULT_BANDEROLES = listOf(ObviLixBanderole.BLACK_BACKGROUND_PRESET, ObviLixBanderole.CAMPTON_BOLD_PRESET)
        @JvmField
        val CREATOR = object : Parcelable.Creator<BanderoleObviLix> {
            override fun createFromParcel(source: Parcel) = BanderoleObviLix(source)
            override fun newArray(size: Int) = arrayOfNulls<BanderoleObviLix?>(size)
        }
    }
    /**
     * Set once createBanderoleLine has built an ImageLayer. createLayout resets it, so later
     * masked requests in the same layout fall back to plain lines.
     */
    protected var maskUsed: Boolean = false
    /**
     * Yields 0..2. In createLine only 0 asks for a masked banderole, so short lines get one
     * roughly one time in three.
     */
    private val maskChoice = RangePicker { 0..2 }.also { pool.add(it) }
    private val layoutChoice = RangePicker { 0..3 }.also { pool.add(it) }
    /**
     * The lambda reads banderoles only when it is invoked, so this picker can be declared before
     * the lateinit list that the constructors assign.
     */
    private val banderolePool = ListPicker { banderoles }.also { pool.add(it) }
    private lateinit var banderoles: List<ObviLixBanderole>

    /**
     * super reads the base fields first, and only then the banderole list. This matches the write
     * order in writeToParcel.
     */
    protected constructor(parcel: Parcel) : super(parcel) {
        padding.set(0f, 0f, 0f, 0f)
        lineSpacing = 0.008333334f
        banderoles = parcel.createTypedArrayList(ObviLixBanderole.CREATOR)!!
    }

    constructor(id: String, fonts: List<String>, banderoles: List<ObviLixBanderole>) : super(id, fonts) {
        padding.set(0f, 0f, 0f, 0f)
        lineSpacing = 0.008333334f
        this.banderoles = banderoles
    }

    /**
     * Final, so every subclass keeps the same layout on the Parcel: base fields first, then the
     * typed banderole list.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeTypedList(banderoles)
    }

    /**
     * Branches on line.count(), the number of words. For example, a two-word line with maskChoice
     * 0 asks for a masked banderole. A five-word line with layoutChoice 3 becomes a
     * SingleLineTextLayer. Any other value throws.
     */
    override fun createLine(line: LayerSettings, lineIndex: Int, textWidth: Float, group: LayerGroup): TextLayer {
        return when (line.count()) {
            in 0..2 -> when (maskChoice.next()) {
                0 -> createBanderoleLine(line, BanderoleMask.masked, textWidth, group)
                1, 2 -> createBanderoleLine(line, BanderoleMask.noMask, textWidth, group)
                else -> throw RuntimeException("Random out of range")
            }
            else -> when (layoutChoice.next()) {
                0 -> MaskedTextLayer(line, textWidth, group, 2)
                1 -> MaskedTextLayer(line, textWidth, group, 1)
                2 -> createBanderoleLine(line, BanderoleMask.masked, textWidth, group)
                3 -> SingleLineTextLayer(line, textWidth, group)
                else -> throw RuntimeException("Random out of range")
            }
        }
    }

    final override fun createOverlay(): Overlay? = null

    /**
     * Upper-cases the text only after the base class has replaced its newline and tab characters.
     */
    final override fun normalizeText(text: String) = super.normalizeText(text).uppercase()

    /**
     * Clears maskUsed before the base class builds its lines, so each layout may again hold one
     * banderole.
     */
    override fun createLayout(text: String): ObviLixBlock {
        maskUsed = false
        return super.createLayout(text)
    }

    protected open fun createBanderoleLine(line: LayerSettings, mask: BanderoleMask, textWidth: Float, group: LayerGroup): TextLayer {
        // Once maskUsed is true, any masked request is treated as noMask.
        return when (if (maskUsed) BanderoleMask.noMask else mask) {
            BanderoleMask.noMask -> SingleLineTextLayer(line, textWidth, group)
            BanderoleMask.masked -> {
                maskUsed = true
                val preset = banderolePool.next()
                // The banderole ignores the passed group. It gets its own centred LayerGroup in
                // the preset's font.
                val layerGroup = LayerGroup(with(StickerUtils) { assetConfig.requireAsset(FontAsset::class, preset.fontId) } as FontAsset, Paint.Align.CENTER)
                // Multiplies the preset's relative insets by textWidth, turning fractions into
                // layout units on the 1000-wide scale.
                return ImageLayer(line, textWidth, layerGroup, preset.image, FloatRect.copyOf(preset.relativeInsets).also {
                    it.setScale(textWidth)
                }, null)
            }
        }
    }

    enum class BanderoleMask {
        noMask, masked
    }
}
