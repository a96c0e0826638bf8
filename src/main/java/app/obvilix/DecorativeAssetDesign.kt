/*
 * Lays out uppercased text in which at most one line per layout sits between a randomly picked
 * pair of images, and, except for ParticlesDesign, puts a decorative sticker before and after all
 * lines. createLayout clears assetsLoaded and postProcessLines records the line count. createLine
 * then turns the first line whose probabilityGate.roll() is false into a DualImageSticker, and
 * later lines stay plain. Fonts are narrowed by line length, and the random pickers join pool as
 * they are built.
 */
package app.obvilix

import android.os.Parcel
import android.os.Parcelable
import app.assets.items.FontAsset
import app.assets.items.StickerAsset
import app.random.ChanceRoll
import app.random.ListPicker
import app.random.RangePicker
import app.sticker3.DecorativeImageSticker
import app.sticker3.DualImageSticker
import app.tormerex.ObviLixBlock
import app.layer.LayerGroup
import ly.img.android.pesdk.backend.decoder.ImageSource
import weltazo.SingleLineTextLayer
import weltazo.TextLayer
import app.layer.LayerSettings
import thug.life.photo.sticker.maker.R

open class DecorativeAssetDesign : ObviLixLayout {

    /**
     * Returns the before and after images for the one image line. The index comes from 0..1 via
     * AssetIndexRangeSupplier, and any other index throws RuntimeException.
     */
    open fun pickAssetSources(): Array<ImageSource> {
        return when (val index = randomPicker.next()) {
            0 -> arrayOf<ImageSource>(
                    ImageSource.create(R.drawable.imgly_text_design_asset_decorative_03),
                    ImageSource.create(R.drawable.imgly_text_design_asset_decorative_04)
            )
            1 -> arrayOf<ImageSource>(
                    ImageSource.create(R.drawable.imgly_text_design_asset_decorative_07),
                    ImageSource.create(R.drawable.imgly_text_design_asset_decorative_08)
            )
            else -> throw RuntimeException("RandomOutOfRange")
        }
    }

    /**
     * Line count from the latest postProcessLines call, used by createLine to find the last line.
     */
    private var lineCount = 0

    /**
     * Once a line has taken the image pair this stays true, so the rest of the layout gets plain
     * lines.
     */
    var assetsLoaded = false
    /**
     * When roll() returns true, createLine returns a plain text line.
     */
    val probabilityGate = ChanceRoll(1, 1).also { pool.add(it) }
    val decorativeImageSupplier = ListPicker(DecorativeImagesSupplier).also { pool.add(it) }
    val randomPicker = RangePicker(AssetIndexRangeSupplier).also { pool.add(it) }

    final override fun fontFor(lineIndex: Int, settings: LayerSettings): FontAsset {
        val fontSlot: List<StickerAsset> = when (settings.charCount()) {
            in 0..3 -> fonts.filter { lightAndWolesbroFonts.contains(it.versionedId) }
            4 -> fonts.filter { lightFont.contains(it.versionedId) }
            else -> fonts.toList()
        }

        return fontSlot[lineIndex % fontSlot.size] as FontAsset
    }

    /**
     * Lets each new layout give one line the image pair again.
     */
    final override fun createLayout(text: String): ObviLixBlock {
        assetsLoaded = false
        return super.createLayout(text)
    }

    /**
     * Fraction of maxLineWidth used as the size of each end sticker.
     */
    var scale = DEFAULT_SCALE

    /**
     * Inserts one sticker at index 0 and appends another. Each is maxLineWidth times scale in
     * size, so 400 × 0.0625 gives 25. ParticlesDesign gets its lines back unchanged, and the cast
     * assumes the base class returns an ArrayList.
     */
    final override fun buildLines(lines: ArrayList<LayerSettings>, maxLineWidth: Float): MutableList<TextLayer> {
        val result: MutableList<TextLayer> = super.buildLines(lines, maxLineWidth)
        if (this is ParticlesDesign) return result

        val firstRect: ImageSource = decorativeImageSupplier.next()
        val lastRect: ImageSource = decorativeImageSupplier.next()

        val firstRectStickerScale = scale
        val firstRectStickerSize = maxLineWidth * firstRectStickerScale
        val firstRectStickerShape = DecorativeImageSticker.DECORATIVE_01

        val usePrefix: Boolean = false
        val firstRectSticker = DecorativeImageSticker(maxLineWidth, firstRectStickerSize, firstRect, usePrefix)
        firstRectSticker.updateLines()

        val lastRectStickerScale: Float = scale
        val lastRectStickerSize: Float = maxLineWidth * lastRectStickerScale
        val usePostfix: Boolean = false
        val lastRectSticker = DecorativeImageSticker(maxLineWidth, lastRectStickerSize, lastRect, usePostfix)
        lastRectSticker.updateLines()

        (result as ArrayList<TextLayer>).add(0, firstRectSticker)
        result.add(lastRectSticker)

        return result
    }

    final override fun createLine(layerSettings: LayerSettings, lineNumber: Int, containerSize: Float, layerGroup: LayerGroup): TextLayer {
        var settings: LayerSettings = layerSettings

        settings = when (layerGroup.font.versionedId) {
            "imgly_font_wolesbro" -> settings.forWolesbroFont()
            "imgly_font_permanent_marker" -> settings.forPermanentMarkerFont()
            else -> settings
        }

        // particle designs keep the first and the last line free of images
        val skipImages = this is ParticlesDesign &&
                (lineNumber == 0 || lineNumber == lineCount - 1)

        if (probabilityGate.roll() || assetsLoaded || skipImages) {
            return SingleLineTextLayer(settings, containerSize, layerGroup)
        }

        assetsLoaded = true

        val sources = pickAssetSources()

        val beforeBreakImage = sources[0]
        val afterBreakImage = sources[1]

        return DualImageSticker(settings, containerSize, layerGroup, beforeBreakImage, afterBreakImage)
    }

    /**
     * Both constructors set the same spacing and zero padding, so a design restored from a Parcel
     * matches one built by name.
     */
    constructor(source: Parcel) : super(source) {
        lineSpacing = 0.033333335f

        padding.apply {
            left = 0f
            top = 0f
            right = 0f
            bottom = 0f
        }
    }

    /**
     * Only records the count; the lines pass through unchanged.
     */
    final override fun postProcessLines(lines: ArrayList<LayerSettings>): ArrayList<LayerSettings> {
        lineCount = lines.size
        return lines
    }

    final override fun normalizeText(text: String): String {
        return super.normalizeText(text).uppercase()
    }

    constructor(name: String, supportedFonts: List<String>) : super(name, supportedFonts) {
        lineSpacing = 0.033333335f

        padding.apply {
            left = 0f
            top = 0f
            right = 0f
            bottom = 0f
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DecorativeAssetDesign> = object : Parcelable.Creator<DecorativeAssetDesign> {
            override fun createFromParcel(source: Parcel) = DecorativeAssetDesign(source)

            override fun newArray(size: Int): Array<DecorativeAssetDesign?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField val allFonts = listOf(
                "imgly_font_permanent_marker",
                "imgly_font_wolesbro",
                "imgly_font_wolesbro",
                "imgly_font_montserrat_light"
        )

        private val lightFont = listOf("imgly_font_montserrat_light")
        private val lightAndWolesbroFonts = listOf("imgly_font_montserrat_light", "imgly_font_wolesbro")

        /**
         * Images that DecorativeImagesSupplier hands to decorativeImageSupplier for the end
         * stickers.
         */
        val decorativeImages: List<ImageSource> = listOf(
                DecorativeImageSticker.DECORATIVE_01,
                DecorativeImageSticker.DECORATIVE_02,
                DecorativeImageSticker.DECORATIVE_05,
                DecorativeImageSticker.DECORATIVE_06
        )

        /**
         * 4/64, which is 0.0625 of the line width.
         */
        val DEFAULT_SCALE = 4f / 64f
    }
}
