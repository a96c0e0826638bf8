/*
 * Opens the full editor activity on a small photo and drives it through its tool bar, sheets,
 * dialogs and touches. A local HTTP server serves as the sticker host and answers every path with
 * the same 40×40 red PNG. Before each test, androidx startup initializers run and the device
 * reports OpenGL ES 2. open writes a 64×48 blue photo, starts the activity with its path and waits
 * until the source view shows a bitmap. The helpers row, clickRow, touch and fingers then lay out
 * lists and send input, idling the main looper after each step.
 */
package com.velrelia.stickereditor

import android.app.ActivityManager
import android.content.Intent
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.provider.MediaStore
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import thug.life.photo.sticker.maker.TextEditorDialogFragment
import app.graphics.lockedZoom
import app.graphics.parentLayout
import android.graphics.Color
import android.graphics.PointF
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceLandmark
import kotlin.math.hypot
import kotlin.math.min
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.EntryPointAccessors
import editing.tools.EditingToolsAdapter
import androidx.startup.InitializationProvider
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import app.sticker2.EmojiBottomSheetFragment2
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.PixelBuffer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter
import java.io.DataInputStream
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import android.app.AlertDialog
import app.data.Feature
import kotlinx.coroutines.Dispatchers
import thug.life.photo.sticker.maker.R
import kotlinx.coroutines.runBlocking
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

/** The other editor screen, opened by its intent on a photo. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditImageActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Encodes a solid bitmap as lossless PNG bytes.
     */
    private fun png(width: Int, height: Int, colour: Int) = ByteArrayOutputStream().also {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    // The sticker host: every sticker image is a red square.
    private val sticker = png(40, 40, Color.RED)
    /**
     * Every path gets the red square, so any sticker name loads.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, sticker.size.toLong())
            exchange.responseBody.write(sticker)
            exchange.close()
        }
    }

    @Before
    fun host() {
        server.start()
        System.setProperty("sticker.host", "http://localhost:${server.address.port}")
        // Runs the androidx startup provider so its initializers are done before any activity
        // starts.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        // A phone with OpenGL ES 2 (the tone-curve filters are set up on it).
        shadowOf(app.getSystemService(ActivityManager::class.java)).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
    }

    @After
    fun stop() {
        System.clearProperty("sticker.host")
        server.stop(0)
    }

    /**
     * Polls for up to 10 s. Each turn sleeps 20 ms for background threads and advances the main
     * looper by 100 ms so delayed posts fire. Throws once the deadline passes with the condition
     * still false.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
    }

    private fun open(): EditImageActivity {
        // The blue photo makes the photo's pixels tell apart from the red stickers in the save
        // test.
        val photo = File(app.filesDir, "photo.png").apply { writeBytes(png(64, 48, Color.BLUE)) }
        val intent = Intent(app, EditImageActivity::class.java).putExtra("EditImagePath", photo.path)
        val screen = Robolectric.buildActivity(EditImageActivity::class.java, intent).setup().get()
        // The photo loads asynchronously, so open returns only once a bitmap drawable is shown.
        waitFor { screen.photoEditorView!!.source.drawable is BitmapDrawable }
        return screen
    }

    private fun row(list: RecyclerView, position: Int): View {
        // Exact width and a height of at most 1920, so the list takes its natural height and binds
        // the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun clickRow(list: RecyclerView, position: Int, child: Int = 0) {
        val row = row(list, position)
        (if (child == 0) row else row.findViewById(child)).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Picks the first glasses sticker through the tool bar, the category bar and the sheet. */
    private fun pickSticker(screen: EditImageActivity): View {
        clickRow(screen.findViewById(R.id.rvConstraintTools), 1) // sticker
        clickRow(screen.findViewById(R.id.rvConstraintStickerCategory), 3) // glasses
        val grid = screen.stickerBottomSheet!!.dialog!!.findViewById<RecyclerView>(R.id.rvEmoji)
        // Waits until the grid holds more than one item, that is, until the stickers have arrived.
        waitFor { grid.adapter!!.itemCount > 1 }
        clickRow(grid, 1, R.id.imgSticker)
        // An added sticker may stay invisible until its image has loaded; exactly one added view
        // is expected and returned.
        waitFor { screen.photoEditor!!.viewState.addedViews.any { it.visibility == View.VISIBLE } }
        return screen.photoEditor!!.viewState.addedViews.single()
    }

    @Test
    fun theScreenShowsThePhotoAndAPickedStickerOnIt() {
        val screen = open()
        val shown = (screen.photoEditorView!!.source.drawable as BitmapDrawable).bitmap
        assertEquals(64 to 48, shown.width to shown.height)

        val added = pickSticker(screen)

        assertEquals("glasses1", added.getTag(R.id.sticker_resource_name_tag_key))
        assertNotNull(added.findViewById<ImageView>(R.id.imgPhotoEditorImage).drawable)
    }

    @Test
    fun savingWritesOnePngIntoDcimAndOpensTheShareScreen() {
        val screen = open()
        pickSticker(screen)
        val resolver = shadowOf(app.contentResolver)
        val uri = Uri.parse(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY).toString() + "/1") // the first entry made
        val written = ByteArrayOutputStream()
        // The output stream for that URI is captured; it is reset on each open, so only the last
        // write remains.
        resolver.registerOutputStreamSupplier(uri) { written.apply { reset() } }

        clickRow(screen.findViewById(R.id.rvConstraintTools), 0) // save
        var share: Intent? = null
        // Saving ends by starting the share screen, polled until it is recorded.
        waitFor { shadowOf(screen).nextStartedActivity?.also { share = it } != null }

        assertEquals(ShareActivitySingle::class.java.name, share!!.component!!.className)
        assertEquals(uri, share!!.data)
        val entry = resolver.insertStatements.single().contentValues
        // The entry is created under DCIM as a PNG and starts out pending.
        assertEquals(listOf<Any>(Environment.DIRECTORY_DCIM, "image/png", 1), listOf(entry.getAsString(MediaStore.MediaColumns.RELATIVE_PATH), entry.getAsString(MediaStore.MediaColumns.MIME_TYPE), entry.getAsInteger(MediaStore.MediaColumns.IS_PENDING)))
        // It is then updated with IS_PENDING 0 once the write is done.
        waitFor { resolver.updateStatements.any { it.uri == uri && it.contentValues.getAsInteger(MediaStore.MediaColumns.IS_PENDING) == 0 } }
        val png = written.toByteArray().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // Draws the on-screen canvas layout into a bitmap of its size, to compare with the saved
        // file.
        val canvas = screen.photoEditorView!!.parentLayout.let { Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888).apply { it.draw(Canvas(this)) } }
        val colours = IntArray(canvas.width * canvas.height).also { canvas.getPixels(it, 0, canvas.width, 0, 0, canvas.width, canvas.height) }.toSet()
        assertTrue(Color.RED in colours && Color.BLUE in colours) // the sticker on the photo
        // sameAs compares size, config and every pixel, so the saved file must match the canvas
        // exactly.
        assertTrue(png.sameAs(canvas))
    }

    /** The category bar stays open after a pick; the picked sticker's controls are not under it: a finger on Delete removes the sticker. */
    @Test
    fun aFingerOnDeleteRemovesAStickerPickedWhileTheCategoryBarIsOpen() {
        val screen = open()
        pickSticker(screen)
        // The category bar stays; only the sticker sheet is closed.
        screen.stickerBottomSheet!!.dismiss()
        ShadowLooper.idleMainLooper()

        // The tools row is touched through the window, not clicked directly, so any view laid over
        // it would take the touch instead.
        val delete = screen.findViewById<RecyclerView>(R.id.rvConstraintStickerTools).findViewHolderForAdapterPosition(0)!!.itemView
        val at = IntArray(2).also { delete.getLocationInWindow(it) }
        // 5 px in from the row's top-left corner in window coordinates.
        touch(screen.window.decorView, MotionEvent.ACTION_DOWN, at[0] + 5f, at[1] + 5f)
        touch(screen.window.decorView, MotionEvent.ACTION_UP, at[0] + 5f, at[1] + 5f)

        assertEquals(0, screen.photoEditor!!.viewState.addedViews.size)
    }

    @Test
    fun aClosedStickerSheetOpensAgainWithItsStickersAndSoDoesAnotherCategory() {
        val screen = open()
        clickRow(screen.findViewById(R.id.rvConstraintTools), 1) // sticker
        // Each round adds one more sticker, so round i waits for i + 1 visible views, then closes
        // the sheet by tapping outside it.
        listOf(3, 3, 1).forEachIndexed { i, category -> // glasses, glasses again, another
            clickRow(screen.findViewById(R.id.rvConstraintStickerCategory), category)
            val sheet = screen.stickerBottomSheet!!
            val grid = sheet.dialog!!.findViewById<RecyclerView>(R.id.rvEmoji)
            waitFor { grid.adapter!!.itemCount > 1 }
            clickRow(grid, 1, R.id.imgSticker)
            waitFor { screen.photoEditor!!.viewState.addedViews.count { it.visibility == View.VISIBLE } == i + 1 }
            // A tap outside closes the sheet; the next round must open it again with its stickers.
            sheet.dialog!!.findViewById<View>(com.google.android.material.R.id.touch_outside).performClick() // closed
            ShadowLooper.idleMainLooper()
            assertFalse(sheet.isAdded)
        }
    }

    /**
     * Dispatches to the given view with view-local coordinates, then idles the main looper.
     */
    private fun touch(target: View, action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        MotionEvent.obtain(time, time, action, x, y, 0).also { target.dispatchTouchEvent(it) }.recycle()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Position, size and turn of a view, compared before and after an action.
     */
    private fun place(view: View) = listOf(view.x, view.y, view.scaleX, view.rotation)

    /** A touch of several fingers, each its pointer id and point; [index] is that of the finger a POINTER_ action is about. */
    private fun fingers(target: View, action: Int, points: Map<Int, PointF>, index: Int = 0) {
        val time = SystemClock.uptimeMillis()
        val ids = points.keys.map { id -> MotionEvent.PointerProperties().apply { this.id = id; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = points.values.map { p -> MotionEvent.PointerCoords().apply { x = p.x; y = p.y; pressure = 1f; size = 1f } }
        // The pointer index goes into the action's index bits. Then follow, in order, meta state,
        // buttons, x and y precision of 1, device, edge flags, source and flags.
        MotionEvent.obtain(time, time, action or (index shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), points.size, ids.toTypedArray(), coords.toTypedArray(), 0, 0, 1f, 1f, 0, 0, 0, 0)
            .also { target.dispatchTouchEvent(it) }.recycle()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aDraftWithTwoStickersComesBackAtTheirPlacesWhenTheScreenReopens() {
        val first = open()
        val glasses = pickSticker(first)
        touch(glasses, MotionEvent.ACTION_DOWN, 10f, 10f) // moved with a finger
        touch(glasses, MotionEvent.ACTION_MOVE, 40f, 30f)
        touch(glasses, MotionEvent.ACTION_UP, 40f, 30f)
        val grid = first.stickerBottomSheet!!.dialog!!.findViewById<RecyclerView>(R.id.rvEmoji)
        // A second sticker from the same open sheet, row 2.
        clickRow(grid, 2, R.id.imgSticker)
        waitFor { first.photoEditor!!.viewState.addedViews.count { it.visibility == View.VISIBLE } == 2 }
        // Maps each sticker's name tag to its place as the screen shows it.
        val places = first.photoEditor!!.viewState.addedViews.associate { it.getTag(R.id.sticker_resource_name_tag_key) to place(it) }
        val drafts = first.viewModel.draftSaveRepository.draftSaveDatabase.draftSaveDao()
        // Drafts are saved in the background; waits for both rows before the screen finishes.
        waitFor { runBlocking { drafts.loadAll() }.size == 2 }
        first.finish()
        ShadowLooper.idleMainLooper()

        assertEquals(setOf("glasses1", "glasses2"), places.keys)
        assertTrue(places["glasses1"] != places["glasses2"])
        repeat(2) { // reopened twice: the restored draft still holds both
            val reopened = open()
            waitFor { reopened.photoEditor!!.viewState.addedViews.count { it.visibility == View.VISIBLE } == 2 }
            // One second of looper time lets delayed restores settle before the places are
            // compared.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            // The restored places must equal the saved ones exactly, keyed by sticker name.
            assertEquals(places, reopened.photoEditor!!.viewState.addedViews.associate { it.getTag(R.id.sticker_resource_name_tag_key) to place(it) })
            reopened.finish()
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun whenTheFirstOfTwoFingersLiftsTheStickerDoesNotJumpToTheOther() {
        val glasses = pickSticker(open())
        val (first, second) = PointF(100f, 150f) to PointF(300f, 150f) // on the image, clear of the corner handles
        fingers(glasses, MotionEvent.ACTION_DOWN, mapOf(0 to first))
        // The second finger goes down at index 1 and then the first lifts at index 0, so the
        // finger left is id 1.
        fingers(glasses, MotionEvent.ACTION_POINTER_DOWN, mapOf(0 to first, 1 to second), index = 1)
        fingers(glasses, MotionEvent.ACTION_POINTER_UP, mapOf(0 to first, 1 to second), index = 0)
        val x = glasses.translationX

        fingers(glasses, MotionEvent.ACTION_MOVE, mapOf(1 to PointF(301f, 150f))) // the other finger moves by 1 px

        // The sticker may move by at most 1 px, not jump across the 200 px between the two
        // fingers.
        assertEquals(x, glasses.translationX, 1f)
    }

    /** Enters "Thug" in red through the text tool's dialog; gives the text's view. */
    private fun addText(screen: EditImageActivity): View {
        clickRow(screen.findViewById(R.id.rvConstraintTools), 8) // text
        // The text dialog is found by its tag after the tool row click.
        val dialog = (screen.supportFragmentManager.findFragmentByTag(TextEditorDialogFragment.TAG) as TextEditorDialogFragment).requireView()
        dialog.findViewById<EditText>(R.id.add_text_edit_text).setText("Thug")
        clickRow(dialog.findViewById(R.id.add_text_color_picker_recycler_view), 5) // red
        dialog.findViewById<View>(R.id.add_text_done_tv).performClick()
        ShadowLooper.idleMainLooper()
        return screen.photoEditor!!.viewState.addedViews.single()
    }

    @Test
    fun aTextEnteredInTheTextDialogStandsOnTheCanvasInItsColour() {
        val text = addText(open()).findViewById<TextView>(R.id.tvPhotoEditorText)
        assertEquals("Thug", text.text.toString())
        assertEquals(ContextCompat.getColor(app, R.color.red_color_picker), text.currentTextColor)
    }

    @Test
    fun aTextsViewIsItsTextWithTheHandlesAtItsCornersSoABrushStrokeBesideItIsPainted() {
        val screen = open()
        runBlocking { screen.featureDatabase.featureDao().insertAll(Feature(1, "Brush", 0)) } // unlocked
        val view = addText(screen)
        waitFor { view.width > 0 }
        val text = view.findViewById<View>(R.id.tvPhotoEditorText)
        val corner = view.findViewById<View>(R.id.imgHandleBottomRight)
        val margin = 2 * text.left // the text's margin on each side
        // The view is the text plus its margins, and the bottom-right handle reaches the view's
        // corner.
        assertEquals(listOf(text.width + margin, text.height + margin, view.width, view.height), listOf(view.width, view.height, corner.right, corner.bottom))

        val before = place(view)
        clickRow(screen.findViewById(R.id.rvConstraintTools), 10) // brush
        val drawing = screen.photoEditor!!.drawingView // the stroke goes to the canvas, beside the text
        // Three points 10 px apart, starting 25 px in from the drawing view's bottom-right corner,
        // sent to the editor view.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action -> touch(screen.photoEditorView!!, action, drawing.right - 25f + 10 * i, drawing.bottom - 25f + 10 * i) }
        assertEquals(before, place(view))
        // Exactly one stroke is recorded, and the text's place is unchanged.
        assertEquals(1, drawing.drawingPath.first.size)
    }

    @Test
    fun draggingATextsTopRightHandleOutAlongItsDiagonalEnlargesTheTextWithoutTurningIt() {
        val screen = open()
        val view = addText(screen)
        waitFor { view.width > 0 }
        val handle = view.findViewById<View>(R.id.imgHandleTopRight)
        // The text's scale on screen: its own scale times the canvas zoom.
        val scale = view.scaleX * screen.photoEditorView!!.parentLayout.scaleX
        // The handle's centre in window coordinates; the touches below go to the handle at these
        // values.
        val (x, y) = IntArray(2).also { handle.getLocationInWindow(it) }.map { it + handle.width / 2f }
        val (dx, dy) = view.width / 4f * scale to -view.height / 4f * scale // half the centre-to-corner offset, outward
        val (rotation, size) = view.rotation to view.scaleX

        touch(handle, MotionEvent.ACTION_DOWN, x, y)
        touch(handle, MotionEvent.ACTION_MOVE, x + dx, y + dy)
        touch(handle, MotionEvent.ACTION_UP, x + dx, y + dy)

        assertEquals(rotation, view.rotation, 0.5f)
        // Moving the corner out by half the centre-to-corner offset puts it 1.5 times as far from
        // the centre, so the scale grows by 1.5.
        assertEquals(size * 1.5f, view.scaleX, 0.05f)
    }

    @Test
    fun aBrushStrokeHasTheColourAndSizeSetInTheBrushBarAndTheEraserClearsOverIt() {
        val screen = open()
        runBlocking { screen.featureDatabase.featureDao().insertAll(Feature(1, "Brush", 0)) } // unlocked
        clickRow(screen.findViewById(R.id.rvConstraintTools), 10) // brush
        val controls = screen.findViewById<RecyclerView>(R.id.rvConstraintBrushTools)
        clickRow(controls, 0) // colour
        clickRow(screen.findViewById(R.id.rvColors), 5) // red
        clickRow(controls, 1) // size
        // Progress 30 is expected to become a stroke width of 30.
        screen.findViewById<SeekBar>(R.id.sbSize).progress = 30
        val drawing = screen.photoEditor!!.drawingView
        // A diagonal stroke from (5, 5) through (15, 15) to (25, 25) on the drawing view.
        fun stroke() = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action -> touch(drawing, action, 5f + 10 * i, 5f + 10 * i) }
        // Renders the drawing view and samples (15, 15), which lies on the stroke.
        fun pixel() = Bitmap.createBitmap(drawing.width, drawing.height, Bitmap.Config.ARGB_8888).also { drawing.draw(Canvas(it)) }.getPixel(15, 15)
        stroke()
        val brush = drawing.drawingPath.first.single()!!.paint
        // The stroke takes the colour and size set in the brush bar.
        assertEquals(listOf(ContextCompat.getColor(app, R.color.red_color_picker), 30f), listOf(brush.color, brush.strokeWidth))
        assertEquals(brush.color, pixel())

        clickRow(controls, 3) // eraser
        stroke()
        // After the eraser pass the same pixel is fully transparent.
        assertEquals(0, Color.alpha(pixel()))
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp") // a canvas wider than the sticker image (350 px)
    fun glassesLandBetweenTheGivenEyePointsTurnedWithTheHead() {
        val screen = open()
        waitFor { screen.viewModel.editorState.isInitialized } // the detector has answered (the stand-in finds no face)
        // Eye points 80 px apart across and 20 px down, so their midpoint is (140, 160).
        val (left, right) = PointF(100f, 150f) to PointF(180f, 170f)
        // The face is given an angle of -12, and the expected turn below is 12.
        screen.viewModel.stickerRepository.results.value = Face(-12f, listOf(FaceLandmark(FaceLandmark.LEFT_EYE, left), FaceLandmark(FaceLandmark.RIGHT_EYE, right)))

        val glasses = pickSticker(screen)

        waitFor { glasses.width > 0 }
        // The view is the sticker image, with its handles in the image's corners.
        val image = glasses.findViewById<View>(R.id.imgPhotoEditorImage)
        val corner = glasses.findViewById<View>(R.id.imgHandleBottomRight)
        assertEquals(listOf(image.width, image.height, image.right, image.bottom), listOf(glasses.width, glasses.height, corner.right, corner.bottom))
        // Centred on the eyes' midpoint, as wide as the placement's rule (2.5 eye distances plus the sticker size, at most 80 % of the canvas), turned with the head.
        val width = min(hypot(80f, 20f) * 2.5f + 350, screen.photoEditorView!!.width * 0.8f)
        val placed = listOf(glasses.x + glasses.width / 2f, glasses.y + glasses.height / 2f, glasses.width * glasses.scaleX, glasses.rotation)
        // Centre x, centre y, drawn width and turn, each within 0.5.
        listOf(140f, 160f, width, 12f).zip(placed).forEach { (expected, actual) -> assertEquals(expected, actual, 0.5f) }
    }

    @Test
    fun theImageLockRowLocksTheZoomAndShowsTheIconAndLabelOfItsNextTap() {
        val screen = open()
        val tools = screen.findViewById<RecyclerView>(R.id.rvConstraintTools)
        clickRow(tools, 5) // lock the photo
        val row = row(tools, 5)
        assertTrue(screen.photoEditorView!!.lockedZoom)
        // createdFromResId tells which drawable resource the icon was made from.
        assertEquals(R.drawable.ic_unlock, shadowOf(row.findViewById<ImageView>(R.id.imgToolIcon).drawable).createdFromResId)
        assertEquals(app.getString(R.string.label_unlock_main_image), row.findViewById<TextView>(R.id.txtTool).text.toString())
    }

    @Test
    fun afterAPinchToTwiceTheSizeTheCanvasDoesNotJumpWhenTheFirstFingerLifts() {
        val canvas = open().photoEditorView!!.parentLayout
        val first = PointF(20f, 50f)
        fingers(canvas, MotionEvent.ACTION_DOWN, mapOf(0 to first))
        fingers(canvas, MotionEvent.ACTION_POINTER_DOWN, mapOf(0 to first, 1 to PointF(220f, 50f)), index = 1)
        listOf(260f, 500f).forEach { fingers(canvas, MotionEvent.ACTION_MOVE, mapOf(0 to first, 1 to PointF(it, 50f))) } // spread apart: 240, then 480 px
        fingers(canvas, MotionEvent.ACTION_POINTER_UP, mapOf(0 to first, 1 to PointF(500f, 50f)), index = 0)
        // 2 is 480 / 240: the expected zoom counts from the spread at the first move, not the 200
        // px at the second finger's down.
        assertEquals(2f, canvas.scaleX, 0.05f)
        val x = canvas.translationX

        fingers(canvas, MotionEvent.ACTION_MOVE, mapOf(1 to PointF(501f, 50f))) // the other finger moves by 1 px

        // The canvas may move by at most 1 px, not jump when the remaining finger takes over.
        assertEquals(x, canvas.translationX, 1f)
    }

    @Test
    fun theLockedBrushOpensOnlyAfterTheRewardAdAndStaysUnlockedWhenTheScreenReopens() {
        // The feature database is reached through the Hilt entry point the tools adapter uses,
        // before any screen opens.
        val features = EntryPointAccessors.fromApplication(app, EditingToolsAdapter.DatabaseProvider::class.java).getDatabase().featureDao()
        runBlocking { features.insertAll(Feature(1, "Brush", 1)) } // as the home screen writes it
        val screen = open()
        // A lock counts as shown when its icon is visible on screen and has a drawable.
        fun lockShown(screen: EditImageActivity) = row(screen.findViewById(R.id.rvConstraintTools), 10).findViewById<ImageView>(R.id.imgToolIconLock).let { it.isShown && it.drawable != null }
        waitFor { lockShown(screen) }
        val tools = screen.findViewById<RecyclerView>(R.id.rvConstraintTools)
        assertEquals(row(tools, 0).height, row(tools, 10).height) // the badge keeps the Brush row as high as Save's
        // A rewarded ad must be loaded before the offer is accepted.
        waitFor { screen.adManager.rewardAd != null }
        clickRow(screen.findViewById(R.id.rvConstraintTools), 10) // brush: a reward video is offered
        // Accepting the offer shows the ad; the brush stays closed until the ad is closed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(screen.photoEditor!!.isDrawingVisible)

        ShadowDialog.getLatestDialog().dismiss() // the ad watched and closed
        // The unlock is written in the background and read off the main thread until it lands.
        waitFor { runBlocking(Dispatchers.IO) { features.getCurrent()!!.locked } == 0 }
        screen.finish()
        ShadowLooper.idleMainLooper()

        val reopened = open()
        clickRow(reopened.findViewById(R.id.rvConstraintTools), 10) // brush
        assertTrue(reopened.photoEditor!!.isDrawingVisible)
        assertFalse(lockShown(reopened))
    }

    @Test
    fun withNoRewardAdLoadedTheBrushUnlocksOnceTheBannerPopupHasCountedDown() {
        val screen = open()
        val features = screen.featureDatabase.featureDao()
        runBlocking { features.insertAll(Feature(1, "Brush", 1)) }
        clickRow(screen.findViewById(R.id.rvConstraintTools), 10) // brush: a reward video is offered
        screen.adManager.rewardAd = null // none loaded
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // 29 s of looper time: the lock must still hold before the countdown ends.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS)
        assertEquals(1, runBlocking(Dispatchers.IO) { features.getCurrent()!!.locked })

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS) // the 30 s countdown ends
        // The unlock is written in the background after the countdown, so it is polled.
        waitFor { runBlocking(Dispatchers.IO) { features.getCurrent()!!.locked } == 0 }
    }

    /** The library's off-screen EGL buffer (no EGL here): it hands back a green image of its size. */
    @Implements(PixelBuffer::class)
    class ShadowPixelBuffer {
        /**
         * The size given to the constructor, used for the bitmap that getBitmap returns.
         */
        private var size = 0 to 0
        @Implementation fun __constructor__(width: Int, height: Int) { size = width to height }
        @Implementation fun setRenderer(renderer: android.opengl.GLSurfaceView.Renderer) {}
        /**
         * Each returned bitmap is kept in rendered, so tests can check that the screen shows
         * exactly that object.
         */
        @Implementation fun getBitmap(): Bitmap = Bitmap.createBitmap(size.first, size.second, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.also { rendered = it }
        @Implementation fun destroy() {}
        companion object { var rendered: Bitmap? = null }
    }

    /** The four control-point lists (composite, red, green, blue) of the filter the screen gave to GPUImage. */
    private fun curves(screen: EditImageActivity) = GPUImage::class.java.getDeclaredField("filter").apply { isAccessible = true }.get(screen.gpuImage).let { filter ->
        listOf("rgbComposite", "red", "green", "blue").map { GPUImageToneCurveFilter::class.java.getDeclaredField(it + "ControlPoints").apply { isAccessible = true }.get(filter as GPUImageToneCurveFilter).let { (it as Array<*>).toList() } }
    }

    /**
     * Instrumenting the GPUImage package lets the shadow take the place of its PixelBuffer.
     */
    @Test
    @Config(shadows = [ShadowPixelBuffer::class], instrumentedPackages = ["jp.co.cyberagent.android.gpuimage"])
    fun aPickedToneCurveFilterIsReadFromItsCurveFileAndTheRenderedPhotoIsShown() {
        val screen = open()
        // gpuImage is set up asynchronously after the photo is shown.
        waitFor { screen.gpuImage != null }
        clickRow(screen.findViewById(R.id.rvConstraintTools), 9) // filter
        val sheet = screen.supportFragmentManager.fragments.single { it is EmojiBottomSheetFragment2 } as EmojiBottomSheetFragment2
        clickRow(sheet.dialog!!.findViewById(R.id.rvEmoji), 3) // pack1_3.acv

        // The file: version, curve count, then per curve its point count and (y, x) pairs out of 255.
        val file = DataInputStream(app.assets.open("pack1_3.acv")).use { d ->
            d.readShort()
            // In each pair y is read before x, and both are divided by 255 into the range 0 to 1.
            List(d.readShort().toInt()) { List(d.readShort().toInt()) { val y = d.readShort(); PointF(d.readShort() / 255f, y / 255f) } }
        }
        assertEquals(file, curves(screen))
        val shown = (screen.photoEditorView!!.source.drawable as BitmapDrawable).bitmap
        // An identity check: the shown bitmap is the very one the shadow handed back.
        assertTrue(shown === ShadowPixelBuffer.rendered)
        assertEquals(64 to 48, shown.width to shown.height) // the photo went through the filter

        screen.onFilterSelected("no-such-curve.acv") // the missing file is logged; the plain curve filter is applied
        // The plain filter's control points differ from the file's.
        assertTrue(curves(screen) != file)
        assertTrue((screen.photoEditorView!!.source.drawable as BitmapDrawable).bitmap === ShadowPixelBuffer.rendered)
    }
}
