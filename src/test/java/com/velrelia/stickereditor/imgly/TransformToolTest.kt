package com.velrelia.stickereditor.imgly

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The transform tool behind the licence gate: its panel is opened directly on the editor's photo,
 * the square aspect and a quarter turn are tapped, and the panel's undo brings the first state back;
 * a finger drags the crop frame's corners on the stage.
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
        val drawn = shot(stage)
        assertEquals(listOf(Color.BLUE, Color.RED), listOf(drawn.getPixel(40, stage.height / 2), drawn.getPixel(280, stage.height / 2)))
    }

    /** On the stage of 320 x 294 px, the 360 x 480 photo (red, green / blue, yellow quarters) is shown at 1 / 1.25 of the fit while the tool is open. */
    @Test
    fun aCornerDraggedInwardCutsItsTwoSidesAndTheFrameTheStageAndTheExportAgree() {
        val (editor, stage) = openToolOnQuarters()
        val photo = undimmed(shot(stage))
        assertEquals(stage.height / 1.25f, photo.height().toFloat(), 3f) // room around the frame
        drag(stage, photo.left, photo.top, photo.left + photo.width() / 4f, photo.top + photo.height() / 4f)
        assertCrop(listOf(90f, 120f, 360f, 480f), editor)

        val drawn = shot(stage)
        val kept = undimmed(drawn)
        val greenFrom = (kept.left until kept.right).first { drawn.getPixel(it, kept.top + 4) == Color.GREEN }
        assertEquals(kept.left + kept.width() / 3f, greenFrom.toFloat(), 2f) // the kept third of the red quarter fills the frame's first third
        assertEquals(Color.rgb(85, 0, 0), drawn.getPixel(kept.left - 4, kept.top + 4)) // the cut part of the photo, dimmed
        accept(editor)
        val saved = saveAndDecode(editor)
        assertEquals(270f, saved.width.toFloat(), 2f)
        assertEquals(360f, saved.height.toFloat(), 2f)
        assertEquals(listOf(Color.RED, Color.GREEN), listOf(saved.getPixel(88, 1), saved.getPixel(92, 1)))
    }

    @Test
    fun aTouchWithoutAMoveKeepsTheCropACornerDraggedOutGivesThePhotoBackAndCancelUndoesADrag() {
        val (editor, stage) = openToolOnQuarters()
        val photo = undimmed(shot(stage))
        drag(stage, photo.right, photo.bottom, photo.right - 40f, photo.bottom - 60f)
        val cut = listOf(0f, 0f, 360f - 40 * 480 / 235.2f, 480f - 60 * 480 / 235.2f)
        assertCrop(cut, editor)
        val kept = undimmed(shot(stage))
        drag(stage, kept.right, kept.bottom, kept.right, kept.bottom)
        assertCrop(cut, editor)
        drag(stage, kept.right, kept.bottom, kept.right + 300f, kept.bottom + 300f)
        assertCrop(listOf(0f, 0f, 360f, 480f), editor)

        drag(stage, photo.right, photo.bottom, photo.right - 40f, photo.bottom - 60f)
        cancel(editor)
        ShadowLooper.idleMainLooper()
        assertCrop(listOf(0f, 0f, 360f, 480f), editor)
    }

    /** With 1:1 and 16:9, a corner dragged inward, straight or slanting, keeps the opposite corner and the ratio, in 2 moves as in 16; dragged out past the photo it stops at its edge. */
    @Test
    fun withAFixedAspectACornerDragKeepsTheOppositeCornerAndTheRatio() {
        val (editor, stage) = openToolOnQuarters()
        val view = editor.menuState.A().view
        for ((aspect, ratio) in listOf("Square" to 1f, "16 : 9" to 16 / 9f)) {
            fun choose() = listOf("Original", aspect).forEach { tapLabelled(view, it) }.also { ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS) }
            fun crop() = cropAndTurn(editor.stateHandler.getStateModel(TransformSettings::class.java)).take(4)
            val inward = listOf(40f to 0f, 30f to 20f).map { (dx, dy) ->
                (2..16 step 14).map { moves ->
                    choose()
                    val start = crop()
                    val frame = undimmed(shot(stage))
                    drag(stage, frame.left, frame.top, frame.left + dx, frame.top + dy, moves)
                    val (left, top, right, bottom) = crop()
                    assertEquals(start[2], right, 2f)
                    assertEquals(start[3], bottom, 2f)
                    assertEquals(ratio, (right - left) / (bottom - top), 0.01f)
                    listOf(left, top)
                }
            }
            inward.forEach { (twoMoves, sixteen) -> assertEquals(twoMoves[0], sixteen[0], 2f); assertEquals(twoMoves[1], sixteen[1], 2f); assertTrue(twoMoves[0] > 1f) }
            val frame = undimmed(shot(stage))
            drag(stage, frame.left, frame.top, frame.left - 300, frame.top - 300)
            assertCrop(listOf(0f, 240 - 180 / ratio, 360f, 240 + 180 / ratio), editor) // the widest crop of the aspect
        }
    }

    /** On a wide photo the square frame (60..420 x 0..360) already touches the top: its top-left corner dragged far out past the top and the left leaves it where it is. */
    @Test
    fun onAWidePhotoASquareFramesCornerDraggedOutPastTwoEdgesLeavesTheFrameWhereItIs() {
        val editor = openEditor(Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })
        idleUntil { editor.stateHandler.getStateModel(TransformSettings::class.java).aspect != null }
        val view = openPanel(editor, "imgly_tool_transform", TransformToolPanel::class.java).view
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val stage = find(editor.window.decorView, EditorViewBase::class.java)!!
        tapLabelled(view, "Square")
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertCrop(listOf(60f, 0f, 420f, 360f), editor)
        val frame = undimmed(shot(stage))
        drag(stage, frame.left, frame.top, frame.left - 300, frame.top - 300)
        assertCrop(listOf(60f, 0f, 420f, 360f), editor)
    }

    /** The fourth to sixth aspect entries read their aspects; a second tap on one turns it, and it reads the turned aspect. */
    @Test
    fun theAspectEntriesReadTheirAspectsAndASecondTapTurnsOne() {
        val (editor, _) = openToolOnQuarters()
        val view = editor.menuState.A().view
        listOf("4 : 3", "3 : 2", "16 : 9", "16 : 9", "9 : 16").forEach { tapLabelled(view, it) }
        assertCrop(listOf(0f, 138.75f, 360f, 341.25f), editor) // the turned entry, tapped, turns back to 16:9
    }

    /** A finger inside the frame moves the photo under it; the crop stops at the photo's edges. */
    @Test
    fun aFingerInsideTheFrameMovesThePhotoUnderItUpToItsEdges() {
        val (editor, stage) = openToolOnQuarters()
        val photo = undimmed(shot(stage))
        drag(stage, photo.left, photo.top, photo.left + photo.width() / 4f, photo.top + photo.height() / 4f)
        val kept = undimmed(shot(stage))
        val moved = 10 * 270f / kept.width() // 10 px on the stage, in photo pixels
        drag(stage, kept.centerX(), kept.centerY(), kept.centerX() + 10, kept.centerY() + 10)
        assertCrop(listOf(90 - moved, 120 - moved, 360 - moved, 480 - moved), editor)
        drag(stage, kept.centerX(), kept.centerY(), kept.centerX() + 300, kept.centerY() + 300)
        assertCrop(listOf(0f, 0f, 270f, 360f), editor)
    }

    private fun openToolOnQuarters(): Pair<ImglyEditorActivity, EditorViewBase> {
        val photo = Bitmap.createBitmap(360, 480, Bitmap.Config.ARGB_8888).apply {
            listOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW).forEachIndexed { i, colour -> Canvas(this).drawRect(i % 2 * 180f, i / 2 * 240f, i % 2 * 180f + 180, i / 2 * 240f + 240, Paint().apply { color = colour }) }
        }
        val editor = openEditor(photo)
        idleUntil { editor.stateHandler.getStateModel(TransformSettings::class.java).aspect != null }
        openPanel(editor, "imgly_tool_transform", TransformToolPanel::class.java)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS) // the stage zooms out for the frame
        return editor to find(editor.window.decorView, EditorViewBase::class.java)!!
    }

    /** Where the stage shows the photo's colours as they are: inside the crop frame, which dims all around it. */
    private fun undimmed(drawn: Bitmap) = boundsWhere(drawn) { it in listOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW) }

    /** A finger on the stage from one point to another, in eight moves unless told, and the stage's refit after it. */
    private fun drag(stage: View, fromX: Number, fromY: Number, toX: Number, toY: Number, moves: Int = 8) {
        val (x, y) = fromX.toFloat() to fromY.toFloat()
        val (dx, dy) = toX.toFloat() - x to toY.toFloat() - y
        stage.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..moves) stage.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + dx * i / moves, y + dy * i / moves, 0))
        stage.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
    }

    private fun assertCrop(expected: List<Float>, editor: ImglyEditorActivity) =
        cropAndTurn(editor.stateHandler.getStateModel(TransformSettings::class.java)).take(4).zip(expected).forEach { (crop, side) -> assertEquals(side, crop, 2f) }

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
