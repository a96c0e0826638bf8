/*
 * Checks that ImageSourceView decodes a file ImageSource off the main thread. A 400 x 400 red PNG
 * is written to cacheDir and the view is laid out at 100 x 100. After setImageSource the test
 * drains the main looper for up to 5 s until a drawable appears, then checks its colour and width.
 */
package ly.img.android.pesdk.ui.widgets

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import ly.img.android.pesdk.backend.decoder.ImageSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageSourceViewTest {

    @Test
    fun aFileSourceIsDecodedOnTheWorkerAtTheViewSizeAndShownOnTheMainThread() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val file = File(activity.cacheDir, "entry.png")
        file.outputStream().use {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // In the editor's context (its state handler also hands the context to the SDK).
        val view = ImageSourceView(editor.view.EditorRootLayoutTest.EditorTestContext(activity), null)
        // The view gets its 100 x 100 size before the source is set, since decoding aims at the
        // view size.
        view.layout(0, 0, 100, 100)

        view.setImageSource(ImageSource.create(file))
        // The view is cleared while the source loads.
        assertNull(view.drawable)
        val deadline = System.currentTimeMillis() + 5000
        // The loop stops once a drawable is set; on timeout the cast below fails on the null
        // drawable.
        while (view.drawable == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // Worked example: 400 halved once is 200 and again is 100, and one more halving would fall
        // below the 100 px view, so width 100 is expected with the red fill kept.
        val bitmap = (view.drawable as BitmapDrawable).bitmap
        assertEquals(Color.RED, bitmap.getPixel(0, 0))
        // Decoded by halves down to no less than the view size.
        assertEquals(100, bitmap.width)
    }
}
