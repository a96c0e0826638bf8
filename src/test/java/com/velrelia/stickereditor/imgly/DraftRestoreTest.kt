/*
 * Robolectric tests check that a photo edited in the editor is kept as a draft and that a later
 * start of the home screen offers it back. The setup writes a small PNG and hands it to the home
 * screen. It places two stickers in the editor that screen starts, accepts a square crop, and
 * waits until the source store reports a valid draft. Each test then starts the app again and
 * answers the offer, or edits further, or returns the editor's result to the first home screen.
 * The editor is built from the intent recorded in `started`, which the last test passes back with
 * that result.
 */
package com.velrelia.stickereditor.imgly

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.net.Uri
import android.util.Size
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.startup.InitializationProvider
import app.sticker.imgly.ImglySourceStore
import app.sticker.imgly.StickerGeometry
import com.velrelia.stickereditor.MainActivity
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.TransformToolPanel
import ly.img.android.pesdk.backend.model.state.TransformSettings
import option.AspectOption
import androidx.recyclerview.widget.RecyclerView
import app.flavor.FlavorListAdapter
import thug.life.photo.sticker.maker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import kotlinx.coroutines.runBlocking
import media.ImageLoader

/** The editor keeps its work as a draft; the next start of the app offers it back. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DraftRestoreTest {
    /**
     * The application every start in one test shares; its package name gives the authority of the
     * androidx startup provider.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each call gives a fresh home screen on the same application, so one test can stand for
     * several launches of the app.
     */
    private fun startApp(): MainActivity {
        // A device has one application per process; here each test has its own, so the factory
        // that the view models take it from must not be kept from an earlier test.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // Registering the startup provider runs the app's initializers, as a device does before
        // the first activity.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** The editor the home screen starts (once the sticker rows are read, off the main thread). */
    private fun editorStartedBy(screen: MainActivity): ImglyEditorActivity {
        // The `also` stores each polled intent, null included, so when the wait ends `started`
        // holds the request the screen sent.
        idleUntil { shadowOf(screen).nextStartedActivityForResult?.intent.also { started = it } != null }
        // The editor gets the very intent the home screen built, so it starts with the settings of
        // that request.
        return Robolectric.buildActivity(ImglyEditorActivity::class.java, started!!).setup().get()
    }

    /**
     * The last editor request seen; the test of the editor's return answers it through
     * `receiveResult`.
     */
    private var started: Intent? = null
    private lateinit var home: MainActivity
    private lateinit var photo: File
    /**
     * The editor started in the setup; the tests change its layers further.
     */
    private lateinit var editor: ImglyEditorActivity
    /**
     * Taken from the first home screen's view model in the setup; the tests read the draft's state
     * through it after later starts.
     */
    private lateinit var store: ImglySourceStore

    /** A tool opened (behind the licence gate), a square crop picked and the title bar's accept tapped: the change stays. */
    private fun changeMenu() {
        val aspects = openPanel(editor, "imgly_tool_transform", TransformToolPanel::class.java).view.findViewById<RecyclerView>(R.id.optionList)
        // `first` throws if no aspect option carries that id, so a missing square crop fails here.
        tapItem(aspects, (aspects.adapter as FlavorListAdapter).items().first { (it as AspectOption).currentId == "imgly_crop_1_1" })
        accept(editor)
        // Runs the work the accept posted, so the asserts below see the settled menu and transform
        // settings.
        ShadowLooper.idleMainLooper()
        assertEquals(UiStateMenu.MAIN_TOOL_ID, editor.menuState.w().e())
        assertEquals("imgly_crop_1_1", editor.stateHandler.getSettings(TransformSettings::class.java).aspect?.assetId)
    }

    /** A photo picked and edited: two stickers added, one in the middle and one at the eyes, and the tool accepted. */
    @Before
    fun editAPhoto() {
        System.setProperty("sticker.host", "http://localhost:9")
        home = startApp()
        photo = File(home.filesDir, "picked.png")
        // A 40 x 30 bitmap written as PNG; PNG is lossless, so the quality argument has no effect.
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        home.handleImageSelected(Uri.fromFile(photo))
        editor = editorStartedBy(home)
        // No geometry points are set yet for this first pick.
        pickSticker(editor, "glasses1", "603")
        StickerGeometry.imageSize = Size(640, 480)
        // The two points lie 100 px apart on a 640 px wide image, with their midpoint at (320,
        // 300), half the width.
        StickerGeometry.secondPoint = PointF(270f, 300f)
        StickerGeometry.thirdPoint = PointF(370f, 300f)
        pickSticker(editor, "glasses2", "600")
        // The geometry values are set through the type, not an instance, so they are cleared here
        // and later picks in the same test do not take them.
        StickerGeometry.secondPoint = null
        StickerGeometry.thirdPoint = null

        changeMenu()
        store = home.mainViewModel.draftRepository.sourceStore
        // Saving may finish after the accept; the assert turns a timed-out wait into a failed
        // setup.
        idleUntil { store.isDraftValid() }
        assertTrue(store.isDraftValid())
    }

    @Test
    fun okReopensTheEditorOnTheSamePhotoWithBothStickersInTheirPlaces() {
        // The second start finds the draft and shows the offer dialog, whose positive button is
        // pressed.
        val next = startApp()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val restored = editorStartedBy(next)
        // The restored source is the same path as the picked file.
        assertEquals(photo.path, restored.stateHandler.getSettings(LoadSettings::class.java).source?.path)
        val stickers = restored.stateHandler.getSettings(LayerListSettings::class.java).layers
            .filterIsInstance<ThugImageStickerLayerSetting>()
        assertEquals(listOf("glasses1", "glasses2"), stickers.map { it.L0().assetId })
        assertEquals(listOf(0.5, 0.5, 0.5), stickers[0].let { listOf(it.t0(), it.u0(), it.p0()) })
        // 180f / 700 is computed in float and then widened, so it matches a stored float exactly;
        // 180.0 / 700 in double would not.
        assertEquals(listOf(0.5, 0.25, (180f / 700).toDouble()), stickers[1].let { listOf(it.t0(), it.u0(), it.p0()) })
    }

    @Test
    fun aStickerPlacedTwiceIsKeptTwiceInTheDraftsRecords() {
        // The same asset picked a second time, so the draft holds three stickers, two of them
        // alike.
        pickSticker(editor, "glasses1", "603")
        changeMenu()

        val drafts = find(editor.window.decorView, ImglyDummyView::class.java)!!.appRepository as ImageLoader
        // `loadStickers` suspends, so each poll runs it with `runBlocking`.
        idleUntil { runBlocking { drafts.loadStickers() }.size == 3 }
        // Sorting makes the check independent of record order; both glasses1 records must remain.
        assertEquals(listOf("glasses1", "glasses1", "glasses2"), runBlocking { drafts.loadStickers() }.map { it.name }.sorted())
    }

    @Test
    fun cancelLeavesNoDraft() {
        startApp()
        val offer = ShadowDialog.getLatestDialog() as AlertDialog
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        idleUntil { !store.draftFile().exists() }
        assertFalse(store.draftFile().exists())
        assertFalse(store.isDraftValid())
        // A third start shows no new dialog: the latest one is still the refused offer.
        startApp()
        assertSame(offer, ShadowDialog.getLatestDialog())
    }

    @Test
    fun removingTheStickersClearsTheDraftButKeepsThePhoto() {
        val layers = editor.stateHandler.getSettings(LayerListSettings::class.java)
        // `filterIsInstance` builds a separate list, so removing layers while iterating it does
        // not alter the list being walked.
        layers.layers.filterIsInstance<ThugImageStickerLayerSetting>().forEach { layers.removeLayer(it) }
        changeMenu()

        idleUntil { !store.draftFile().exists() }
        assertFalse(store.isDraftValid())
        assertTrue(photo.exists())
    }

    @Test
    fun theEditorsReturnDropsTheDraftAndItsPhoto() {
        // The first home screen gets RESULT_OK with no data for the editor request kept in
        // `started`.
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, null)

        idleUntil { !photo.exists() }
        assertFalse(photo.exists())
        assertFalse(store.draftFile().exists())
    }
}
