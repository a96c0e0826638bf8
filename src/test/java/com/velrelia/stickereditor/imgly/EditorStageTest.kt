package com.velrelia.stickereditor.imgly

import android.app.Activity
import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import app.editor.glue.ActivityIntentBuilder
import app.options.AbstractOption
import app.settings.SettingsList
import editor.view.EditorViewBase
import license.Product
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel
import ly.img.android.pesdk.ui.panels.ColorOptionTextForegroundToolPanel
import ly.img.android.pesdk.ui.panels.FilterToolPanel
import ly.img.android.pesdk.ui.panels.ObviLixOptionToolPanel
import ly.img.android.pesdk.ui.panels.ObviLixToolPanel
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.ui.panels.TextToolPanel
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.SeekSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import thug.life.photo.sticker.maker.R
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.math.abs

/** The editor's stage view follows the events sent after it was bound, draws the photo with its layers and hands a finger's touches to them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorStageTest {
    private fun stageIn(view: View): EditorViewBase? = view as? EditorViewBase
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { stageIn(group.getChildAt(it)) } }

    @Test
    fun theStageTakesAZoomMadeAfterItWasBound() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val photo = File(app.filesDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val settings = SettingsList(Product.PESDK).apply { getSettings(LoadSettings::class.java).source = Uri.fromFile(photo) }
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityIntentBuilder(home, ImglyEditorActivity::class.java).withSettingsList(settings).startActivityForResult(home, 1)
        val editor = Robolectric.buildActivity(ImglyEditorActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        val load = editor.stateHandler.getStateModel(LoadState::class.java)
        val end = System.currentTimeMillis() + 5000
        while (load.sourceSize.width == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        val stage = stageIn(editor.window.decorView)!!
        val showState = editor.stateHandler.getStateModel(EditorShowState::class.java)

        showState.applyZoom(3f, floatArrayOf(10f, 10f), floatArrayOf(20f, 20f))
        ShadowLooper.idleMainLooper()

        assertEquals(showState.transformMatrixValue as Matrix, stage.uiSafeTransformation as Matrix)
    }

    /**
     * The 64 x 48 photo fills the 320 px wide stage 5 times enlarged, 27 px from its top; the sticker (half the shorter
     * side, 120 px on the stage) sits in its middle, its selection frame around it.
     */
    @Test
    fun theStageShowsThePhotoWithItsFramedStickerAndTheZoom() {
        val editor = openEditor(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) })
        pickSticker(editor, "glasses1", "603")
        idleUntil { editor.stateHandler.getStateModel(LoadState::class.java).sourceSize.width > 0 }
        ShadowLooper.idleMainLooper()

        val stage = stageIn(editor.window.decorView)!!
        val drawn = shot(stage)
        val art = BitmapFactory.decodeResource(editor.resources, editor.resources.getIdentifier("glasses1", "drawable", editor.packageName))
        assertEquals(Color.BLUE, drawn.getPixel(10, 125))
        listOf(Color::red, Color::green, Color::blue).forEach { assertEquals(it(art.getPixel(4, 4)).toFloat(), it(drawn.getPixel(160, 147)).toFloat(), 2f) }
        assertEquals("500%", editor.findViewById<TextView>(R.id.zoomText).text.toString())
        assertEquals(listOf(Color.WHITE, Color.WHITE), listOf(drawn.getPixel(100, 87), drawn.getPixel(220, 207))) // the selection frame's corner handles
    }

    /** The 640 x 480 photo fills the 320 px wide stage at half size, 27 px from its top: (210, 177) on the stage is (420, 300) on the photo. */
    @Test
    fun aFingerDragsTheStickerAndTheTextToWhereTheyAreExportedAndATapSelectsTheText() {
        val editor = openEditor(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) })
        pickSticker(editor, "glasses1", "603")
        idleUntil { editor.stateHandler.getStateModel(LoadState::class.java).sourceSize.width > 0 }
        val stage = stageIn(editor.window.decorView)!!
        touch(stage, 160f, 147f, 50f, 30f) // the sticker, selected once picked
        (openPanel(editor, "imgly_tool_text", TextToolPanel::class.java) as TextToolPanel).textInputField.setText("HH")
        accept(editor)
        val layers = editor.stateHandler.getSettings(LayerListSettings::class.java)
        val text = layers.layers.last() as TextLayerSettings

        touch(stage, 160f, 147f) // the text, in the middle on top of the sticker
        assertSame(text, layers.selectedLayer)
        touch(stage, 160f, 147f, -100f, -60f)

        val media = ByteArrayOutputStream().also { shadowOf(editor.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), it) }
        accept(editor)
        idleUntil { media.size() > 0 && !editor.stateHandler.getStateModel(EditorSaveState::class.java).saving }
        val saved = BitmapFactory.decodeByteArray(media.toByteArray(), 0, media.size())
        val centres = listOf<(Int) -> Boolean>({ Color.green(it) > 240 }, { Color.red(it) > 200 && Color.green(it) in 160..200 }).map { match ->
            val at = (0 until saved.width).flatMap { x -> (0 until saved.height).filter { y -> match(saved.getPixel(x, y)) }.map { y -> x to y } }
            (at.minOf { it.first } + at.maxOf { it.first }) / 2 to (at.minOf { it.second } + at.maxOf { it.second }) / 2
        }
        // The white text and the sticker (its art's pink), each centred where it was dropped.
        assertTrue("$centres", centres.zip(listOf(120 to 120, 420 to 300)).all { (a, e) -> abs(a.first - e.first) <= 3 && abs(a.second - e.second) <= 3 })
    }

    /** A selected text shows its frame, whose corner handles stand out of the text; a tap on the bare photo drops both. */
    @Test
    fun theSelectedTextIsFramed() {
        val editor = openEditor(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) })
        idleUntil { editor.stateHandler.getStateModel(LoadState::class.java).sourceSize.width > 0 }
        editor.menuState.setToolPanel("imgly_tool_text_options", TextOptionToolPanel::class.java)
        (openPanel(editor, "imgly_tool_text", TextToolPanel::class.java) as TextToolPanel).textInputField.setText("HH")
        accept(editor)
        ShadowLooper.idleMainLooper()
        val stage = stageIn(editor.window.decorView)!!
        val white = { boundsWhere(shot(stage)) { Color.blue(it) > 200 } }
        val framed = white()
        touch(stage, 20f, 60f)
        assertEquals(null, editor.stateHandler.getSettings(LayerListSettings::class.java).selectedLayer)
        val text = white()
        assertTrue("$framed $text", framed.contains(text) && framed.width() > text.width() + 8 && framed.height() > text.height() + 8)
    }

    /**
     * After a filter tap, a move of its intensity, a tap on another filter, a brightness move, a tap on a text colour (the
     * text then left) and a tap on another text design, the stage's pixels are the export's: the 320 x 240 photo is shown at its size.
     */
    @Test
    fun theStageShowsAFilterItsIntensityAnAdjustmentATextColourAndATextDesignAsTheExportDoes() {
        val editor = openEditor(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(100, 150, 200)) })
        idleUntil { editor.stateHandler.getStateModel(LoadState::class.java).sourceSize.width > 0 }
        val stage = stageIn(editor.window.decorView)!!
        /** The stage shows the export's picture over [area] of it (all of it by default), where the stage places the picture. */
        fun assertShown(area: (Bitmap) -> Rect = { Rect(0, 0, it.width, it.height) }) {
            ShadowLooper.idleMainLooper()
            val shown = shot(stage)
            val exported = RoxSaveOperation().draw(editor.stateHandler)!!
            val corner = FloatArray(2).also { editor.stateHandler.getStateModel(EditorShowState::class.java).transformMatrixValue.run { mapPoints(it); recycle() } }
            val box = area(exported)
            val onStage = Bitmap.createBitmap(shown, box.left + corner[0].toInt(), box.top + corner[1].toInt(), box.width(), box.height())
            assertTrue(onStage.sameAs(Bitmap.createBitmap(exported, box.left, box.top, box.width(), box.height())))
        }
        val filters = openPanel(editor, "imgly_tool_filter", FilterToolPanel::class.java)
        val filterList = filters.view.findViewById<RecyclerView>(R.id.optionList)
        tapItem(filterList, list(filterList, R.id.optionList).items().first { (it as AbstractOption).name.contains("duotone") })
        assertShown()
        (filters as SeekSlider.OnSeekChangeListener).onValueChanged(filters.view.findViewById(R.id.seekBar), 0.5f)
        assertShown()
        tapItem(filterList, list(filterList, R.id.optionList).items().first { (it as AbstractOption).name.contains("lut") })
        assertShown()
        accept(editor)
        val adjustments = openPanel(editor, "imgly_tool_adjustment", AdjustmentToolPanel::class.java)
        list(adjustments.view, R.id.optionList).run { onItemClicked(itemAt(7)) } // brightness: its slider shows
        assertShown()
        (adjustments as SeekSlider.OnSeekChangeListener).onValueChanged(adjustments.view.findViewById(R.id.seekBar), 0.2f)
        assertShown()
        accept(editor)
        editor.menuState.setToolPanel("imgly_tool_text_options", TextOptionToolPanel::class.java)
        editor.menuState.setToolPanel("imgly_tool_text_foreground_color", ColorOptionTextForegroundToolPanel::class.java)
        (openPanel(editor, "imgly_tool_text", TextToolPanel::class.java) as TextToolPanel).textInputField.setText("HH")
        accept(editor)
        ShadowLooper.idleMainLooper()
        tap(editor.menuState.A().view, 3)
        val colours = editor.menuState.A() as ColorOptionTextForegroundToolPanel
        tapItem(find(colours.view, HorizontalListView::class.java)!!, colours.colorListAdapter.colourItem(Color.RED))
        accept(editor)
        touch(stage, 10f, 40f) // on the bare photo: the text and its frame are left
        assertShown()
        editor.menuState.setToolPanel("imgly_tool_text_design_options", ObviLixOptionToolPanel::class.java)
        (openPanel(editor, "imgly_tool_text_design", ObviLixToolPanel::class.java) as ObviLixToolPanel).textInputField.setText("party")
        accept(editor)
        ShadowLooper.idleMainLooper()
        val designs = editor.menuState.A().view.findViewById<RecyclerView>(R.id.optionList)
        tapItem(designs, list(designs, R.id.optionList).items().first { (it as AbstractOption).getIdentifier() == "imgly_text_design_rotated" })
        // Inside the design's box (where the picture is not the photo's colour), clear of the selection frame on its edges.
        assertShown { picture ->
            boundsWhere(picture) { it != picture.getPixel(0, 0) }.apply { set(left + 3, top + 3, right - 2, bottom - 2) }
        }
    }
}
