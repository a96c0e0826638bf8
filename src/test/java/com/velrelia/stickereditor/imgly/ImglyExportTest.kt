package com.velrelia.stickereditor.imgly

import android.app.Activity
import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import androidx.startup.InitializationProvider
import app.assets.items.ImageSticker
import app.editor.glue.ActivityIntentBuilder
import app.settings.SettingsList
import com.velrelia.stickereditor.ShareActivitySingle
import license.Product
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import thug.life.photo.sticker.maker.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit

/** The editor's save writes the edited photo into the gallery and opens the share screen on it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImglyExportTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun <T> await(what: () -> T?): T? {
        val end = System.currentTimeMillis() + 10000
        var value = what()
        while (value == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            value = what()
        }
        return value
    }

    private fun png(name: String, width: Int, height: Int, color: Int) = File(app.filesDir, name).also { f ->
        f.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun savingWritesThePhotoWithItsStickerToTheGalleryAndOpensTheShareScreen() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val media = shadowOf(app.contentResolver)
        val entry = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1) // the first row the media store makes
        val written = ByteArrayOutputStream().also { media.registerOutputStream(entry, it) }
        val settings = SettingsList(Product.PESDK)
        settings.getSettings(LoadSettings::class.java).source = Uri.fromFile(png("photo.png", 64, 48, Color.BLUE))
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityIntentBuilder(home, ImglyEditorActivity::class.java).withSettingsList(settings).startActivityForResult(home, 1)
        val editor = Robolectric.buildActivity(ImglyEditorActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        val load = editor.stateHandler.getStateModel(LoadState::class.java)
        await { load.sourceSize.width.takeIf { it > 0 } }
        val sticker = ThugImageStickerLayerSetting(ImageSticker("red", ImageSource.create(png("red.png", 8, 8, Color.RED)), 0))
        editor.stateHandler.getSettings(LayerListSettings::class.java).addLayer(sticker.setPosition(0.5, 0.5, 0f, 0.25))

        editor.menuState.O()

        val share = await { shadowOf(editor).nextStartedActivity?.takeIf { it.component?.className == ShareActivitySingle::class.java.name } }!!
        assertEquals(entry, share.data)
        val saved = BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size())
        assertEquals(64 to 48, saved.width to saved.height)
        assertEquals(Color.RED, saved.getPixel(32, 24))
        assertEquals(Color.BLUE, saved.getPixel(2, 2))
        val row = media.insertStatements.single().contentValues
        assertEquals("DCIM", row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertTrue(row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches(Regex(app.getString(R.string.application_file_path_prefix) + "-\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.png")))
    }
}
