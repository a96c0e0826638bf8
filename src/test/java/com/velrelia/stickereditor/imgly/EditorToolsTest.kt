package com.velrelia.stickereditor.imgly

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import androidx.startup.InitializationProvider
import app.assets.stickers.BaseFilter
import app.editor.glue.ActivityIntentBuilder
import app.settings.SettingsList
import license.Product
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel
import ly.img.android.pesdk.ui.panels.FilterToolPanel
import ly.img.android.pesdk.ui.panels.FocusToolPanel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The filter, adjustment and focus tools behind the licence gate: each panel is opened directly on the
 * editor's photo, its settings are changed as the panel would, and the panel's undo brings the first state back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorToolsTest {
    @Test
    fun aFilterAndItsIntensityArePickedAndUndone() {
        val editor = openEditorOnPhoto()
        val filter = editor.stateHandler.getStateModel(FilterSettings::class.java)
        val panel = openPanel(editor, "imgly_tool_filter", FilterToolPanel::class.java)
        val picked = editor.stateHandler.getStateModel(AssetConfig::class.java).getOrCreateAssetList(BaseFilter::class.java).first { it != BaseFilter.NONE }
        filter.filter = picked
        filter.intensity = 1.5f
        panel.saveLocalState()
        assertEquals(listOf<Any>(picked, 1f), listOf(filter.filter, filter.intensity))
        panel.undoLocalState()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Any>(BaseFilter.NONE, 1f), listOf(filter.filter, filter.intensity))
    }

    @Test
    fun anAdjustmentIsMovedAndUndone() {
        val editor = openEditorOnPhoto()
        val adjust = editor.stateHandler.getStateModel(ColorAdjustmentSettings::class.java)
        val panel = openPanel(editor, "imgly_tool_adjustment", AdjustmentToolPanel::class.java)
        adjust.brightness2 = 0.4f
        panel.saveLocalState()
        assertEquals(0.4f, adjust.brightness2)
        panel.undoLocalState()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(0f, 1f), listOf(adjust.brightness2, adjust.gamma2))
    }

    @Test
    fun aFocusModeIsSetAndUndone() {
        val editor = openEditorOnPhoto()
        val focus = editor.stateHandler.getStateModel(FocusSettings::class.java)
        val panel = openPanel(editor, "imgly_tool_focus", FocusToolPanel::class.java)
        focus.focusMode = FocusSettings.MODE.values().last()
        panel.saveLocalState()
        assertEquals(FocusSettings.MODE.values().last(), focus.focusMode)
        panel.undoLocalState()
        ShadowLooper.idleMainLooper()
        assertEquals(FocusSettings.MODE.NO_FOCUS, focus.focusMode)
    }

    /** Opens a tool's panel as the menu does and records its first state. */
    private fun <T : AbstractToolPanel> openPanel(editor: ImglyEditorActivity, tool: String, type: Class<T>): AbstractToolPanel {
        editor.menuState.setToolPanel(tool, type)
        editor.menuState.T(tool)
        ShadowLooper.idleMainLooper()
        return editor.menuState.A().also { assertEquals(type, it.javaClass); it.saveLocalState() }
    }

    /** The editor as the home screen opens it on a 640 x 480 photo. */
    private fun openEditorOnPhoto(): ImglyEditorActivity {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val photo = File(app.filesDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val settings = SettingsList(Product.PESDK)
        settings.getSettings(LoadSettings::class.java).source = Uri.fromFile(photo)
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityIntentBuilder(home, ImglyEditorActivity::class.java).withSettingsList(settings).startActivityForResult(home, 1)
        val editor = Robolectric.buildActivity(ImglyEditorActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        ShadowLooper.idleMainLooper()
        return editor
    }
}
