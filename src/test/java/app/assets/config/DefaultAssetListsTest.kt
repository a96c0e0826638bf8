/*
 * Starts the SDK under Robolectric and builds the photo-editor settings. It then checks that the
 * filter, frame, overlay and font lists of the tool UIs hold exactly the asset ids registered in
 * the asset config, and that there are 70 filters. Each list is reduced to a set of identifiers,
 * so neither order nor duplicates affect those comparisons.
 */
package app.assets.config

import android.graphics.Typeface
import app.assets.items.FontAsset
import app.assets.items.FrameAsset
import app.assets.items.OverlayAsset
import app.assets.items.StickerAsset
import app.assets.stickers.BaseFilter
import app.settings.SettingsList
import license.Product
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.model.state.UiConfigFrame
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay
import ly.img.android.pesdk.ui.model.state.UiConfigText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.SdkInitializer

/** The filter, frame, overlay and font lists of the tools offer each asset the settings register. */
@RunWith(RobolectricTestRunner::class)
class DefaultAssetListsTest {
    @Test
    fun theToolListsHoldTheConfiguredAssets() {
        SdkInitializer().create(RuntimeEnvironment.getApplication()) // the SDK's start-up hook, without WorkManager
        val settings = SettingsList(Product.PESDK)
        val assets = settings.getSettings(AssetConfig::class.java)
        // Builds the set of asset ids registered in the asset config for one asset type.
        fun ids(type: Class<out StickerAsset>) = assets.getOrCreateAssetList(type).map { it.assetId }.toSet()
        // Each entry is cast to AbstractOption, so a list holding anything else fails the test
        // with a ClassCastException.
        fun keys(list: List<*>) = list.map { (it as app.options.AbstractOption).getIdentifier() }.toSet()

        val filters = (settings.getStateObservable(UiConfigFilter::class) as UiConfigFilter).filters
        val frames = (settings.getStateObservable(UiConfigFrame::class) as UiConfigFrame).frameListValue
        val overlays = (settings.getStateObservable(UiConfigOverlay::class) as UiConfigOverlay).overlays
        val fonts = (settings.getStateObservable(UiConfigText::class) as UiConfigText).V()

        // Counts the filter list itself, so a duplicated filter changes this number even though
        // the set comparisons below ignore duplicates.
        assertEquals(70, filters.size)
        assertEquals(ids(BaseFilter::class.java), keys(filters))
        assertEquals(ids(FrameAsset::class.java), keys(frames))
        assertEquals(ids(OverlayAsset::class.java), keys(overlays))
        assertEquals(ids(FontAsset::class.java), keys(fonts))
        // each configured font opens its file from the assets (a missing file throws)
        assertTrue(assets.getOrCreateAssetList(FontAsset::class.java).all { it.typeface != Typeface.DEFAULT })
    }
}
