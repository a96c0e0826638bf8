/*
 * Checks the store that keeps the editor's source image path in the imgly_source preference.
 * Clearing must delete the source file and the draft file and remove the preference, and a blank
 * stored path must give no URI.
 */
package app.sticker.imgly

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImglySourceStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The same preferences object is handed to the store and written by the tests, so their
     * commits are seen by the store at once.
     */
    private val prefs = context.getSharedPreferences("impl-prefs", Context.MODE_PRIVATE)
    private val store = ImglySourceStore(context, prefs)

    @Test
    fun clearSourceDeletesTheSourceFileTheCacheAndThePreference() {
        val source = File(context.filesDir, "source.png").apply { writeText("png") }
        // draftFile is the store's own cache file; writing it makes its deletion observable.
        store.draftFile().writeText("{}")
        prefs.edit().putString("imgly_source", source.path).commit()
        assertEquals(source.path, store.getSourceUri()?.path)

        store.clearSource()

        assertFalse(source.exists())
        assertFalse(store.draftFile().exists())
        assertNull(store.getSourceUri())
    }

    @Test
    fun aBlankSourceGivesNoUri() {
        // A value of one space counts as blank.
        prefs.edit().putString("imgly_source", " ").commit()
        assertNull(store.getSourceUri())
    }
}
