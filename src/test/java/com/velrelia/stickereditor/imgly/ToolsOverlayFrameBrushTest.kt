package com.velrelia.stickereditor.imgly

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import app.options.QuickOption2
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.BackgroundRemovalSettings
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.ui.panels.BrushToolPanel
import ly.img.android.pesdk.ui.panels.ColorOptionBrushToolPanel
import ly.img.android.pesdk.ui.widgets.SeekSlider
import app.options.AbstractOption
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel
import ly.img.android.pesdk.ui.panels.FrameToolPanel
import ly.img.android.pesdk.ui.model.state.UiConfigFrame
import ly.img.android.pesdk.backend.model.state.FrameSettings
import app.assets.items.FrameAsset
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import androidx.startup.InitializationProvider
import app.editor.glue.ActivityIntentBuilder
import app.flavor.FlavorListAdapter
import app.options.BlendModeOption
import app.options.OverlayOption
import app.settings.SettingsList
import app.blend.BlendMode
import license.Product
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.panels.OverlayToolPanel
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.backend.model.state.LoadState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import editor.view.EditorViewBase
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import androidx.recyclerview.widget.RecyclerView
import thug.life.photo.sticker.maker.R
import java.util.concurrent.TimeUnit

/**
 * The overlay, frame, brush and background-removal tools behind the licence gate: each panel is opened
 * directly on the editor's photo and used as the user would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ToolsOverlayFrameBrushTest {
    @Test
    fun anOverlayIsChosenWithABlendModeAndIntensityAndCancelRevertsIt() {
        val editor = openEditorOnPhoto()
        val overlay = editor.stateHandler.getStateModel(OverlaySettings::class.java)
        val panel = openPanel(editor, "imgly_tool_overlay", OverlayToolPanel::class.java) as OverlayToolPanel
        val picked = panel.uiConfigOverlay.overlays.first { it.name != "imgly_overlay_none" } as OverlayOption
        tapItem(panel.optionList!!, picked)
        val multiply = panel.uiConfigOverlay.blendModes.first { it.blendMode == BlendMode.MULTIPLY }
        tapItem(panel.modesList!!, multiply)
        panel.onValueChanged(panel.seekSlider!!, 0.25f)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Any>(picked.name, BlendMode.MULTIPLY, 0.25f), listOf(overlay.overlayAsset.assetId, overlay.blendMode, overlay.intensity))
        cancel(editor)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Any>("imgly_overlay_none", BlendMode.NORMAL, 1f), listOf(overlay.overlayAsset.assetId, overlay.blendMode, overlay.intensity))
    }

    /** The history keeps a step only when the state changed, and a new step after an undo drops the redo step. */
    @Test
    fun anUnchangedStateAddsNoStepAndANewStepAfterAnUndoDropsTheRedoStep() {
        val editor = openEditorOnPhoto()
        val overlay = editor.stateHandler.getStateModel(OverlaySettings::class.java)
        val history = editor.stateHandler.getStateModel(HistoryState::class.java)
        val panel = openPanel(editor, "imgly_tool_overlay", OverlayToolPanel::class.java)
        overlay.intensity = 0.5f
        panel.saveLocalState()
        panel.saveLocalState()
        assertEquals(2, history.histories.get(1).size) // the start and one step
        panel.undoLocalState()
        overlay.intensity = 0.25f
        panel.saveLocalState()
        assertEquals(listOf<Any>(2, false, 0.25f), listOf(history.histories.get(1).size, history.canRedo(1), overlay.intensity))
        panel.undoLocalState()
        assertEquals(1f, overlay.intensity)
    }

    /** A kept sticker tapped on the stage over the overlay tool and flipped in its options, then the overlay accepted: one main-menu step that undo takes back and redo brings back whole. */
    @Test
    fun aStickerFlippedOverTheOverlayToolIsOneStepWithTheOverlay() = with(OverlayOverASticker()) {
        touch(stage, 160f, 139f)
        tap(editor.menuState.A().view, 3) // flip
        repeat(2) { accept(editor); ShadowLooper.idleMainLooper() }
        assertEquals(listOf(listOf<Any>("imgly_overlay_none", 1f, false), listOf<Any>(picked.name, 1f, true)), listOf(0, 1).map(::undoOrRedo))
    }

    /** An accepted overlay's intensity changed without a step, a kept sticker's options opened over the tool by a stage tap and cancelled: the main menu's step is left as it was, undo gives the first intensity and redo the changed one. */
    @Test
    fun optionsOpenedOverTheOverlayToolChangeNoEarlierStep() = with(OverlayOverASticker()) {
        accept(editor)
        ShadowLooper.idleMainLooper()
        val panel = openPanel(editor, "imgly_tool_overlay", OverlayToolPanel::class.java) as OverlayToolPanel
        panel.onValueChanged(panel.seekSlider!!, 0.85f)
        val step = history.histories.get(0).getCurrentSnapshot().settingStates.toMap()
        touch(stage, 160f, 139f)
        assertEquals(StickerOptionToolPanel::class.java, editor.menuState.A().javaClass)
        cancel(editor)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(step, 0.85f), listOf(history.histories.get(0).getCurrentSnapshot().settingStates, overlay.intensity))
        accept(editor)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(listOf<Any>(picked.name, 1f, false), listOf<Any>(picked.name, 0.85f, false)), listOf(0, 1).map(::undoOrRedo))
    }

    /** A sticker kept at the centre of the editor's stage, then the overlay tool opened and an overlay tapped in it. */
    private inner class OverlayOverASticker {
        val editor = openEditor().also { editor -> idleUntil { editor.stateHandler.getStateModel(LoadState::class.java).sourceSize.width > 0 } }
        val sticker = pickSticker(editor, "glasses1", "603").also { openStickerOptions(editor, it); accept(editor); ShadowLooper.idleMainLooper() }
        val stage = find(editor.window.decorView, EditorViewBase::class.java)!!
        val overlay = editor.stateHandler.getStateModel(OverlaySettings::class.java)
        val history = editor.stateHandler.getStateModel(HistoryState::class.java)
        val picked = (openPanel(editor, "imgly_tool_overlay", OverlayToolPanel::class.java) as OverlayToolPanel).let { panel ->
            panel.uiConfigOverlay.overlays.first { it.name != "imgly_overlay_none" }.also { tapItem(panel.optionList!!, it) }
        }

        /** Taps the main menu's undo (0) or redo (1): the overlay and whether the sticker is flipped. */
        fun undoOrRedo(id: Int): List<Any> {
            menuItem(editor, id)
            return listOf(overlay.overlayAsset.assetId, overlay.intensity, sticker.x0())
        }
    }

    @Test
    fun aFrameIsChosenAndScaledAndTheScaleIsUndone() {
        val editor = openEditorOnPhoto()
        val frame = editor.stateHandler.getStateModel(FrameSettings::class.java)
        editor.menuState.setToolPanel(FrameToolPanel.TOOL_ID, FrameToolPanel::class.java)
        val options = openPanel(editor, "imgly_tool_frame", FrameOptionToolPanel::class.java) as FrameOptionToolPanel
        val optionList = list(options.view, R.id.optionList)
        optionList.onItemClicked(optionList.itemAt(5)) // replace: the frame list
        ShadowLooper.idleMainLooper()
        val frames = list(editor.menuState.A().view, R.id.optionList)
        val picked = (0 until frames.itemCount).map { frames.getItemAt(it) as AbstractOption }.first { it.name != FrameAsset.NONE.assetId }
        frames.onItemClicked(picked)
        editor.menuState.L() // back to the frame options
        ShadowLooper.idleMainLooper()
        val chosenScale = frame.frameScale
        assertEquals(picked.name, frame.frameConfigValue.assetId)

        optionList.onItemClicked(optionList.itemAt(3)) // width
        val slider = options.view.findViewById<SeekSlider>(R.id.seekBar)
        options.onValueChanged(slider, 0.25f)
        options.onValueCommitted(slider)
        assertEquals(0.25f, frame.frameScale)
        options.undoLocalState()
        assertEquals(listOf<Any>(picked.name, chosenScale), listOf(frame.frameConfigValue.assetId, frame.frameScale))
    }

    /** A tapped frame shows on the stage at once, another replaces it and none takes it away; cancel brings the kept one back, and the main menu's stage shows what the export has. */
    @Test
    fun aTappedFrameShowsOnTheStageAtOnce() = with(FrameStage()) {
        replace("imgly_frame_dia")
        val dia = sides()
        assertTrue(boundsWhere(shot(stage)) { it == Color.GREEN }.width() < photo.width() - 20 && Color.GREEN !in dia)
        pick("imgly_frame_black_passepartout")
        assertTrue(sides() != dia && Color.GREEN !in sides())
        pick("imgly_frame_none")
        assertEquals(listOf(Color.GREEN, Color.GREEN), sides())
        pick("imgly_frame_dia")
        repeat(2) { accept(editor); ShadowLooper.idleMainLooper() }
        replace("imgly_frame_none")
        cancel(editor)
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertEquals(dia, sides())

        cancel(editor) // the main menu
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        val drawn = shot(stage)
        val saved = Bitmap.createScaledBitmap(saveAndDecode(editor), photo.width(), photo.height(), false)
        val points = listOf(0.02f to 0.5f, 0.5f to 0.02f, 0.98f to 0.5f, 0.5f to 0.98f, 0.5f to 0.5f).map { (x, y) -> (x * photo.width()).toInt() to (y * photo.height()).toInt() }
        assertEquals(points.map { (x, y) -> saved.getPixel(x, y) }, points.map { (x, y) -> drawn.getPixel(photo.left + x, photo.top + y) })
    }

    /** The frame list opened by the options' Replace keeps its own steps: its cancel brings back the state it opened on, the options' cancel the frame they opened on; accepted, the main menu undoes and redoes it. */
    @Test
    fun aReplacedFrameGoesWithTheOptionsCancelAndACancelledReplaceKeepsTheWidth() = with(FrameStage()) {
        val frame = editor.stateHandler.getStateModel(FrameSettings::class.java)
        replace("imgly_frame_dia")
        repeat(2) { leave(::accept) }
        val dia = sides()
        val diaScale = frame.frameScale
        replace("imgly_frame_black_passepartout")
        val black = sides()
        leave(::accept) // the frame list
        leave(::cancel) // the options
        assertEquals(listOf<Any>(dia, "imgly_frame_dia"), listOf(sides(), frame.frameConfigValue.assetId))

        val options = openOptions()
        tapItem(options.findViewById(R.id.optionList), list(options, R.id.optionList).itemAt(3)) // width
        ShadowLooper.idleMainLooper()
        val slider = options.findViewById<SeekSlider>(R.id.seekBar)
        val (from, to) = listOf(diaScale, 0.35f).map { slider.valueToPixel(slider.normalize(it)).toFloat() }
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to).forEach { (action, x) ->
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, slider.height / 2f, 0))
        }
        val width = frame.frameScale
        assertTrue(width > diaScale + 0.1f)
        replace("imgly_frame_black_passepartout", options)
        leave(::cancel) // the frame list
        assertEquals(listOf<Any>("imgly_frame_dia", width), listOf(frame.frameConfigValue.assetId, frame.frameScale))
        leave(::cancel)
        assertEquals(listOf<Any>(dia, diaScale), listOf(sides(), frame.frameScale))

        replace("imgly_frame_black_passepartout")
        repeat(2) { leave(::accept) }
        assertEquals(black, sides())
        menuItem(0) // undo
        assertEquals(dia, sides())
        menuItem(1) // redo
        assertEquals(black, sides())
        menuItem(0)
        val saved = Bitmap.createScaledBitmap(saveAndDecode(editor), photo.width(), photo.height(), false)
        assertEquals(dia, listOf(saved.getPixel(2, photo.height() / 2), saved.getPixel(photo.width() / 2, 2)))
    }

    /** Between two frames of one width, a cancelled list, a cancelled options panel and the main menu's undo and redo each show at once the frame that is kept. */
    @Test
    fun aFrameOfTheSameWidthComesBackOnTheStageAtOnce() = with(FrameStage()) {
        replace("imgly_frame_wood_passepartout")
        repeat(2) { leave(::accept) }
        val wood = sides()
        val options = openOptions()
        replace("imgly_frame_art_decor", options)
        val decor = sides()
        assertTrue(decor != wood)
        leave(::cancel) // the frame list
        assertEquals(wood, sides())
        replace("imgly_frame_art_decor", options)
        leave(::accept)
        leave(::cancel) // the options
        assertEquals(wood, sides())

        replace("imgly_frame_art_decor")
        repeat(2) { leave(::accept) }
        menuItem(0) // undo
        assertEquals(wood, sides())
        menuItem(1) // redo
        assertEquals(decor, sides())
    }

    @Test
    fun aBrushStrokeIsPaintedWithAColourAndSizeThenUndoneAndRedone() {
        val editor = openEditorOnPhoto()
        val brush = editor.stateHandler.getStateModel(BrushSettings::class.java)
        editor.menuState.setToolPanel("imgly_tool_brush_color", ColorOptionBrushToolPanel::class.java)
        val panel = openPanel(editor, "imgly_tool_brush", BrushToolPanel::class.java) as BrushToolPanel
        val options = list(panel.view, R.id.optionList)
        options.onItemClicked(options.itemAt(4)) // colour
        ShadowLooper.idleMainLooper()
        (editor.menuState.A() as ColorOptionBrushToolPanel).selectColor(Color.RED)
        editor.menuState.L() // back to the brush options
        ShadowLooper.idleMainLooper()
        options.onItemClicked(options.itemAt(1)) // size
        panel.onValueChanged(panel.view.findViewById(R.id.seekBar), 0.125f)
        val transform = editor.stateHandler.getStateModel(TransformSettings::class.java)
        idleUntil { transform.aspect != null } // the photo is read on a worker
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the stage's fit to the photo (an animation)
        // The 640 x 480 photo shows at half size, 19 px down, on the 320 x 278 stage.
        val stage = editor.stateHandler.getStateModel(EditorShowState::class.java).previewView as View
        listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 300f).forEach { (action, x) ->
            stage.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 104f, 0))
        }
        val history = editor.stateHandler.getStateModel(HistoryState::class.java)
        idleUntil { history.canUndo(1) } // the stroke's end is saved after a short debounce on a worker
        val stroke = brush.painting.chunkList().single()
        assertEquals(listOf<Any>(0.125, Color.RED, 3), listOf(stroke.brush.size, stroke.brush.color, stroke.pointCount))
        // Points are relative to the photo's longer side: the touch at (100, 104) is the photo's (200, 170).
        assertEquals(listOf(200f, 170f, 400f, 170f, 600f, 170f), stroke.points.f().map { it * 640 })
        val quick = list(panel.view, R.id.quickOptionList)
        quick.onItemClicked(quick.itemAt(3)) // undo
        ShadowLooper.idleMainLooper()
        assertEquals(0, brush.painting.chunkList().size)
        quick.onItemClicked(quick.itemAt(2)) // redo
        assertEquals(listOf(stroke), brush.painting.chunkList())

        // Accepted, the stroke joins the editor history: the main menu's quick options 0 and 1 undo and redo it.
        accept(editor)
        ShadowLooper.idleMainLooper()
        val menu = menuQuickOptions(editor)
        menu.onItemClicked(menu.itemAt(0))
        assertEquals(0, brush.painting.chunkList().size)
        menu.onItemClicked(menu.itemAt(1))
        assertEquals(listOf(stroke), brush.painting.chunkList())
    }

    @Test
    fun theMainMenusBackgroundRemovalIsSwitchedOnAndUndone() {
        val editor = openEditorOnPhoto()
        val menu = menuQuickOptions(editor)
        val removal = editor.stateHandler.getStateModel(BackgroundRemovalSettings::class.java)
        menu.onItemClicked(menu.itemAt(4))
        assertEquals(listOf(true, true), listOf(removal.removeBackground, editor.stateHandler.getStateModel(EditorSaveState::class.java).hasChanges(true)))
        menu.onItemClicked(menu.itemAt(0))
        assertEquals(false, removal.removeBackground)
    }

    /** The editor on a green 120 x 80 photo, its frame list registered, once the photo shows on the stage. */
    private inner class FrameStage {
        val editor = openEditor(Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) })
        val stage = find(editor.window.decorView, EditorViewBase::class.java)!!
        val photo: Rect

        init {
            editor.menuState.setToolPanel(FrameToolPanel.TOOL_ID, FrameToolPanel::class.java)
            idleUntil { runCatching { boundsWhere(shot(stage)) { it == Color.GREEN }.width() > 300 }.getOrDefault(false) } // none is green until the stage draws the photo
            photo = boundsWhere(shot(stage)) { it == Color.GREEN }
        }

        /** The stage's colours just inside the photo's left and top edges, where a frame shows. */
        fun sides() = shot(stage).let { drawn -> listOf(drawn.getPixel(photo.left + 2, photo.centerY()), drawn.getPixel(photo.centerX(), photo.top + 2)) }

        fun openOptions() = openPanel(editor, "imgly_tool_frame", FrameOptionToolPanel::class.java).view

        /** Taps the accept or cancel button, then lets the stage draw. */
        fun leave(button: (Activity) -> Boolean) { button(editor); ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS) }

        fun menuItem(id: Int) = menuItem(editor, id)

        /** Taps Replace in the frame options (opened unless given), then the frame [name] in the list. */
        fun replace(name: String, options: View = openOptions()) {
            tapItem(options.findViewById(R.id.optionList), list(options, R.id.optionList).itemAt(5))
            pick(name)
        }

        /** Taps the frame [name] in the frame list on top. */
        fun pick(name: String) {
            val frames = editor.menuState.A().view.findViewById<RecyclerView>(R.id.optionList)
            tapItem(frames, list(frames, R.id.optionList).items().first { (it as AbstractOption).name == name })
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        }
    }

    /** Taps the main menu's quick option [id] (0 undo, 1 redo), then lets the stage draw. */
    private fun menuItem(editor: ImglyEditorActivity, id: Int) = menuQuickOptions(editor).let { menu ->
        menu.onItemClicked(menu.itemAt(id))
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
    }

    /** The main menu's quick-option list as it shows on the editor screen. */
    private fun menuQuickOptions(editor: ImglyEditorActivity) = list((editor.menuState.A() as MenuToolPanel).view, R.id.quickOptionList)
}
