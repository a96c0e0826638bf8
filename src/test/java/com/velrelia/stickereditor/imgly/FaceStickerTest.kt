package com.velrelia.stickereditor.imgly

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.net.Uri
import android.util.Size
import android.view.View
import android.view.ViewGroup
import androidx.startup.InitializationProvider
import app.editor.glue.ActivityIntentBuilder
import app.editor.glue.StartActivityForResultTask
import app.settings.SettingsList
import app.sticker.filters.StickerUtils
import app.sticker.imgly.StickerGeometry
import com.velrelia.stickereditor.imgly.sticker.StickerActivity
import license.Product
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** Opens the editor on a new photo (by default a blank 64 x 48 one) as the home screen does. */
fun openEditor(picture: Bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)): ImglyEditorActivity {
    val app = RuntimeEnvironment.getApplication()
    Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
    val photo = File(app.filesDir, "photo.png")
    photo.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    val settings = SettingsList(Product.PESDK)
    settings.getSettings(LoadSettings::class.java).source = Uri.fromFile(photo)
    val home = Robolectric.buildActivity(Activity::class.java).setup().get()
    ActivityIntentBuilder(home, ImglyEditorActivity::class.java).withSettingsList(settings).startActivityForResult(home, 1)
    return Robolectric.buildActivity(ImglyEditorActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
}

fun <T : View> find(view: View, type: Class<T>): T? = when {
    type.isInstance(view) -> type.cast(view)
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
    else -> null
}

fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (!done() && System.currentTimeMillis() < end) {
        Thread.sleep(20) // results, sticker rows and draft writes come from other threads
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }
}

/** Opens the picker from the editor's sticker item and answers with a local sticker [name] of [category]. */
fun pickSticker(editor: ImglyEditorActivity, name: String, category: String): ThugImageStickerLayerSetting {
    val view = find(editor.window.decorView, ImglyDummyView::class.java)!!
    StartActivityForResultTask(editor, view, Intent(editor, StickerActivity::class.java)).run()
    val picker = shadowOf(editor).nextStartedActivityForResult.intent
    shadowOf(editor).receiveResult(picker, Activity.RESULT_OK,
        Intent().putExtra("is_remote", false).putExtra("resource_id", name).putExtra("category", category))

    val layers = view.stateHandler.getSettings(LayerListSettings::class.java)
    idleUntil { (layers.selectedLayer as? ThugImageStickerLayerSetting)?.L0()?.assetId == name }
    val sticker = layers.selectedLayer as ThugImageStickerLayerSetting
    assertEquals(name, sticker.L0().assetId)
    assertSame(sticker, layers.layers.last())
    return sticker
}

/** A sticker picked in the editor is placed on the face the detector found. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceStickerTest {
    @After
    fun noFace() {
        StickerGeometry.secondPoint = null
        StickerGeometry.thirdPoint = null
        StickerGeometry.scale = 0f
    }

    @Test
    fun glassesArePlacedAtTheEyesScaledAndTurnedWithTheHead() {
        // The face in a 640 x 480 photo: eyes 100 px apart at y 300, the head turned 10 degrees.
        StickerGeometry.imageSize = Size(640, 480)
        StickerGeometry.secondPoint = PointF(270f, 300f)
        StickerGeometry.thirdPoint = PointF(370f, 300f)
        StickerGeometry.scale = 10f

        val sticker = pickSticker(openEditor(), StickerUtils.glassesIds.first(), "600")

        // Width 1.8 x the eye distance over the sticker's width (640 * 350 on a 320 px display),
        // centred between the eyes and raised by that width; turned against the head.
        assertEquals(320, RuntimeEnvironment.getApplication().resources.displayMetrics.widthPixels)
        assertEquals(180.0 / 700, sticker.p0(), 1e-6)
        assertEquals(0.5, sticker.t0(), 1e-6)
        assertEquals((300 - 180.0) / 480, sticker.u0(), 1e-6)
        assertEquals(-10f, sticker.N0(), 0f)
    }

    @Test
    fun aStickerOfACategoryWithoutAFaceAnchorGoesToTheMiddle() {
        StickerGeometry.secondPoint = PointF(270f, 300f)
        StickerGeometry.thirdPoint = PointF(370f, 300f)

        val sticker = pickSticker(openEditor(), StickerUtils.glassesIds.first(), "603")

        assertEquals(listOf(0.5, 0.5, 0.5), listOf(sticker.t0(), sticker.u0(), sticker.p0()))
        assertEquals(0f, sticker.N0(), 0f)
    }
}
