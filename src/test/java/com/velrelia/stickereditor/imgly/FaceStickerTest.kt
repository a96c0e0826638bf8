package com.velrelia.stickereditor.imgly

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.backend.model.state.LoadSettings
import license.Product
import app.options.ObviLixItem
import app.settings.SettingsList
import app.flavor.FlavorListAdapter
import app.options.QuickOption2
import app.editor.glue.ActivityIntentBuilder
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import app.sticker.filters.StickerUtils
import app.sticker.imgly.ResultLoadCallback
import app.sticker.imgly.StickerGeometry
import app.sticker.imgly.ThugStickerItem
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceLandmark
import com.velrelia.stickereditor.MainActivity
import com.velrelia.stickereditor.imgly.sticker.StickerActivity
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.panels.ColorOptionStickerTintToolPanel
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import thug.life.photo.sticker.maker.R
import java.io.File
import java.util.concurrent.TimeUnit

/** Opens the editor as the home screen does (EditorHost) on a new photo (by default a blank 64 x 48 one). */
fun openEditor(picture: Bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)): ImglyEditorActivity {
    System.setProperty("sticker.host", "http://localhost:9") // no sticker server here
    val app = RuntimeEnvironment.getApplication()
    Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
    val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val photo = File(home.filesDir, "photo.png")
    photo.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    home.imglyPhotoEditor.loadImage(Uri.fromFile(photo)) {}
    var started: ShadowActivity.IntentForResult? = null
    idleUntil { shadowOf(home).nextStartedActivityForResult.also { started = it } != null } // after the sticker rows (Room)
    return Robolectric.buildActivity(ImglyEditorActivity::class.java, started!!.intent).setup().get()
}

fun <T : View> find(view: View, type: Class<T>): T? = when {
    type.isInstance(view) -> type.cast(view)
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
    else -> null
}

/** A tap on the title bar's accept (a tool: keep its changes; the main menu: export) or cancel button. */
fun accept(editor: Activity) = find(editor.window.decorView, AcceptButton::class.java)!!.performClick()

fun cancel(editor: Activity) = find(editor.window.decorView, CancelButton::class.java)!!.performClick()

fun idleUntil(millis: Long = 10000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + millis
    while (!done() && System.currentTimeMillis() < end) {
        Thread.sleep(20) // results, sticker rows and draft writes come from other threads
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }
}

/** The editor opened on a 640 x 480 photo through the SDK's intent builder, as a host app does. */
fun openEditorOnPhoto(): ImglyEditorActivity {
    val app = RuntimeEnvironment.getApplication()
    Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
    val photo = File(app.filesDir, "photo.png")
    photo.outputStream().use { Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    val settings = SettingsList(Product.PESDK)
    settings.getSettings(LoadSettings::class.java).source = Uri.fromFile(photo)
    val home = Robolectric.buildActivity(Activity::class.java).setup().get()
    ActivityIntentBuilder(home, ImglyEditorActivity::class.java).withSettingsList(settings).startActivityForResult(home, 1)
    val editor = Robolectric.buildActivity(ImglyEditorActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
    ShadowLooper.idleMainLooper()
    return editor
}

/** Opens a tool's panel as the menu does, its panel registered (behind the licence gate). */
fun <T : AbstractToolPanel> openPanel(editor: ImglyEditorActivity, tool: String, type: Class<T>): AbstractToolPanel {
    editor.menuState.setToolPanel(tool, type)
    editor.menuState.T(tool)
    ShadowLooper.idleMainLooper()
    return editor.menuState.A().also { assertEquals(type, it.javaClass) }
}

fun list(panelView: View, id: Int) = (panelView.findViewById<RecyclerView>(id) ?: panelView as RecyclerView).adapter as FlavorListAdapter

fun FlavorListAdapter.items() = (0 until itemCount).map { getItemAt(it) }

fun FlavorListAdapter.itemAt(id: Int) = items().first { it is QuickOption2 && it.id == id }

/** The item of [colour] in a colour list. */
fun FlavorListAdapter.colourItem(colour: Int) = items().map { it as ObviLixItem }.first { it.colorOption.color == colour }

/** Taps [item]'s own view (the shown one inside the list's holder), scrolled to it. */
fun tapItem(list: RecyclerView, item: Any?) {
    val position = (list.adapter as FlavorListAdapter).items().indexOf(item)
    list.scrollToPosition(position)
    ShadowLooper.idleMainLooper()
    val holder = list.findViewHolderForAdapterPosition(position)!!.itemView as ViewGroup
    (0 until holder.childCount).map(holder::getChildAt).single { it.visibility == View.VISIBLE }.performClick()
}

/** Taps the list entry in [view] whose label shows [text], whole (its row is tall enough for it). */
fun tapLabelled(view: View, text: String) {
    fun labels(at: View): List<TextView> = when {
        at is TextView && at.id == R.id.label -> listOf(at)
        at is ViewGroup -> (0 until at.childCount).flatMap { labels(at.getChildAt(it)) }
        else -> emptyList()
    }
    val label = labels(view).single { it.text == text && it.isShown }
    val shown = Rect().also { label.getGlobalVisibleRect(it) }
    assertTrue(label.height > 0 && shown.height() == label.height)
    var entry: View = label
    while (!entry.hasOnClickListeners()) entry = entry.parent as View
    entry.performClick()
    ShadowLooper.idleMainLooper()
}

/** Opens the picker from the editor's sticker item and answers with a local sticker [name] of [category]. */
fun pickSticker(editor: ImglyEditorActivity, name: String, category: String): ThugImageStickerLayerSetting {
    val view = find(editor.window.decorView, ImglyDummyView::class.java)!!
    val item = view.stateHandler.getSettings(UiConfigSticker::class.java).stickerListsValue.first() as ThugStickerItem
    val entry = LayoutInflater.from(editor).inflate(item.layoutId, null)
    ThugStickerViewHolder(entry).bindData(item)
    entry.performClick()
    val picker = shadowOf(editor).nextStartedActivityForResult.intent
    assertEquals(StickerActivity::class.java.name, picker.component!!.className)
    shadowOf(editor).receiveResult(picker, Activity.RESULT_OK,
        Intent().putExtra("is_remote", false).putExtra("resource_id", name).putExtra("category", category))

    val layers = view.stateHandler.getSettings(LayerListSettings::class.java)
    idleUntil { (layers.selectedLayer as? ThugImageStickerLayerSetting)?.L0()?.assetId == name }
    val sticker = layers.selectedLayer as ThugImageStickerLayerSetting
    assertEquals(name, sticker.L0().assetId)
    assertSame(sticker, layers.layers.last())
    return sticker
}

/** Selects the sticker: its options open. */
fun openStickerOptions(editor: ImglyEditorActivity, sticker: ThugImageStickerLayerSetting): StickerOptionToolPanel {
    editor.menuState.setToolPanel("imgly_tool_sticker_options", StickerOptionToolPanel::class.java)
    editor.menuState.setToolPanel("imgly_tool_sticker_tint_color", ColorOptionStickerTintToolPanel::class.java)
    editor.stateHandler.getSettings(LayerListSettings::class.java).apply { selectLayer(null); selectLayer(sticker) }
    ShadowLooper.idleMainLooper()
    return editor.menuState.A() as StickerOptionToolPanel
}

/** Taps the option of [type] in the option or quick option list of a panel's view. */
fun tap(panelView: View, type: Int) {
    val lists = listOf(R.id.optionList, R.id.quickOptionList).map { panelView.findViewById<HorizontalListView>(it).adapter as FlavorListAdapter }
    val list = lists.first { a -> (0 until a.itemCount).any { (a.getItemAt(it) as? QuickOption2)?.type == type } }
    list.onItemClicked((0 until list.itemCount).map { list.getItemAt(it) }.first { (it as? QuickOption2)?.type == type })
    ShadowLooper.idleMainLooper()
}

/** A finger at [x], [y] on the stage, lifted there (a tap) or after moving by [dx], [dy] and holding longer than a tap (a drag). */
fun touch(stage: View, x: Float, y: Float, dx: Float = 0f, dy: Float = 0f) {
    Thread.sleep(210) // apart from the last touch: no double tap
    stage.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
    if (dx != 0f || dy != 0f) {
        stage.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0))
        Thread.sleep(210)
    }
    stage.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
    ShadowLooper.idleMainLooper()
}

/** [view] (the stage) drawn into a bitmap of its size. */
fun shot(view: View): Bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

/** The bounds of the pixels of [drawn] whose colour [matches] takes. */
fun boundsWhere(drawn: Bitmap, matches: (Int) -> Boolean): Rect {
    val at = (0 until drawn.width).flatMap { x -> (0 until drawn.height).filter { y -> matches(drawn.getPixel(x, y)) }.map { y -> x to y } }
    return Rect(at.minOf { it.first }, at.minOf { it.second }, at.maxOf { it.first }, at.maxOf { it.second })
}

/** A sticker picked in the editor is placed on the face the detector found. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceStickerTest {
    @After
    fun noFace() {
        StickerGeometry.firstPoint = null
        StickerGeometry.secondPoint = null
        StickerGeometry.thirdPoint = null
        StickerGeometry.fourthPoint = null
        StickerGeometry.scale = 0f
    }

    @Test
    fun theFaceFoundOnThePhotoPlacesGlassesAtTheEyesAndSmokeAndExtrasAtTheMouth() {
        val editor = openEditor(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888))
        ShadowLooper.idleMainLooper()
        // The photo load ran the detector (here it finds no face) and its success listener.
        assertEquals(listOf("onSuccess"), ShadowLog.getLogsForTag("k").map { it.msg }.filter { it == "onSuccess" })
        assertEquals(Size(640, 480), StickerGeometry.imageSize)
        // A face as the detector's task delivers it: eyes 100 px apart at y 300, mouth at (320, 400),
        // the head turned 10 degrees.
        val face = Face(10f, listOf(FaceLandmark(FaceLandmark.MOUTH_BOTTOM, PointF(320f, 400f)),
            FaceLandmark(FaceLandmark.RIGHT_EYE, PointF(270f, 300f)), FaceLandmark(FaceLandmark.LEFT_EYE, PointF(370f, 300f))))
        Tasks.forResult(listOf(face)).addOnSuccessListener(ResultLoadCallback.INSTANCE)
        ShadowLooper.idleMainLooper()

        val glasses = pickSticker(editor, StickerUtils.glassesIds.first(), "600")
        // Width 1.8 x the eye distance over the sticker's width (640 * 350 on a 320 px display),
        // centred between the eyes and raised by that width; turned against the head.
        assertEquals(320, RuntimeEnvironment.getApplication().resources.displayMetrics.widthPixels)
        assertEquals(180.0 / 700, glasses.p0(), 1e-6)
        assertEquals(0.5, glasses.t0(), 1e-6)
        assertEquals((300 - 180.0) / 480, glasses.u0(), 1e-6)
        assertEquals(-10f, glasses.N0(), 0f)
        val smoke = pickSticker(editor, StickerUtils.glassesIds[1], "601")
        assertEquals(0.5, smoke.t0(), 1e-6)
        assertEquals(400.0 / 480, smoke.u0(), 1e-6)
        assertEquals(0.25, smoke.p0(), 0.0)
        val extra = pickSticker(editor, StickerUtils.extraStickerIds.first(), "605")
        assertEquals(0.5, extra.t0(), 1e-6)
    }

    @Test
    fun aStickerOfACategoryWithoutAFaceAnchorGoesToTheMiddle() {
        StickerGeometry.secondPoint = PointF(270f, 300f)
        StickerGeometry.thirdPoint = PointF(370f, 300f)

        val editor = openEditor()
        val sticker = pickSticker(editor, StickerUtils.glassesIds.first(), "603")

        assertEquals(listOf(0.5, 0.5, 0.5), listOf(sticker.t0(), sticker.u0(), sticker.p0()))
        assertEquals(0f, sticker.N0(), 0f)
        ShadowLooper.idleMainLooper()
        assertEquals(UiStateMenu.MAIN_TOOL_ID, editor.menuState.w().e()) // the SDK's sticker options need a licence
    }
}
