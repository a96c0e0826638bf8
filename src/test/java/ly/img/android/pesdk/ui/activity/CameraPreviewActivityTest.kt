package ly.img.android.pesdk.ui.activity

import android.app.Activity
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.view.View
import androidx.startup.InitializationProvider
import app.editor.glue.ActivityIntentBuilder
import app.settings.SettingsList
import license.Product
import ly.img.android.pesdk.backend.model.state.LoadSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowLooper
import thug.life.photo.sticker.maker.R

/** The camera screen takes a picture with the (stand-in) camera and opens the photo editor on it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraPreviewActivityTest {
    @Test
    fun theShutterTakesAPictureAndOpensTheEditorWithIt() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityIntentBuilder(home, CameraPreviewActivity::class.java).withSettingsList(SettingsList(Product.PESDK)).startActivityForResult(home, 1)
        val camera = Robolectric.buildActivity(CameraPreviewActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        ShadowLooper.idleMainLooper() // the resumed screen starts the preview

        camera.findViewById<View>(R.id.shutterButton).performClick()
        ShadowLooper.idleMainLooper()

        val started = shadowOf(camera).nextStartedActivityForResult
        assertEquals(PhotoEditorActivity::class.java.name, started.intent.component!!.className)
        val settings = started.intent.getBundleExtra("SETTINGS_LIST")!!.getParcelable<SettingsList>("BUNDLE")!!
        val picture = BitmapFactory.decodeFile(settings.getSettings(LoadSettings::class.java).source!!.path)
        assertEquals(640 to 480, picture.width to picture.height) // the preview size of the camera
        Robolectric.buildActivity(PhotoEditorActivity::class.java, started.intent).setup()
    }
}
