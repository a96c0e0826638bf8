package com.velrelia.stickereditor.imgly

import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.options.StickerCategory
import app.sticker.filters.StickerUtils
import com.velrelia.stickereditor.ShareActivitySingle
import com.velrelia.stickereditor.imgly.sticker.StickerActivity
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.panels.StickerToolPanel
import ly.img.android.pesdk.ui.widgets.ImgLyTitleBar
import ly.img.android.pesdk.ui.widgets.ToolContainer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import thug.life.photo.sticker.maker.R
import java.io.ByteArrayOutputStream

/** The editor opens on the photo as the home screen starts it, with the app's own menu item; the sticker tool (licensed) lists the app's picker. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImglyEditorActivityTest {
    @Test
    fun theEditorOpensOnThePhotoWithTheAppsItems() {
        val editor = openEditor()
        val load = editor.stateHandler.getStateModel(LoadState::class.java)
        idleUntil { load.sourceSize.width != 0 } // the source is read on a background thread once the editor is initialised

        val size = load.sourceSize
        assertEquals(64 to 48, size.width to size.height)
        val menu = editor.stateHandler.getSettings(UiConfigMainMenu::class.java).toolList
        assertEquals(listOf("thug_save_image"), menu.map { it!!.name }) // the SDK's sticker tool needs a licence
    }

    @Test
    fun theStickerItemOpensTheStickerListWhoseFirstEntryOpensTheAppsPicker() {
        val editor = openEditor()
        editor.menuState.R("imgly_tool_sticker_selection") // behind the licence gate: the tool is opened directly
        ShadowLooper.idleMainLooper()

        val list = find((editor.menuState.A() as StickerToolPanel).view, RecyclerView::class.java)!!
        val stickerLists = editor.stateHandler.getSettings(UiConfigSticker::class.java).stickerListsValue
        assertEquals(stickerLists.size, list.adapter!!.itemCount) // the app's entry, then the categories
        tapEntry(list, 0)
        assertEquals(StickerActivity::class.java.name, shadowOf(editor).nextStartedActivityForResult.intent.component!!.className)
        val shapes = stickerLists[2] as StickerCategory
        tapEntry(list, 2) // a category shows its stickers; one of them goes on the photo
        assertEquals(shapes.items.size, list.adapter!!.itemCount)
        ShadowLooper.idleMainLooper()
        tapEntry(list, 0)
        val layer = editor.stateHandler.getSettings(LayerListSettings::class.java).selectedLayer as ImageStickerLayerSettings
        assertEquals(shapes.items[0]!!.identifier, layer.L0().assetId)
    }

    /** The title bar names the open tool, and the editor again once the tool is cancelled by a tap. */
    @Test
    fun theTitleBarShowsTheOpenToolsTitleAndTheEditorsOnceTheToolIsCancelled() {
        val editor = openEditor()
        val titles = find(editor.window.decorView, ImgLyTitleBar::class.java)!!.titleViews
        val shown = { ShadowLooper.idleMainLooper(); (titles.last() as TextView).text }
        val sticker = editor.getString(R.string.pesdk_sticker_title_name)
        editor.menuState.R("imgly_tool_sticker_selection") // behind the licence gate: the tool is opened directly
        assertEquals(sticker, shown())
        cancel(editor)
        assertEquals(editor.getString(R.string.pesdk_editor_title_name), shown())
        editor.menuState.R("imgly_tool_sticker_selection")
        assertEquals(sticker, shown())
    }

    /** The first screen's title bar names the main menu. */
    @Test
    fun theTitleBarNamesTheEditorOnTheFirstScreen() {
        val editor = openEditor()
        ShadowLooper.idleMainLooper()
        val title = find(editor.window.decorView, ImgLyTitleBar::class.java)!!.titleViews.last() as TextView
        assertEquals(editor.getString(R.string.pesdk_editor_title_name), title.text)
    }

    /** A tall photo (red top row, blue bottom row) fits between the title bar and the menu. */
    @Test
    fun aTallPhotoShowsWholeBetweenTheTitleBarAndTheMenu() {
        val photo = Bitmap.createBitmap(90, 150, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.GREEN)
            for (x in 0 until 90) { setPixel(x, 0, Color.RED); setPixel(x, 149, Color.BLUE) }
        }
        val editor = openEditor(photo)
        idleUntil { editor.stateHandler.getStateModel(LoadState::class.java).sourceSize.width != 0 }
        ShadowLooper.idleMainLooper()
        val root = editor.window.decorView
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val top = (find(root, ImgLyTitleBar::class.java)!!.parent as View).bottom
        val bottom = find(root, ToolContainer::class.java)!!.top
        assertEquals(listOf(Color.RED, Color.BLUE), listOf(screen.getPixel(160, top), screen.getPixel(160, bottom - 1)))
    }

    @Test
    fun eachTapOnTheSaveItemExportsThePhotoOnceAndOpensTheShareScreen() {
        val editor = openEditor()
        val media = shadowOf(editor.application.contentResolver)
        val images = (1L..3L).map { ByteArrayOutputStream().also { out -> media.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it), out) } }
        repeat(2) {
            tapMenuItem(editor, R.string.imgly_thug_save_image)
            var share: String? = null
            idleUntil { shadowOf(editor).nextStartedActivity?.component?.className?.also { share = it } == ShareActivitySingle::class.java.name }
            assertEquals(ShareActivitySingle::class.java.name, share)
            InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(editor); callActivityOnResume(editor) } // back from the share screen
            pickSticker(editor, StickerUtils.glassesIds.first(), "603") // the layer's selection updates the menu
            idleUntil(1000) { images[it + 1].size() > 0 } // no export starts
        }
        assertEquals(listOf("DCIM", "DCIM"), media.insertStatements.map { it.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) })
        assertEquals(listOf(true, true, false), images.map { it.size() > 0 })
    }

    /** Taps the main menu's entry labelled [label]. */
    private fun tapMenuItem(editor: ImglyEditorActivity, label: Int) {
        ShadowLooper.idleMainLooper()
        tapLabelled(find(editor.window.decorView, ToolContainer::class.java)!!, editor.getString(label))
    }

    /** Taps the entry at [position] of a list (its own view: the shown one inside the list's holder). */
    private fun tapEntry(list: RecyclerView, position: Int) = (list.findViewHolderForAdapterPosition(position)!!.itemView as ViewGroup)
        .let { holder -> (0 until holder.childCount).map(holder::getChildAt).single { it.visibility == View.VISIBLE } }.performClick()
}
