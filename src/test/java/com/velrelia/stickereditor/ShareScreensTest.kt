/*
 * Checks the share, gallery and licence screens under Robolectric, each opened through its intent
 * as the app opens it. A fake media store answers every query with four rows, of which the gallery
 * must list only the first and third; image bytes come from input streams registered on the shadow
 * content resolver, keyed by content URI. A share button is checked by popping the chooser intent
 * its click started and unwrapping the intent inside it. Billing is seeded through the default
 * shared preferences before a screen starts, and the screen is then paused and resumed so the
 * banner is decided again.
 */
package com.velrelia.stickereditor

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.startup.InitializationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import androidx.viewpager.widget.ViewPager
import gallery.ItemGallery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity
import thug.life.photo.sticker.maker.R
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** A media store holding the app's saved images and others, as the device's would. */
class FakeMediaStore : ContentProvider() {
    override fun onCreate() = true
    /**
     * The URI, selection, arguments and order are all ignored, so every query gets the same four
     * rows; a null projection throws through the `!!` below.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
        val rows = listOf(
            mapOf("_id" to 1L, "_display_name" to "PhotoStickerMaker-2026-01-02_10-00-00.png", "_data" to "/sdcard/DCIM/PhotoStickerMaker-2026-01-02_10-00-00.png", "relative_path" to "DCIM/"),
            mapOf("_id" to 2L, "_display_name" to "IMG_0001.jpg", "_data" to "/sdcard/DCIM/Camera/IMG_0001.jpg", "relative_path" to "DCIM/Camera/"),
            mapOf("_id" to 3L, "_display_name" to "edited.png", "_data" to "/sdcard/Pictures/PhotoStickerMaker/edited.png", "relative_path" to "Pictures/PhotoStickerMaker/"),
            mapOf("_id" to 4L, "_display_name" to "Screenshot_1.png", "_data" to "/sdcard/Pictures/Screenshots/Screenshot_1.png", "relative_path" to "Pictures/Screenshots/"),
        )
        val cursor = MatrixCursor(projection!!)
        // Values are laid out in the projection's column order, and a requested column that a
        // row's map lacks becomes null.
        rows.forEach { row -> cursor.addRow(projection.map { row[it] }) }
        return cursor
    }
    /**
     * Writes change nothing: insert returns no URI, and delete and update report zero rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class ShareScreensTest {
    /**
     * JUnit builds a new instance for each test, so each test reads the application of its own
     * Robolectric run.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // Installs the androidx startup provider so its initializers have run before any screen is
        // built.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
    }

    /** Opens a screen as the program does: by its intent, injected from the application's graph. */
    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(app, type)): T = Robolectric.buildActivity(type, intent).setup().get()

    /**
     * The single-image screen takes its image from the intent's data URI.
     */
    private fun shareSingle(uri: Uri) = open(ShareActivitySingle::class.java, Intent(app, ShareActivitySingle::class.java).setData(uri))

    /** The app-specific intent inside the chooser that a share button started. */
    private fun sharedIntent(activity: Activity): Intent {
        // Robolectric pops each started intent off a queue, so every click must be read exactly
        // once, in order.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The `!!` fails the test if the chooser carries no wrapped intent.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    /** The four share buttons each show their icon. */
    private fun shareButtonsShow(activity: Activity) =
        listOf(R.id.facebook, R.id.instagram, R.id.whatsapp, R.id.more).all { activity.findViewById<ImageView>(it).drawable != null }

    @Test
    fun shareSingleHandsTheImageToTheChosenApp() {
        // This URI is never opened here; it is only compared with the shared stream extra.
        val image = Uri.parse("content://media/external/images/media/7")
        val activity = shareSingle(image)
        // Not installed from a store here, so "rate now" is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ratenow).visibility)
        assertTrue(shareButtonsShow(activity))

        activity.findViewById<View>(R.id.whatsapp).performClick()
        val send = sharedIntent(activity)
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("com.whatsapp", send.`package`)
        assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM))
        // The caption is built as "Made with ", then the app name, then " Android app".
        assertEquals("Made with " + app.getString(R.string.app_name) + " Android app", send.getStringExtra(Intent.EXTRA_TEXT))

        activity.findViewById<View>(R.id.more).performClick()
        // The generic button sets no package, so the chooser can offer any app.
        assertNull(sharedIntent(activity).`package`)

        activity.findViewById<View>(R.id.CardViewShare).performClick()
        val link = sharedIntent(activity)
        assertEquals("text/plain", link.type)
        // The link text is the string resource with the package name appended directly, with no
        // separator between them.
        assertEquals(app.getString(R.string.check_out_thug_life_app) + app.packageName, link.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun saveACopyWritesTheImageBytesIntoThePickedDocument() {
        // Each byte is its index truncated to a byte, so the values wrap (index 200 gives -56),
        // and a reordered or dropped chunk would show up in the comparison.
        val image = ByteArray(2500) { it.toByte() }
        val source = Uri.parse("content://media/external/images/media/7")
        // The supplier runs on each open, so every read starts from the first byte.
        shadowOf(app.contentResolver).registerInputStreamSupplier(source) { ByteArrayInputStream(image) }
        val activity = shareSingle(source)

        activity.findViewById<View>(R.id.btn_save_image).performClick()
        val create = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.action)
        val document = Uri.parse("content://documents/document/copy.png")
        val copy = ByteArrayOutputStream()
        // The stream is registered before the result arrives. The comparison below follows without
        // idling the looper, so the copy must be complete by the time receiveResult returns.
        shadowOf(app.contentResolver).registerOutputStream(document, copy)
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, Intent().setData(document))

        assertEquals(image.toList(), copy.toByteArray().toList())
    }

    @Test
    fun galleryListsOnlyTheAppsImagesAndATapOpensTheSharePagerOnIt() {
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        // The permission is granted before the screen opens, so the gallery can query on start
        // instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Only ids 1 and 3 get bytes, because only they are expected as thumbnails.
        listOf("1", "3").forEach { shadowOf(app.contentResolver).registerInputStreamSupplier(Uri.parse("content://media/external/images/media/$it")) { ByteArrayInputStream(png) } }
        val activity = open(GalleryActivity::class.java)

        val grid = activity.findViewById<GridView>(R.id.galleryGridView)
        // Each item's last path segment is its media id; rows 2 and 4 must have been filtered out.
        val shown = (0 until grid.adapter.count).map { (grid.adapter.getItem(it) as ItemGallery).uri.lastPathSegment }
        assertEquals(listOf("1", "3"), shown)
        // The cells have their height, so each thumbnail is loaded into its image view.
        val images = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<ImageView>(R.id.img_theme) }
        assertEquals(2, images.size)
        // Polls for up to 5 s, idling the main looper so that thumbnail loads posted back to it
        // are delivered.
        val deadline = System.currentTimeMillis() + 5000
        while (images.any { it.drawable == null } && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        images.forEach { assertTrue(it.height > 0 && it.drawable != null) }

        // Position 1 is the second cell, the image with id 3.
        grid.performItemClick(null, 1, 1)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, next.component!!.className)
        val pager = open(ShareActivity::class.java, next)
        // The pager must open on the tapped position, not on the first image.
        assertEquals(1, pager.findViewById<ViewPager>(R.id.pager).currentItem)
        assertTrue(shareButtonsShow(pager))

        pager.findViewById<View>(R.id.instagram).performClick()
        val send = sharedIntent(pager)
        assertEquals("com.instagram.android", send.`package`)
        // Position 1 maps back to id 3, so the shared stream is that image's URI.
        assertEquals(Uri.parse("content://media/external/images/media/3"), send.getParcelableExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun grantingThePermissionInTheDialogListsTheImages() {
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        // The screen opens without the permission, then the grant is delivered straight to its
        // result callback.
        val activity = open(GalleryActivity::class.java)
        val permission = Manifest.permission.READ_MEDIA_IMAGES
        shadowOf(app).grantPermissions(permission)
        activity.onRequestPermissionsResult(129, arrayOf(permission), intArrayOf(PackageManager.PERMISSION_GRANTED))
        ShadowLooper.idleMainLooper()

        // The screen as it stands after the grant (the one shown, whichever instance that is).
        val shown = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()
        val grid = shown.findViewById<GridView>(R.id.galleryGridView)
        // Two items: the same rows 1 and 3 as when the permission was held from the start.
        assertEquals(2, grid.adapter.count)
    }

    @Test
    fun refusedPermissionShowsTheSettingsDialog() {
        val activity = open(GalleryActivity::class.java)
        val permission = Manifest.permission.READ_MEDIA_IMAGES
        // Without the permission, the screen's first request asks for exactly this one.
        assertEquals(listOf(permission), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        activity.onRequestPermissionsResult(129, arrayOf(permission), intArrayOf(PackageManager.PERMISSION_DENIED))
        // A denial starts the holder activity from the permissions library, which shows the
        // settings dialog only once it is built.
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(AppSettingsDialogHolderActivity::class.java.name, settings.component!!.className)
        Robolectric.buildActivity(AppSettingsDialogHolderActivity::class.java, settings).setup()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.gallery_activity_storage_permission_blocked), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun licenceScreenHidesItsBannerWhenNoAdsIsOwned() {
        val noAds = app.getString(R.string.no_ads_product_id)
        // Written with commit, so the entry is stored before the screen starts billing.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.packageName + "_preferences.products.cache.v2_6", "$noAds>>>>>{\"productId\":\"$noAds\"}>>>>>").commit()
        val controller = Robolectric.buildActivity(LicenseActivity::class.java).setup()
        val activity = controller.get()
        val deadline = System.currentTimeMillis() + 10_000
        // Waits for up to 10 s for the shared billing manager to report ready, idling the looper
        // between checks.
        while (!activity.sharedBillingManager.ready && System.currentTimeMillis() < deadline) {
            Thread.sleep(10) // billing starts in the background; the banner is decided again at the next start
            ShadowLooper.idleMainLooper()
        }
        // The stop and start cycle makes the screen decide the banner again, now that billing
        // knows the product is owned.
        controller.pause().stop().start().resume()
        assertEquals(app.getString(R.string.privacy_policy_and_licence), activity.supportActionBar!!.title)
        // INVISIBLE, not GONE: the banner still keeps its space in the layout.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.adViewContainer).visibility)
    }
}
