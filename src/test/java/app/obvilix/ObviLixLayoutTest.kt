/*
 * Lays one fixed text out with each of ten text designs and checks the rows they produce, using a
 * state handler whose asset list holds every font the designs name. For each design, the words in
 * the non-empty rows must be the input words in order. When there are several lines, each line
 * must hold at least three characters. Every row must have a positive height, and the rotated
 * design must begin and end with box shapes. The whole pass runs three times with new design
 * objects.
 */
package app.obvilix

import android.app.Application
import app.assets.items.FontAsset
import license.Product
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import shapes.BoxShapeLayer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ObviLixLayoutTest {

    @Test
    fun eachDesignKeepsTheWordOrderAndMergesShortLines() {
        val handler = StateHandler(RuntimeEnvironment.getApplication(), Product.PESDK, null)
        // A FontAsset with a null source only registers its id, so designs can look their fonts up
        // by identifier.
        val fonts = handler.k(AssetConfig::class.java).getOrCreateAssetList(FontAsset::class.java)
        // The banderole presets' fonts and the short-line font of the celebrate designs.
        (BanderoleObviLix.DEFAULT_BANDEROLES + HandycheeraObviLix.HANDYCHEERA_BANDEROLES).map { it.fontId }
            .plus("imgly_font_rasa_regular").distinct().forEach { fonts.addAsset(FontAsset(it, null)) }
        val text = "a big\ttext\nto lay out on a few lines of a design"
        // The expected words: split at space, tab and newline and uppercased, so a design's case
        // changes do not count.
        val words = text.uppercase().split(' ', '\t', '\n')

        // New design instances each round, against the same handler and font list, so state left
        // behind by an earlier round would show.
        repeat(3) {
            val designs = listOf(
                RotatedDesign(), OstrichSansObviLix(), LightObviLix(), CelebrateSimpleObviLix(), ParticlesDesign(),
                MultilineDesign(), ComicSpeechBubbleDesign(), WatercolorDesign(), MaskedBadgeDesign(), FatEqualWidthDesign()
            )
            for (design in designs) {
                // Fonts a design names that are not registered yet are added; ones already present
                // are skipped.
                design.fontIdentifiers.forEach { if (fonts.getById(it) == null) fonts.addAsset(FontAsset(it, null)) }
                design.stateHandler = handler
                val block = design.createLayout(text)
                // Rows without words are dropped here; the height check below still covers every
                // row.
                val lines = block.rows.map { it.words }.filter { it.isNotEmpty() }

                assertEquals(design.assetId, words, lines.flatten().map { it.uppercase() })
                // A single line may be short; with more than one line, every line needs a
                // charCount of at least 3.
                if (lines.size > 1) assertTrue(design.assetId, lines.all { it.charCount() >= 3 })
                assertTrue(design.assetId, block.rows.all { it.bounds.height > 0f })
                if (design is RotatedDesign) assertTrue(block.rows.first() is BoxShapeLayer && block.rows.last() is BoxShapeLayer)
            }
        }
    }
}
