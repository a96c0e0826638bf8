/*
 * Drives the camera screen under Robolectric and follows the picture it takes. openCamera
 * registers one back-facing ShadowCamera, starts the screen from a plain host activity with the
 * intent that host would send, and idles the looper so the preview starts. Each test then clicks
 * views by id and polls with idleUntil, because capture and export finish on a worker thread and
 * post back to the main looper. The tests check four things: the shutter hands a 640 x 480 picture
 * to the photo editor, or returns it directly when doOpenEditorAfterCapture is false; a tap with
 * no open camera doesn't stop later captures; a gallery result that isn't an image only shows a
 * toast.
 */
package ly.img.android.pesdk.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.net.Uri
import android.view.View
import androidx.startup.InitializationProvider
import com.velrelia.stickereditor.imgly.find
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton
import app.editor.glue.ActivityIntentBuilder
import app.settings.SettingsList
import license.Product
import ly.img.android.pesdk.backend.model.state.CameraSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import thug.life.photo.sticker.maker.R
import java.io.File

/** The camera screen takes a picture with the (stand-in) camera and opens the photo editor on it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraPreviewActivityTest {
    /**
     * configure runs on the SettingsList before it is put on the intent, so a test can change
     * settings such as doOpenEditorAfterCapture for the screen it opens.
     */
    private fun openCamera(configure: (SettingsList) -> Unit = {}): CameraPreviewActivity {
        val app = RuntimeEnvironment.getApplication()
        // Setting up the androidx startup InitializationProvider runs the manifest's initializers
        // before any activity, as the app process does.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val settings = SettingsList(Product.PESDK).also(configure)
        // Without a registered CameraInfo the screen finds no camera to open; index 0, facing
        // back, gives it exactly one.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The host only records the start request, so the camera screen below is built from that
        // recorded intent and gets the extras ActivityIntentBuilder wrote.
        ActivityIntentBuilder(home, CameraPreviewActivity::class.java).withSettingsList(settings).startActivityForResult(home, 1)
        val camera = Robolectric.buildActivity(CameraPreviewActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        ShadowLooper.idleMainLooper() // the resumed screen starts the preview
        return camera
    }

    /**
     * decodeFile reads uri.path, so only file URIs work here; an undecodable file gives a null
     * bitmap and the let then throws, failing the test.
     */
    private fun size(uri: Uri) = BitmapFactory.decodeFile(uri.path).let { it.width to it.height }

    /** Runs the main looper until [done] or 10 s: the picture is written on the worker thread. */
    private fun idleUntil(done: () -> Boolean) {
        // Timing out does not fail by itself: after 10 s the loop returns and the assertion that
        // follows reports the failure.
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun theShutterTakesAPictureAndOpensTheEditorWithIt() {
        val camera = openCamera()

        camera.findViewById<View>(R.id.shutterButton).performClick()
        // peek leaves the request queued, so nextStartedActivityForResult on the next line still
        // finds it.
        idleUntil { shadowOf(camera).peekNextStartedActivityForResult() != null }

        val started = shadowOf(camera).nextStartedActivityForResult
        assertEquals(PhotoEditorActivity::class.java.name, started.intent.component!!.className)
        // The settings travel as a bundle under "SETTINGS_LIST" with the parcelled SettingsList
        // under "BUNDLE"; LoadSettings.source is the URI of the file the camera wrote.
        val settings = started.intent.getBundleExtra("SETTINGS_LIST")!!.getParcelable<SettingsList>("BUNDLE")!!
        assertEquals(640 to 480, size(settings.getSettings(LoadSettings::class.java).source!!)) // the camera's preview size
        val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, started.intent).setup().get()
        val load = editor.stateHandler.getStateModel(LoadState::class.java)
        // sourceSize keeps width 0 until the editor has loaded its source, so polling on it waits
        // for that load.
        idleUntil { load.sourceSize.width != 0 }
        assertEquals(640 to 480, load.sourceSize.let { it.width to it.height }) // the editor opened on the picture

        find(editor.window.decorView, AcceptButton::class.java)!!.performClick() // the title bar's accept exports the photo
        // The export finishes the editor with RESULT_OK and the exported file's URI under
        // "RESULT_URI"; its size must still be 640 x 480.
        idleUntil { editor.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertEquals(640 to 480, size(shadowOf(editor).resultIntent.getParcelableExtra("RESULT_URI")!!))
    }

    @Test
    fun aShutterTapWhileNoCameraIsOpenDoesNotBlockTheShutterOnceACameraIsOpen() {
        val camera = openCamera()
        ShadowCamera.clearCameraInfo() // the camera is taken away: switching finds none to open
        // With no camera info, switching leaves the screen without an open camera, so the shutter
        // tap below must start nothing.
        camera.findViewById<View>(R.id.switchCameraButton).performClick()
        camera.findViewById<View>(R.id.shutterButton).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(camera).nextStartedActivityForResult)

        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK }) // back again
        // Switching again opens the restored back camera; the capture must now go through even
        // though the earlier tap failed.
        camera.findViewById<View>(R.id.switchCameraButton).performClick()
        camera.findViewById<View>(R.id.shutterButton).performClick()
        idleUntil { shadowOf(camera).peekNextStartedActivityForResult() != null }

        assertEquals(PhotoEditorActivity::class.java.name, shadowOf(camera).nextStartedActivityForResult?.intent?.component?.className)
    }

    @Test
    fun withoutTheEditorTheScreenReturnsThePicture() {
        // With doOpenEditorAfterCapture false the screen finishes itself with the picture instead
        // of starting the editor.
        val camera = openCamera { it.getSettings(CameraSettings::class.java).doOpenEditorAfterCapture.value = false }

        camera.findViewById<View>(R.id.shutterButton).performClick()
        // The screen finishes only after the file is written, so isFinishing is the signal to wait
        // for.
        idleUntil { camera.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        assertEquals(640 to 480, size(shadowOf(camera).resultIntent.getParcelableExtra("RESULT_URI")!!))
    }

    @Test
    fun aGalleryPickThatIsNoImageOpensNothing() {
        val camera = openCamera()
        // The gallery button starts an ACTION_PICK request; receiveResult below answers it as a
        // picker would.
        camera.findViewById<View>(R.id.galleryButton).performClick()
        val pick = shadowOf(camera).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)

        // A readable file URI whose content does not decode as an image.
        val notAnImage = File(camera.filesDir, "notes.txt").apply { writeText("no picture") }
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(notAnImage)))

        // The only reaction is a toast with imgly_unknown_source_from_gallery, and no editor is
        // started.
        assertEquals(camera.getString(R.string.imgly_unknown_source_from_gallery), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(camera).nextStartedActivityForResult)
    }
}
