package com.velrelia.stickereditor.imgly

import android.graphics.Bitmap
import android.graphics.Color
import android.view.MotionEvent
import editor.view.EditorViewBase
import ly.img.android.pesdk.backend.model.state.LoadState
import java.util.concurrent.TimeUnit
import app.options.QuickOption2
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.ui.panels.ColorOptionStickerTintToolPanel
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The sticker options, text, text design and colour pipette tools behind the licence gate: each panel
 * is opened directly on the editor's photo and used as its taps would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ToolsStickerTextTest {
    @Test
    fun aStickerIsFlippedBroughtToFrontFadedTintedAndDeleted() {
        val editor = openEditor()
        val sticker = pickSticker(editor, "glasses1", "603")
        pickSticker(editor, "glasses2", "603")
        val layers = editor.stateHandler.getSettings(LayerListSettings::class.java)
        layers.selectLayer(sticker)
        val panel = openStickerOptions(editor)

        tap(panel, 3)
        tap(panel, 6)
        tap(panel, 13)
        panel.onValueChanged(panel.seekBar, 0.4f)
        assertEquals(listOf(true, sticker, 0.4f), listOf(sticker.x0(), layers.layers.last(), sticker.opacityValue))

        tap(panel, 1)
        (editor.menuState.A() as ColorOptionStickerTintToolPanel).selectColor(Color.RED)
        editor.menuState.G()
        ShadowLooper.idleMainLooper()
        assertEquals(Color.RED, sticker.r0())
        assertEquals(panel, editor.menuState.A())

        tap(panel, 7)
        assertEquals(false, layers.layers.contains(sticker))
    }

    /** The photo fills the 320 px wide stage 5 times enlarged, 115 px from its top: its pixel (10, 20) lies at (52, 217). */
    @Test
    fun thePipetteTintsAStickerWithTheColourUnderItsPointInThePhoto() {
        val photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE); setPixel(10, 20, Color.GREEN) }
        val editor = openEditor(photo)
        val sticker = pickSticker(editor, "glasses1", "603")
        idleUntil { editor.stateHandler.getStateModel(LoadState::class.java).sourceSize.width > 0 }
        tap(openStickerOptions(editor), 1)
        val tint = editor.menuState.A() as ColorOptionStickerTintToolPanel
        tint.colorListAdapter.onItemClicked(tint.colorListAdapter.getItemAt(0))

        val stage = find(editor.window.decorView, EditorViewBase::class.java)!!
        stage.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 52.5f, 217.5f, 0))
        stage.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 52.5f, 217.5f, 0))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(Color.GREEN, sticker.r0())
    }

    /** Opens the options of the selected sticker as the menu does. */
    private fun openStickerOptions(editor: ImglyEditorActivity): StickerOptionToolPanel {
        editor.menuState.setToolPanel("imgly_tool_sticker_options", StickerOptionToolPanel::class.java)
        editor.menuState.setToolPanel("imgly_tool_sticker_tint_color", ColorOptionStickerTintToolPanel::class.java)
        editor.menuState.T("imgly_tool_sticker_options")
        ShadowLooper.idleMainLooper()
        return editor.menuState.A() as StickerOptionToolPanel
    }

    /** Taps the option of [type] in the panel's option or quick option list. */
    private fun tap(panel: StickerOptionToolPanel, type: Int) {
        val adapter = listOf(panel.quickListAdapter, panel.listAdapter)
            .first { a -> (0 until a.itemCount).any { (a.getItemAt(it) as? QuickOption2)?.type == type } }
        adapter.onItemClicked((0 until adapter.itemCount).map { adapter.getItemAt(it) }.first { (it as? QuickOption2)?.type == type })
        ShadowLooper.idleMainLooper()
    }
}
