/*
 * Robolectric tests drive the editor's tool panels as a user would: they open a panel, tap an
 * option in its list, move its slider, and then check the matching state model. Undo through the
 * panel or its quick list, or the editor's cancel, must then bring back the values the editor
 * started with. Each test opens its own editor on a photo. Two private helpers serve them. `slide`
 * sends a slider change followed by its commit. `swatchOver` scrolls a colour list to a label and
 * reads the colour shown behind it.
 */
package com.velrelia.stickereditor.imgly

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import androidx.startup.InitializationProvider
import android.view.MotionEvent
import android.view.View
import editor.view.EditorViewBase
import ly.img.android.pesdk.backend.model.state.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.assets.stickers.BaseFilter
import app.flavor.FlavorListAdapter
import app.options.AbstractOption
import app.options.QuickOption2
import ly.img.android.pesdk.ui.widgets.SeekSlider
import thug.life.photo.sticker.maker.R
import app.editor.glue.ActivityIntentBuilder
import app.settings.SettingsList
import license.Product
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel
import ly.img.android.pesdk.ui.panels.FilterToolPanel
import ly.img.android.pesdk.ui.panels.FocusToolPanel
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.TextView
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.ObviLixLayerSettings
import ly.img.android.pesdk.ui.panels.ColorOptionStickerTintToolPanel
import ly.img.android.pesdk.ui.panels.ObviLixToolPanel
import ly.img.android.pesdk.ui.widgets.HorizontalListView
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
 * editor's photo, its settings are changed through its list and slider, and the panel's undo brings the first state back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorToolsTest {
    @Test
    fun aFilterAndItsIntensityArePickedAndUndone() {
        val editor = openEditorOnPhoto()
        val filter = editor.stateHandler.getStateModel(FilterSettings::class.java)
        val panel = openPanel(editor, "imgly_tool_filter", FilterToolPanel::class.java)
        val filters = list(panel.view, R.id.optionList)
        // The first option whose name differs from NONE's asset id, so the pick is a real change
        // of filter.
        val picked = filters.items().map { it as AbstractOption }.first { it.name != BaseFilter.NONE.assetId }
        tapItem(panel.view.findViewById(R.id.optionList), picked)
        slide(panel, 0.25f)
        // `listOf<Any>` lets a String and a Float be compared in one assertion.
        assertEquals(listOf<Any>(picked.name, 0.25f), listOf(filter.filter.assetId, filter.intensity))
        // Two undo steps, after both the filter pick and the committed intensity, must restore
        // NONE at intensity 1.
        repeat(2) { panel.undoLocalState() }
        // Runs the updates the undos posted before the settings are read.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Any>(BaseFilter.NONE, 1f), listOf(filter.filter, filter.intensity))
    }

    /** An adjustment is moved on its slider, all are reset, and undo brings back the moved value, then the first. */
    @Test
    fun anAdjustmentIsMovedResetAndUndone() {
        val editor = openEditorOnPhoto()
        val adjust = editor.stateHandler.getStateModel(ColorAdjustmentSettings::class.java)
        val panel = openPanel(editor, "imgly_tool_adjustment", AdjustmentToolPanel::class.java)
        val tools = list(panel.view, R.id.optionList)
        val quick = list(panel.view, R.id.quickOptionList)
        tools.onItemClicked(tools.itemAt(7)) // brightness
        slide(panel, 0.4f)
        // `assertEquals` on boxed floats compares exactly, so the slider's 0.4 must reach the
        // setting unchanged.
        assertEquals(0.4f, adjust.brightness2)
        tools.onItemClicked(tools.itemAt(14)) // reset
        assertEquals(0f, adjust.brightness2)
        // Undo after the reset brings back the moved value 0.4, not the start.
        quick.onItemClicked(quick.itemAt(0)) // undo
        assertEquals(0.4f, adjust.brightness2)
        // A second undo goes back to the first state: brightness 0 and gamma 1.
        quick.onItemClicked(quick.itemAt(0))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(0f, 1f), listOf(adjust.brightness2, adjust.gamma2))
    }

    @Test
    fun aFocusModeAndItsIntensityAreSetAndUndone() {
        val editor = openEditorOnPhoto()
        val focus = editor.stateHandler.getStateModel(FocusSettings::class.java)
        val panel = openPanel(editor, "imgly_tool_focus", FocusToolPanel::class.java)
        val modes = list(panel.view, R.id.optionList)
        modes.onItemClicked(modes.itemAt(1)) // radial
        slide(panel, 0.75f)
        // Radial mode and the committed intensity are both set before undo.
        assertEquals(listOf<Any>(FocusSettings.MODE.RADIAL, 0.75f), listOf(focus.focusMode, focus.intensity))
        repeat(2) { panel.undoLocalState() }
        ShadowLooper.idleMainLooper()
        // Two undos return to no focus at intensity 0.5.
        assertEquals(listOf<Any>(FocusSettings.MODE.NO_FOCUS, 0.5f), listOf(focus.focusMode, focus.intensity))
    }

    /** The 640 x 480 photo fills the 320 px wide stage at half size, 27 px from its top: its middle lies at (160, 147). */
    @Test
    fun aFingerDragsTheFocusPointAndCancelPutsItBack() {
        val editor = openEditor(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888))
        idleUntil { editor.stateHandler.getStateModel(LoadState::class.java).sourceSize.width > 0 }
        val focus = editor.stateHandler.getStateModel(FocusSettings::class.java)
        val modes = openPanel(editor, "imgly_tool_focus", FocusToolPanel::class.java).view.findViewById<RecyclerView>(R.id.optionList)
        tapItem(modes, list(modes, R.id.optionList).itemAt(1)) // radial
        val stage = find(editor.window.decorView, EditorViewBase::class.java)!!
        // Down at the photo's middle (160, 147), then move and up at (208, 183). At half size, 48
        // and 36 stage px are 96 and 72 photo px, so the point goes from (320, 240) to (416, 312)
        // on the photo.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 1f, MotionEvent.ACTION_UP to 1f).forEach { (action, moved) ->
            stage.onTouchEvent(MotionEvent.obtain(0, 0, action, 160f + 48 * moved, 147f + 36 * moved, 0)) // to (416, 312) on the photo
        }
        // 416 / 640 = 0.65 and 312 / 480 = 0.65; formatting to two places absorbs float rounding.
        assertEquals("0.65 0.65", "%.2f %.2f".format(focus.focusX, focus.focusY))
        // Cancel drops the drag and puts the focus back at the photo's middle.
        cancel(editor)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(0.5, 0.5), listOf(focus.focusX, focus.focusY))
    }

    @Test
    fun theTextDesignColourListShowsItsSwatchesAndATapSetsTheDesignsColour() {
        val editor = openEditorOnPhoto()
        val panel = openPanel(editor, "imgly_tool_text_design", ObviLixToolPanel::class.java) as ObviLixToolPanel
        panel.textInputField.setText("hi")
        val colours = panel.view.findViewById<RecyclerView>(R.id.rv_text_colors)
        // Every swatch in the design colour list is fully opaque.
        panel.textColorAdapter.items().forEach { assertEquals(255, Color.alpha(swatchOver(colours, (it as AbstractOption).text.toString()))) }
        assertEquals(Color.RED, swatchOver(colours, "Red"))
        tapItem(colours, panel.textColorAdapter.colourItem(Color.RED))
        accept(editor)
        ShadowLooper.idleMainLooper()
        // The design added last carries the tapped red.
        assertEquals(Color.RED, (editor.stateHandler.getSettings(LayerListSettings::class.java).layers.last() as ObviLixLayerSettings).color)
    }

    @Test
    fun theSwatchOverRedInTheTintListIsE75050() {
        val editor = openEditorOnPhoto()
        val panel = openPanel(editor, "imgly_tool_sticker_tint_color", ColorOptionStickerTintToolPanel::class.java)
        // The tint list's Red swatch is 0xE75050, not pure red. The literal exceeds Int.MAX_VALUE,
        // so Kotlin types it as Long, and `toInt` gives the ARGB int.
        assertEquals(0xFFE75050.toInt(), swatchOver(find(panel.view, HorizontalListView::class.java)!!, "Red"))
    }

    /** The colour of the swatch shown over [label] in a colour list, scrolled to it. */
    private fun swatchOver(list: RecyclerView, label: String): Int {
        // `indexOfFirst` gives -1 for an unknown label; the lookup below then finds no holder and
        // the `!!` fails.
        val position = (list.adapter as FlavorListAdapter).items().indexOfFirst { (it as AbstractOption).text == label }
        list.scrollToPosition(position)
        // Idling lets the scroll lay out and bind the holder at that position.
        ShadowLooper.idleMainLooper()
        val holder = list.findViewHolderForAdapterPosition(position)!!.itemView as ViewGroup
        // The item view has several children; `single` requires exactly one to be visible and
        // fails otherwise.
        val shown = (0 until holder.childCount).map(holder::getChildAt).single { it.visibility == View.VISIBLE }
        assertEquals(label, shown.findViewById<TextView>(R.id.label).text)
        // The swatch colour is read from the image view's background, which must be a
        // ColorDrawable.
        return (shown.findViewById<View>(R.id.image).background as ColorDrawable).color
    }

    /** Moves the panel's slider to [value] and lets it go. */
    private fun slide(panel: AbstractToolPanel, value: Float) {
        val slider = panel.view.findViewById<SeekSlider>(R.id.seekBar)
        (panel as SeekSlider.OnSeekChangeListener).onValueChanged(slider, value)
        // The commit follows the change, as when a finger lets go; the tests undo these committed
        // values.
        panel.onValueCommitted(slider)
    }
}
