/*
 * Shows the editor's bottom sheets and its text dialog on a plain AppCompat activity, taps rows in
 * their lists and checks what they report. Each sheet gets its listener before it is shown. Once
 * the main looper is idled the dialog exists, and a row is laid out and clicked. The test then
 * checks the listener's result and whether the sheet dismissed itself. In the filter sheet the
 * first row reports null and the others report an asset curve file, which must parse as a GPUImage
 * tone curve.
 */
package app.sticker2

import android.app.Application
import android.graphics.Color
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import thug.life.photo.sticker.maker.R
import thug.life.photo.sticker.maker.TextEditorDialogFragment

/** The editor screen's filter sheet and text dialog, shown on a plain host activity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditImageSheetsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Measures and lays out the list so the adapter binds its rows, clicks the item at the given
     * position, then idles the looper so dismissals and posted listener calls run. Raw ints as
     * measure specs carry the UNSPECIFIED mode.
     */
    private fun clickRow(list: RecyclerView, position: Int) {
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun filterSheetReportsTheCurveFileAndItReadsAsAToneCurve() {
        val picked = ArrayList<String?>()
        val sheet = EmojiBottomSheetFragment2()
        sheet.listener = object : EmojiBottomSheetFragment2.FilterListener {
            override fun onFilterSelected(filterPath: String?) { picked += filterPath }
        }
        // The listener is set before show because the pick is only reported through it.
        sheet.show(activity.supportFragmentManager, "filter")
        shadowOf(Looper.getMainLooper()).idle()

        // Position 1 is the first row after the removal row.
        clickRow(sheet.dialog!!.findViewById(R.id.rvEmoji), 1)

        assertEquals(listOf("pack1_1.acv"), picked)
        // The sheet is expected to dismiss itself after a pick.
        assertFalse(sheet.isAdded)
        // The curve file is read the way the editor applies it.
        activity.assets.open(picked[0]!!).use { GPUImageToneCurveFilter().setFromCurveFileInputStream(it) }
    }

    @Test
    fun filterSheetFirstRowRemovesTheFilter() {
        val picked = ArrayList<String?>()
        val sheet = EmojiBottomSheetFragment2()
        sheet.listener = object : EmojiBottomSheetFragment2.FilterListener {
            override fun onFilterSelected(filterPath: String?) { picked += filterPath }
        }
        sheet.show(activity.supportFragmentManager, "filter")
        shadowOf(Looper.getMainLooper()).idle()

        clickRow(sheet.dialog!!.findViewById(R.id.rvEmoji), 0)

        // The removal row reports exactly once, with a null path.
        assertEquals(1, picked.size)
        assertNull(picked[0])
    }

    @Test
    fun overlayAndBackgroundSheetsReportThePickedArt() {
        val picked = ArrayList<Int>()
        val overlays = StickerEmojiSheetFragment()
        overlays.listener = object : StickerEmojiSheetFragment.OverlayListener {
            override fun onOverlaySelected(overlayResId: Int) { picked += overlayResId }
        }
        val backgrounds = EmojiBottomSheetFragment()
        backgrounds.listener = object : EmojiBottomSheetFragment.BackgroundListener {
            override fun onBackgroundSelected(backgroundResId: Int) { picked += backgroundResId }
        }

        overlays.show(activity.supportFragmentManager, "overlay")
        shadowOf(Looper.getMainLooper()).idle()
        // Overlay row 3 and background row 0 are expected to give the two drawables asserted
        // below.
        clickRow(overlays.dialog!!.findViewById(R.id.rvEmoji), 3)
        backgrounds.show(activity.supportFragmentManager, "background")
        shadowOf(Looper.getMainLooper()).idle()
        clickRow(backgrounds.dialog!!.findViewById(R.id.rvEmoji), 0)

        // The overlay list starts with "none"; the background list with the blurred photo.
        assertEquals(listOf(R.drawable.overlay3, R.drawable.blur_text), picked)
        // Both sheets are expected to close after their pick.
        assertFalse(overlays.isAdded || backgrounds.isAdded)
    }

    @Test
    fun textDialogReportsTextColourAndFont() {
        var result: Triple<String?, Int, String?>? = null
        val dialog = TextEditorDialogFragment.show(activity)
        dialog.listener = object : TextEditorDialogFragment.TextEditorListener {
            override fun onDone(inputText: String, colorCode: Int, typeFace: String?) {
                result = Triple(inputText, colorCode, typeFace)
            }
            override fun onShow() {}
            override fun onDismiss() {}
        }
        shadowOf(Looper.getMainLooper()).idle()
        // requireView works only once the idle above has created the dialog's view.
        val root = dialog.requireView()

        // Colour row 5 is expected to be #FFF44336 and font row 2 font_abc_2.ttf.
        clickRow(root.findViewById(R.id.add_text_color_picker_recycler_view), 5)
        clickRow(root.findViewById(R.id.add_text_font_picker_recycler_view), 2)
        root.findViewById<EditText>(R.id.add_text_edit_text).setText("Hello")
        root.findViewById<android.view.View>(R.id.add_text_done_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The entered text, the colour as an ARGB int and the font file name arrive together in
        // one onDone call.
        assertEquals(Triple("Hello", Color.parseColor("#FFF44336"), "font_abc_2.ttf"), result)
    }
}
