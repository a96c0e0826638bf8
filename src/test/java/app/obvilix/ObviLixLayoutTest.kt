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
    fun aDesignKeepsTheWordOrderMergesShortLinesAndFramesThemWithItsShapes() {
        val handler = StateHandler(RuntimeEnvironment.getApplication(), Product.PESDK, null)
        handler.k(AssetConfig::class.java).getOrCreateAssetList(FontAsset::class.java)
            .addAsset(FontAsset("imgly_font_campton_bold", null))
        val text = "a big\ttext\nto lay out on a few lines of a design"

        repeat(10) {
            val block = RotatedDesign().apply { stateHandler = handler }.createLayout(text)
            val lines = block.rows.drop(1).dropLast(1).map { it.words }

            assertTrue(block.rows.first() is BoxShapeLayer && block.rows.last() is BoxShapeLayer)
            assertEquals(text.uppercase().split(' ', '\t', '\n'), lines.flatten())
            if (lines.size > 1) assertTrue(lines.all { it.charCount() >= 3 })
            assertTrue(block.rows.all { it.bounds.height > 0f })
        }
    }
}
