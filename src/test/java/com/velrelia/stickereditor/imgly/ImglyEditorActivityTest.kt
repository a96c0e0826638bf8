package com.velrelia.stickereditor.imgly

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import app.editor.glue.ActivityIntentBuilder
import app.settings.SettingsList
import androidx.startup.InitializationProvider
import license.Product
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The editor opens on the photo that its settings name, as the home screen starts it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImglyEditorActivityTest {
    @Test
    fun theEditorOpensOnThePhoto() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val photo = File(app.filesDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val settings = SettingsList(Product.PESDK)
        settings.getSettings(LoadSettings::class.java).source = Uri.fromFile(photo)
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityIntentBuilder(home, ImglyEditorActivity::class.java).withSettingsList(settings).startActivityForResult(home, 1)
        val intent = shadowOf(home).nextStartedActivityForResult.intent

        val editor = Robolectric.buildActivity(ImglyEditorActivity::class.java, intent).setup().get()
        val load = editor.stateHandler.getStateModel(LoadState::class.java)
        val end = System.currentTimeMillis() + 5000
        while (load.sourceSize.width == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20) // the source is read on a background thread once the editor is initialised
            ShadowLooper.idleMainLooper()
        }

        val size = load.sourceSize
        assertEquals(64 to 48, size.width to size.height)
    }
}
