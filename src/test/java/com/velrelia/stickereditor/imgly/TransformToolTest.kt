package com.velrelia.stickereditor.imgly

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import androidx.startup.InitializationProvider
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.flavor.FlavorListAdapter
import app.options.QuickOption2
import option.AspectOption
import thug.life.photo.sticker.maker.R
import app.editor.glue.ActivityIntentBuilder
import app.settings.SettingsList
import license.Product
import editor.view.EditorViewBase
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.ui.panels.TransformToolPanel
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
 * The transform tool behind the licence gate: its panel is opened directly on the editor's photo,
 * the square aspect and a quarter turn are tapped, and the panel's undo brings the first state back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TransformToolTest {
    @Test
    fun aSquareCropAndAQuarterTurnAreTappedAndUndone() {
        val editor = openEditorOnPhoto()
        val transform = editor.stateHandler.getStateModel(TransformSettings::class.java)
        editor.menuState.setToolPanel("imgly_tool_transform", TransformToolPanel::class.java)
        editor.menuState.T("imgly_tool_transform")
        ShadowLooper.idleMainLooper()
        val view = editor.menuState.A().view
        val aspects = list(view, R.id.optionList)
        val quick = list(view, R.id.quickOptionList)
        tapItem(view.findViewById(R.id.optionList), aspects.items().first { (it as AspectOption).currentId == "imgly_crop_1_1" })
        quick.onItemClicked(quick.items().first { (it as QuickOption2).id == 2 }) // a quarter turn
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(80f, 0f, 560f, 480f, 90f), cropAndTurn(transform))

        repeat(2) { quick.onItemClicked(quick.items().first { (it as QuickOption2).id == 0 }) } // undo, twice
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(0f, 0f, 640f, 480f, 0f), cropAndTurn(transform))
    }

    /** With no fixed aspect, the crop's sides swap around its centre: turned, the whole photo shows upright. */
    @Test
    fun aQuarterTurnOfAFreeCropTurnsItAroundItsCentre() {
        val transform = openEditorOnPhoto().stateHandler.getStateModel(TransformSettings::class.java)
        transform.setOrientation(90)
        assertEquals(listOf(80f, -80f, 560f, 560f, 90f), cropAndTurn(transform))
    }

    /** The flip shows on the stage: the photo's red left half is then on the right. */
    @Test
    fun theStageShowsTheFlippedPhoto() {
        val photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE); Canvas(this).drawRect(0f, 0f, 32f, 48f, Paint().apply { color = Color.RED }) }
        val editor = openEditor(photo)
        idleUntil { editor.stateHandler.getStateModel(LoadState::class.java).sourceSize.width > 0 }
        val quick = list(openPanel(editor, "imgly_tool_transform", TransformToolPanel::class.java).view, R.id.quickOptionList)
        quick.onItemClicked(quick.itemAt(3)) // the horizontal flip
        ShadowLooper.idleMainLooper()
        val stage = find(editor.window.decorView, EditorViewBase::class.java)!!
        val drawn = Bitmap.createBitmap(stage.width, stage.height, Bitmap.Config.ARGB_8888).also { stage.draw(Canvas(it)) }
        assertEquals(listOf(Color.BLUE, Color.RED), listOf(drawn.getPixel(20, stage.height / 2), drawn.getPixel(300, stage.height / 2)))
    }

    /** The editor as the home screen opens it on a 640 x 480 photo, once the photo's size has reached the transform settings. */
    private fun openEditorOnPhoto(): ImglyEditorActivity {
        val editor = com.velrelia.stickereditor.imgly.openEditorOnPhoto()
        val transform = editor.stateHandler.getStateModel(TransformSettings::class.java)
        val end = System.currentTimeMillis() + 5000
        while (transform.aspect == null && System.currentTimeMillis() < end) {
            Thread.sleep(20) // the photo is read on a worker; its size then reaches the transform settings
            ShadowLooper.idleMainLooper()
        }
        return editor
    }

    private fun cropAndTurn(transform: TransformSettings): List<Float> {
        val crop = transform.obtainCropRect()
        return listOf(crop.left, crop.top, crop.right, crop.bottom, transform.totalRotation).also { crop.recycle() }
    }
}
