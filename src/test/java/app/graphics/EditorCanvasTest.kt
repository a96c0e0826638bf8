/*
 * Drives the photo editor's canvas on the real editor layout under Robolectric's native graphics,
 * so views get measured, laid out and drawn into real pixels. For each test the activity is
 * inflated from activity_edit_image, and the source view gets a solid blue 400×300 bitmap. One
 * recording listener is wired into the editor's focus, layer-stack and brush hooks, and the window
 * is laid out at 1080×1920. Tests then add layers, call the editor or send synthetic touches, and
 * check the recorded event strings, the view state, the translations or the drawn pixels.
 */
package app.graphics

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.ViewType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import thug.life.photo.sticker.maker.R

/** The editor screen's canvas: stickers, texts and brush strokes on the photo. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorCanvasTest {
    /**
     * setup() brings the activity to resumed before the content view is set, so the layout below
     * hangs in a live window.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().also {
        it.setContentView(R.layout.activity_edit_image)
    }
    private val view: PhotoEditorView = activity.findViewById(R.id.photoEditorView)
    private val editor = PhotoEditor(EditorCallbacks.EditorViews(activity, view))
    private val events = ArrayList<String>()

    init {
        // Records focus, add, remove, start and stop callbacks as strings; move and change
        // callbacks are ignored so a drag does not flood the list.
        val listener = object : InFocusListener {
            override fun onInFocusViewChangeListener(view: View?) { events += "focus ${view?.tag}" }
            override fun onViewAdded(viewType: ViewType?, numberOfAddedViews: Int) { events += "added $viewType $numberOfAddedViews" }
            override fun onViewRemoved(viewType: ViewType?, numberOfAddedViews: Int) { events += "removed $viewType $numberOfAddedViews" }
            override fun onStartViewChangeListener(viewType: ViewType?) { events += "start $viewType" }
            override fun onMoveViewChangeListener(viewType: ViewType?) {}
            override fun onStopViewChangeListener(viewType: ViewType?) { events += "stop $viewType" }
            override fun onViewChanged() {}
        }
        // The same listener sits on all three hooks, so events holds their calls interleaved in
        // the order they happen.
        editor.inFocusListener = listener
        editor.layerStack.listener = listener
        editor.brushListener.listener = listener
        // A known solid colour lets the save test tell photo pixels from sticker pixels.
        view.source.setImageBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) })
        layout()
    }

    /**
     * Measures and lays out the whole window at exactly 1080×1920, then runs pending main-looper
     * tasks, so newly added views get a size and posted work is done before any assertion.
     */
    private fun layout() {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Sends one single-pointer event with coordinates local to the target view, and recycles it
     * after dispatch.
     */
    private fun touch(target: View, action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(time, time, action, x, y, 0)
        target.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun aStickerAppearsOnTheCanvasSelectedAndMovesWithTheFinger() {
        val sticker = StickerGraphic(activity)
        sticker.imageView.setImageBitmap(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })
        // The sticker follows the finger only through this touch listener, which the test attaches
        // itself.
        sticker.view.setOnTouchListener(LayerTouchListener(editor, sticker.view))

        editor.addLayer(sticker)
        // Laid out again so the newly added sticker view has a non-zero size.
        layout()

        assertSame(view, sticker.view.parent)
        assertEquals(listOf(sticker.view), editor.viewState.addedViews)
        assertSame(sticker.view, editor.viewState.selectedView)
        // Focus is reported cleared (null tag) before the add is reported with a count of one.
        assertEquals(listOf("focus null", "added IMAGE 1"), events)
        assertTrue(sticker.view.width > 0)

        touch(sticker.view, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(sticker.view, MotionEvent.ACTION_MOVE, 40f, 30f)
        touch(sticker.view, MotionEvent.ACTION_UP, 40f, 30f)
        // The finger went from (10, 10) to (40, 30), so the view is expected to be shifted by 30
        // and 20.
        assertEquals(30f, sticker.view.translationX)
        assertEquals(20f, sticker.view.translationY)
    }

    @Test
    fun aTextLayerCanBeRemovedAgain() {
        val text = TextGraphic(activity)
        text.textView.text = "Hello"
        editor.addLayer(text)
        // Drops the add events so only the removal sequence is checked.
        events.clear()

        editor.removeSelectedView()

        assertTrue(editor.viewState.addedViews.isEmpty())
        assertEquals(-1, view.indexOfChild(text.view))
        // The removal is reported with the count left, 0, before the focus is cleared.
        assertEquals(listOf("removed TEXT 0", "focus null"), events)
    }

    @Test
    fun aBrushStrokeIsDrawnInTheChosenColour() {
        val drawing = view.drawingView
        // Drawing is enabled and the colour and size are set before any touch; the relayout below
        // gives the drawing view its size.
        drawing.enableDrawing(true)
        drawing.currentShapeBuilder.withShapeColor(Color.RED).withShapeSize(20f)
        layout()

        touch(drawing, MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(drawing, MotionEvent.ACTION_MOVE, 200f, 100f)
        touch(drawing, MotionEvent.ACTION_UP, 300f, 100f)

        assertTrue(editor.viewState.addedViews.contains(drawing))
        assertEquals(listOf("start BRUSH_DRAWING", "stop BRUSH_DRAWING"), events)
        val pixels = Bitmap.createBitmap(drawing.width, drawing.height, Bitmap.Config.ARGB_8888)
        drawing.draw(Canvas(pixels))
        // The stroke runs along y = 100 with size 20, so (150, 100) lies on it while (150, 60) is
        // 40 px off and stays transparent.
        assertEquals(Color.RED, pixels.getPixel(150, 100))
        assertEquals(0, pixels.getPixel(150, 60))
    }

    @Test
    fun savingWritesAPngWithThePhotoAndItsStickers() {
        val sticker = StickerGraphic(activity)
        sticker.imageView.setImageBitmap(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })
        editor.addLayer(sticker)
        layout()
        val file = java.io.File(activity.filesDir, "saved.png")
        var saved: String? = null
        val callback = object : EditorCallbacks.SaveCallback {
            override fun onSuccess(imagePath: String) { saved = imagePath }
            override fun onFailure(exception: Exception) { throw exception }
        }

        // Calling onBitmapReady directly makes the saver render and write the file before the next
        // line, reporting the path through the callback.
        BitmapSaver(editor, callback, ja.burhanrashid52.photoeditor.SaveSettings.Builder().build(), file.absolutePath).onBitmapReady(null)

        assertEquals(file.absolutePath, saved)
        // The written file is decoded back to a bitmap to check its pixels.
        val png = java.io.File(saved!!).readBytes().let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) }
        val inSticker = IntArray(2).also { sticker.imageView.getLocationInWindow(it) }
        val origin = IntArray(2).also { view.parentLayout.getLocationInWindow(it) }
        // Window positions become image coordinates by subtracting the parent layout's window
        // origin; +25 reaches the middle of the 50×50 red sticker.
        assertEquals(Color.RED, png.getPixel(inSticker[0] - origin[0] + 25, inSticker[1] - origin[1] + 25))
        val photo = IntArray(2).also { view.source.getLocationInWindow(it) }
        // Five pixels in from the photo's bottom-right corner must still be the blue photo.
        assertEquals(Color.BLUE, png.getPixel(photo[0] - origin[0] + view.source.width - 5, photo[1] - origin[1] + view.source.height - 5))
    }

    @Test
    fun aNewStickerIsSizedForTheZoomAndUprightOnATurnedCanvas() {
        val sticker = StickerGraphic(activity)
        editor.addLayer(sticker)
        // A zoom of 2 and a 30° turn are set before positioning, and the positioner is expected to
        // counter both.
        view.parentLayout.scaleX = 2f
        view.parentLayout.scaleY = 2f
        view.canvasLayout.rotation = 30f

        app.editor.StickerPositioner(view).positionView(sticker.view)

        // At zoom 2 the sticker is drawn at 1 - (2 - 1) / 3 of its size, turned back by 30 degrees.
        assertEquals(2f / 3f, sticker.view.scaleX, 0.001f)
        // The canvas turn is cancelled by turning the sticker the other way.
        assertEquals(-30f, sticker.view.rotation)
    }

    @Test
    fun aLockedImageDoesNotZoomButATapClearsTheSelection() {
        val sticker = StickerGraphic(activity)
        editor.addLayer(sticker)
        // With the zoom locked, a press on the layout must leave its scale alone but still clear
        // the sticker that the add selected.
        view.lockedZoom = true
        touch(view.parentLayout, MotionEvent.ACTION_DOWN, 500f, 500f)
        assertNull(editor.viewState.selectedView)
        assertEquals(1f, view.parentLayout.scaleX)
    }
}
