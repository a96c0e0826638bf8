package com.velrelia.stickereditor.imgly

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import app.editor.glue.ActivityIntentBuilder
import app.settings.SettingsList
import editor.view.EditorViewBase
import license.Product
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import thug.life.photo.sticker.maker.R
import java.io.File

/** The editor's stage view follows the events sent after it was bound and draws the photo with its layers. */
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

    /** The 64 x 48 photo fills the 320 px wide stage 5 times enlarged, 115 px from its top; the sticker (half the shorter side) sits in its middle. */
    @Test
    fun theStageShowsThePhotoWithItsStickerAndTheZoom() {
        val editor = openEditor(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) })
        pickSticker(editor, "glasses1", "603")
        idleUntil { editor.stateHandler.getStateModel(LoadState::class.java).sourceSize.width > 0 }
        ShadowLooper.idleMainLooper()

        val stage = stageIn(editor.window.decorView)!!
        val drawn = Bitmap.createBitmap(stage.width, stage.height, Bitmap.Config.ARGB_8888).also { stage.draw(Canvas(it)) }
        val art = BitmapFactory.decodeResource(editor.resources, editor.resources.getIdentifier("glasses1", "drawable", editor.packageName))
        assertEquals(Color.BLUE, drawn.getPixel(10, 125))
        listOf(Color::red, Color::green, Color::blue).forEach { assertEquals(it(art.getPixel(4, 4)).toFloat(), it(drawn.getPixel(160, 235)).toFloat(), 2f) }
        assertEquals("500%", editor.findViewById<TextView>(R.id.zoomText).text.toString())
    }
}
