package app.obvilix

import android.app.Application
import app.assets.items.FontAsset
import app.layer.LayerSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ObviLixLayoutTest {

    /** A design on the base layout, with one font and a fixed seed. */
    private class PlainDesign(seed: Long) : ObviLixLayout("test_design", listOf("test_font")) {
        private val font = FontAsset("test_font", null)

        init {
            pool.forEach { it.setSeed(seed) }
        }

        override fun fontFor(index: Int, line: LayerSettings) = font
    }

    @Test
    fun wordsKeepTheirOrderAndShortLinesAreMergedIntoANeighbour() {
        val text = "a big\ttext\nto lay out on a few lines of a design"
        for (seed in 1L..20L) {
            val block = PlainDesign(seed).createLayout(text)
            val lines = block.rows.map { it.words }

            assertEquals(text.split(' ', '\t', '\n'), lines.flatten())
            if (lines.size > 1) assertTrue(lines.all { it.charCount() >= 3 })
            assertTrue(block.rows.all { it.bounds.height > 0f })
        }
        assertEquals(0, PlainDesign(1L).createLayout("").rows.size)
    }
}
