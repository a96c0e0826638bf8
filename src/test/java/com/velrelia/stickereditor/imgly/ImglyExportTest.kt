/*
 * Tests the editor's save path under Robolectric. Most tests write a small photo into the app's
 * files, open the editor on it through the SDK's intent builder, and change its state settings
 * either directly or through panels. They then save with the title bar's accept and decode the
 * bytes that the shadow content resolver caught. save registers an in-memory stream for the media
 * store's first row before the tap, waits for the share screen's intent, and returns the one
 * inserted row with its bytes. Colour checks allow 2 per channel. The last test drives the home
 * screen instead and checks that its draft is cleared once the editor's result comes back.
 */
package com.velrelia.stickereditor.imgly

import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.ViewModelProvider
import androidx.startup.InitializationProvider
import app.assets.filters.BreezyDuotone
import app.assets.items.CropAspectAsset
import app.assets.items.FrameAsset
import app.assets.items.ImageSticker
import app.assets.items.OverlayAsset
import app.blend.BlendMode
import app.brush.paint.StrokeStart
import app.editor.glue.ActivityIntentBuilder
import app.settings.SettingsList
import app.sticker.imgly.StickerRecord
import com.velrelia.stickereditor.MainActivity
import com.velrelia.stickereditor.ShareActivitySingle
import d4.AppRepository
import frames.FrameLayout2
import frames.FrameSide
import graphics.RelativeRectFast
import kotlinx.coroutines.runBlocking
import license.Product
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.ObviLixLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.ui.panels.ObviLixToolPanel
import ly.img.android.pesdk.ui.panels.TextToolPanel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/** Saves with the editor's accept; gives the one media store row made and the bytes written to it. */
fun save(editor: ImglyEditorActivity): Pair<ContentValues, ByteArray> {
    // The shadow resolver records each insert and serves registered streams, so the saved image
    // lands in memory instead of a gallery.
    val media = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
    // Registered before accept so the stream is already in place when the save writes to this row.
    val entry = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1) // the first row the media store makes
    val written = ByteArrayOutputStream().also { media.registerOutputStream(entry, it) }

    // The start of the share screen, awaited below, is what this helper takes as the end of the
    // save.
    accept(editor)

    var share: Intent? = null
    // nextStartedActivity hands each started intent out once, so any other activity is consumed
    // and the loop polls again until the share intent appears or idleUntil's 10 s run out.
    idleUntil { shadowOf(editor).nextStartedActivity?.takeIf { it.component?.className == ShareActivitySingle::class.java.name }.also { share = it } != null }
    // The share screen must open on exactly the row that was written, id 1 here.
    assertEquals(entry, share!!.data)
    // single() fails if the save inserted no row or more than one, so a second export fails here.
    return media.insertStatements.single().contentValues to written.toByteArray()
}

/**
 * BitmapFactory returns null for bytes it cannot decode, and the test then fails at its first
 * pixel read.
 */
fun saveAndDecode(editor: ImglyEditorActivity) = save(editor).second.let { BitmapFactory.decodeByteArray(it, 0, it.size) }

/** The editor's save writes the edited photo into the gallery and opens the share screen on it; the home screen drops the draft when the editor returns. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImglyExportTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Polls what every 20 ms while running the main looper, for up to 10 s. Unlike idleUntil, it
     * returns the first non-null value, or null on timeout, which callers then !! or
     * assertNotNull.
     */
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

    /**
     * Fills a width x height bitmap with color, runs paint on its canvas, and compresses it into
     * the app's files under name. PNG ignores the quality of 100; JPEG uses it.
     */
    private fun image(name: String, width: Int, height: Int, color: Int, format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG, paint: Canvas.() -> Unit = {}) = File(app.filesDir, name).also { f ->
        f.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color); Canvas(this).paint() }.compress(format, 100, it) }
    }

    /**
     * Only red, green and blue are compared, each within 2, so alpha never matters; a failure
     * message shows the actual colour as #aarrggbb.
     */
    private fun assertColor(expected: Int, actual: Int) = listOf(Color::red, Color::green, Color::blue).forEach {
        assertEquals("#%08x".format(actual), it(expected).toDouble(), it(actual).toDouble(), 2.0)
    }

    /**
     * Like openEditorOnPhoto, but for any photo file, and it also waits for a positive source
     * width so the photo has been read before the test edits it.
     */
    private fun openEditorOn(photo: File): ImglyEditorActivity {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val settings = SettingsList(Product.PESDK)
        settings.getSettings(LoadSettings::class.java).source = Uri.fromFile(photo)
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityIntentBuilder(home, ImglyEditorActivity::class.java).withSettingsList(settings).startActivityForResult(home, 1)
        val editor = Robolectric.buildActivity(ImglyEditorActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        val load = editor.stateHandler.getStateModel(LoadState::class.java)
        // The result is ignored: on a 10 s timeout this returns anyway, and the later assertions
        // fail instead.
        await { load.sourceSize.width.takeIf { it > 0 } }
        return editor
    }

    @Test
    fun savingWritesThePhotoWithItsStickerToTheGalleryAndOpensTheShareScreen() {
        val editor = openEditorOn(image("photo.png", 64, 48, Color.BLUE))
        val sticker = ThugImageStickerLayerSetting(ImageSticker("red", ImageSource.create(image("red.png", 8, 8, Color.RED)), 0))
        editor.stateHandler.getSettings(LayerListSettings::class.java).addLayer(sticker.setPosition(0.5, 0.5, 0f, 0.25))

        val (row, bytes) = save(editor)

        val saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(64 to 48, saved.width to saved.height)
        assertColor(Color.RED, saved.getPixel(32, 24)) // through the sticker's colour matrix (its alpha step adds 1 to each channel)
        // The corner pixel lies outside the sticker and keeps the photo's blue exactly.
        assertEquals(Color.BLUE, saved.getPixel(2, 2))
        assertEquals("DCIM", row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        // The display name is the app's prefix, then a date and time written as four digits and
        // five pairs of two digits, then .png.
        assertTrue(row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches(Regex(app.getString(R.string.application_file_path_prefix) + "-\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.png")))
    }

    @Test
    fun theSavedImageIsCroppedAndTurnedAsTheCropToolLeftIt() {
        // The left half is red on top and green below; the right half is blue.
        val photo = image("halves.png", 64, 48, Color.BLUE) { drawRect(0f, 0f, 32f, 24f, Paint().apply { color = Color.RED }); drawRect(0f, 24f, 32f, 48f, Paint().apply { color = Color.GREEN }) }
        val editor = openEditorOn(photo)
        val transform = editor.stateHandler.getSettings(TransformSettings::class.java)
        transform.applyAspect(CropAspectAsset.FREE_CROP)
        transform.setCropRect(RelativeRectFast(0.0, 0.0, 0.5, 1.0, 64.0 / 48)) // the red-over-green left half
        transform.setOrientation(90)

        val saved = saveAndDecode(editor)

        // Cropping to the left half gives 32 x 48, and the quarter turn swaps that to 48 x 32.
        assertEquals(48 to 32, saved.width to saved.height)
        assertEquals(Color.GREEN, saved.getPixel(1, 1)) // turned a quarter clockwise: the half's bottom left corner comes to the top left
        // The half's top right corner, which is red, ends up near the bottom right after the turn.
        assertEquals(Color.RED, saved.getPixel(46, 30))
    }

    @Test
    fun theSavedImageHasTheFilterAtItsIntensityAndTheColourAdjustments() {
        // The luminance of 141 in the comment below matches the usual weights: 0.299 x 100 + 0.587
        // x 150 + 0.114 x 200 = 140.75.
        val editor = openEditorOn(image("colour.png", 40, 30, Color.rgb(100, 150, 200)))
        editor.stateHandler.getSettings(FilterSettings::class.java).apply { filter = BreezyDuotone(); intensity = 0.5f } // black to white
        editor.stateHandler.getSettings(ColorAdjustmentSettings::class.java).brightness2 = 0.2f

        val saved = saveAndDecode(editor)

        // luminance 141, half way from the photo's colour: (121, 146, 171); a fifth brighter: + 51
        assertColor(Color.rgb(172, 197, 222), saved.getPixel(20, 15))
    }

    @Test
    fun theSavedImageHasTheOverlayTheFrameAndTheBrushStroke() {
        val editor = openEditorOn(image("grey.png", 64, 48, Color.GRAY))
        val overlay = OverlayAsset("mosaic", R.drawable.imgly_overlay_mosaic, BlendMode.MULTIPLY)
        // Multiply blend at half intensity; the expected colour at the end of this test is worked
        // out from the same three values.
        editor.stateHandler.getSettings(OverlaySettings::class.java).apply { overlayAsset = overlay; blendMode = BlendMode.MULTIPLY; intensity = 0.5f }
        val side = FrameSide(ImageSource.create(image("blue.png", 4, 4, Color.BLUE)), 0)
        // A frame of width 0.1 on a 64 x 48 photo is 4.8 px, so column 1 lies inside it.
        editor.stateHandler.getSettings(FrameSettings::class.java).applyFrameConfig(FrameAsset("blue", FrameLayout2(0, side, side, side, side), 0.1f))
        editor.stateHandler.getSettings(BrushSettings::class.java).painting.apply {
            addStroke(StrokeStart(0.05, 1f, Color.GREEN))
            addPoint(0.5f, 0.25f)
            addPoint(0.5f, 0.5f)
            endStroke()
        }

        val saved = saveAndDecode(editor)

        val tint = overlay.source.bitmap!!.getPixel(0, 0)
        val grey = Color.red(Color.GRAY)
        // Per channel: grey moves half way toward grey x tint / 255. With Color.GRAY's 136, a tint
        // channel of 255 keeps 136, and a channel of 0 gives 136 + (0 - 136) x 0.5 = 68.
        val multiplied = listOf(Color::red, Color::green, Color::blue).map { (grey + (it(tint) * grey / 255f - grey) * 0.5f).toInt() }
        assertColor(Color.rgb(multiplied[0], multiplied[1], multiplied[2]), saved.getPixel(50, 38))
        assertEquals(Color.BLUE, saved.getPixel(1, 24)) // the frame's left side, a tenth of the shorter side wide
        assertEquals(Color.GREEN, saved.getPixel(32, 24)) // on the stroke from (32, 16) to (32, 32)
    }

    @Test
    fun theSavedImageHasTheTextAndTheTextDesignAtTheirPlaceInTheirColours() {
        val editor = openEditorOn(image("black.png", 200, 100, Color.BLACK))
        (openPanel(editor, "imgly_tool_text", TextToolPanel::class.java) as TextToolPanel).textInputField.setText("HH")
        // Accept keeps the text and leaves the tool, so the text design panel opens from the main
        // menu.
        accept(editor)
        val panel = openPanel(editor, "imgly_tool_text_design", ObviLixToolPanel::class.java) as ObviLixToolPanel
        panel.textInputField.setText("party")
        // Clicks the red item through the adapter, as a tap on it would.
        panel.textColorAdapter.run { onItemClicked(colourItem(Color.RED)) }
        accept(editor)
        ShadowLooper.idleMainLooper()
        val layers = editor.stateHandler.getSettings(LayerListSettings::class.java).layers
        layers.filterIsInstance<TextLayerSettings>().single().updateTextLayout(0.25, 0.5, 0f, 0.4, 0.4) // 40 px high in the left half
        layers.filterIsInstance<ObviLixLayerSettings>().single().updatePosition(0.75, 0.5, 0f, 0.8) // 80 px wide in the right half

        val saved = saveAndDecode(editor)

        // The plain text is looked for as white and the design as red; bounds throws if no pixel
        // matches, so a missing layer fails here.
        val white = bounds(saved) { Color.red(it) > 200 && Color.blue(it) > 200 }
        val red = bounds(saved) { Color.red(it) > 200 && Color.blue(it) < 60 }
        // The text must sit in the left half and be centred within 10 px of (50, 50).
        assertTrue("$white", white.width() in 20..100 && white.right < 100 && Math.abs(white.centerX() - 50) < 10 && Math.abs(white.centerY() - 50) < 10)
        // The design must sit in the right half and be centred near x 150, with a looser vertical
        // tolerance of 20 px.
        assertTrue("$red", red.width() in 40..80 && red.left >= 100 && Math.abs(red.centerX() - 150) < 10 && Math.abs(red.centerY() - 50) < 20)
    }

    @Test
    fun aStickerAtOpacity40IsSavedBlendedWithThePhoto() {
        val editor = openEditorOn(image("photo.png", 64, 48, Color.BLUE))
        val sticker = ThugImageStickerLayerSetting(ImageSticker("red", ImageSource.create(image("red.png", 8, 8, Color.RED)), 0))
        editor.stateHandler.getSettings(LayerListSettings::class.java).addLayer(sticker.setPosition(0.5, 0.5, 0f, 0.25))
        val panel = openStickerOptions(editor, sticker)
        tap(panel.view, 13) // opacity
        // Sets the value as a drag of the seek bar to 0.4 would.
        panel.onValueChanged(panel.seekBar, 0.4f)
        accept(editor) // keeps the change and leaves the options
        ShadowLooper.idleMainLooper()

        // Red at 0.4 over blue at 0.6: 0.4 x 255 = 102 red and 0.6 x 255 = 153 blue.
        assertColor(Color.rgb(102, 0, 153), saveAndDecode(editor).getPixel(32, 24))
    }

    /** The smallest rect holding every pixel that [matches]. */
    private fun bounds(image: Bitmap, matches: (Int) -> Boolean): Rect {
        // Scans row by row; minOf throws if no pixel matches, which fails the test.
        val points = (0 until image.height).flatMap { y -> (0 until image.width).filter { x -> matches(image.getPixel(x, y)) }.map { x -> x to y } }
        // The + 1 makes right and bottom exclusive, so width() counts pixels: matches at x 10..19
        // give a width of 10. boundsWhere, by contrast, keeps both ends inclusive.
        return Rect(points.minOf { it.first }, points.minOf { it.second }, points.maxOf { it.first } + 1, points.maxOf { it.second } + 1)
    }

    @Test
    fun anUnchangedJpegPhotoIsSavedAsJpeg() {
        // Nothing is edited, so the save keeps the source's JPEG format.
        val (row, bytes) = save(openEditorOn(image("photo.jpg", 40, 30, Color.GREEN, Bitmap.CompressFormat.JPEG)))

        assertEquals("image/jpeg", row.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertTrue(row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".jpg"))
        // inJustDecodeBounds reads only the header: the mime type, width and height, without
        // decoding any pixels.
        val saved = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeByteArray(bytes, 0, bytes.size, it) }
        assertEquals(Triple("image/jpeg", 40, 30), Triple(saved.outMimeType, saved.outWidth, saved.outHeight))
    }

    @Test
    fun theHomeScreenDropsTheDraftWhenTheEditorReturns() {
        System.setProperty("sticker.host", "http://localhost:9") // no sticker server here
        // The view-model factory keeps the first test's application in a static; one process has one application.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // Runs androidx startup's initialisers, as the manifest's provider would in the app.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Picking a photo on the home screen starts the editor for a result, which is awaited
        // below.
        home.handleImageSelected(Uri.fromFile(image("picked.png", 40, 30, Color.BLUE)))
        val editor = await { shadowOf(home).nextStartedActivityForResult }!!
        val drafts = home.imglyPhotoEditor.draftStore
        (drafts as AppRepository).saveDraft(byteArrayOf(1), listOf(StickerRecord("glasses", 0.5, 0.5, 0f, 0.3, 0))) // as the editor's autosave does
        // The draft becomes valid only once the save has completed, so the test polls for it.
        assertNotNull(await { drafts.sourceStore.takeIf { it.isDraftValid() } })

        // An OK result with no data is what the home screen gets back when the editor finishes.
        shadowOf(home).receiveResult(editor.intent, Activity.RESULT_OK, null)

        // Both the draft file and the stored source uri must be gone before this returns non-null.
        assertNotNull(await { drafts.sourceStore.takeIf { !it.draftFile().exists() && it.getSourceUri() == null } })
        // The saved sticker records are cleared as well; loadStickers suspends, so it runs under
        // runBlocking.
        assertEquals(emptyList<StickerRecord>(), runBlocking { drafts.loadStickers() })
    }
}
