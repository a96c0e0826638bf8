package com.velrelia.stickereditor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.startup.InitializationProvider
import com.velrelia.stickereditor.imgly.ImglyEditorActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLooper
import thug.life.photo.sticker.maker.R
import java.io.File
import java.util.concurrent.TimeUnit

/** The home screen, started from the application as the launcher starts it, hands a picked photo to the editor. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the picked file for real
class MainActivityTest {
    private lateinit var activity: MainActivity

    @Before
    fun host() {
        System.setProperty("sticker.host", "http://localhost:9") // no sticker server here: remote stickers fall back to drawables
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
    }

    private lateinit var controller: ActivityController<MainActivity>

    private fun start() {
        // FileProvider keeps each authority's roots for the process; each test has another filesDir.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        ShadowLooper.idleMainLooper()
    }

    /** The user taps "open photo" and the system picker answers with [name] (a file of the "gallery"). */
    private fun pick(name: String, write: (File) -> Unit) {
        val picked = Uri.fromFile(File(activity.cacheDir, name).also(write))
        val open = activity.findViewById<View>(R.id.mainActivityOpenPhoto)
        idleUntil { open.hasOnClickListeners() } // wired once the seed rows are in
        open.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
        ShadowLooper.idleMainLooper()
    }

    /** Runs the main looper, its clock moving on (the sticker loader's retry delays), until [done] or 10 s. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
    }

    @Test
    fun aPickedPhotoOpensTheEditorOnItsCopy() {
        start()
        val app = activity.application as MyApplication
        assertNotNull(app.applicationScope) // the hand-kept Hilt graph injected the application
        assertNotNull(app.installerDetector)
        pick("photo.png") { f ->
            f.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }

        var next: ShadowActivity.IntentForResult? = null
        idleUntil { shadowOf(activity).nextStartedActivityForResult.also { next = it } != null } // after the sticker rows (Room)
        val started = next!!
        assertEquals(ImglyEditorActivity::class.java.name, started.intent.component!!.className)
        assertEquals(1, started.requestCode)
        val copy = File(activity.imglyPhotoEditor.sourceStore.getSourceUri()!!.path!!)
        assertEquals(activity.filesDir, copy.parentFile)
        assertArrayEquals(File(activity.cacheDir, "photo.png").readBytes(), copy.readBytes())
    }

    @Test
    fun aFileOfAnotherTypeIsRefusedWithAMessage() {
        start()
        pick("paper.pdf") { it.writeText("%PDF-1.4") }

        assertNull(shadowOf(activity).nextStartedActivityForResult)
        val bar = activity.window.decorView.findViewById<TextView>(R.id.tv_title)
        assertEquals(activity.getString(R.string.error_pick_image_wrong_format), bar.text.toString())
        assertEquals(Color.WHITE, bar.currentTextColor) // readable on the black message bar
    }

    @Test
    fun aPngThatIsNoImageShowsTheEditorsErrorWhoseOkClosesIt() {
        start()
        pick("fake.png") { it.writeText("no image") }
        var next: ShadowActivity.IntentForResult? = null
        idleUntil { shadowOf(activity).nextStartedActivityForResult.also { next = it } != null }
        val editor = Robolectric.buildActivity(ImglyEditorActivity::class.java, next!!.intent).setup().get()
        var dialog: View? = null
        idleUntil { editor.findViewById<View>(R.id.confirmDialogId).also { dialog = it } != null } // the source is read on a worker

        val ok = dialog!!.findViewById<TextView>(R.id.agreeButton)
        assertEquals(editor.getString(R.string.ok), ok.text.toString())
        ok.performClick()
        assertTrue(editor.isFinishing)
    }

    @Test
    fun noAdsOwnedHidesTheBanner() {
        // The test's own purchase, before billing starts: the billing library's purchase cache says the product is owned.
        val app = RuntimeEnvironment.getApplication()
        val id = app.getString(R.string.no_ads_product_id)
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("${app.packageName}_preferences.products.cache.v2_6", "$id>>>>>{\"productId\":\"$id\"}>>>>>").commit()
        start()
        idleUntil { activity.sharedBillingManager.billingProcessor != null } // billing starts in the background; the banner is decided again at the next start
        controller.pause().stop().start().resume()
        ShadowLooper.idleMainLooper()
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.adViewContainer).visibility)
    }
}
