package com.velrelia.stickereditor.imgly

import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The editor opens on the photo as the home screen starts it, with the app's own menu items. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImglyEditorActivityTest {
    @Test
    fun theEditorOpensOnThePhotoWithTheAppsItems() {
        val editor = openEditor(64, 48)
        val load = editor.stateHandler.getStateModel(LoadState::class.java)
        idleUntil { load.sourceSize.width != 0 } // the source is read on a background thread once the editor is initialised

        val size = load.sourceSize
        assertEquals(64 to 48, size.width to size.height)
        val menu = editor.stateHandler.getSettings(UiConfigMainMenu::class.java).toolList
        assertEquals(listOf("imgly_tool_sticker_selection", "thug_save_image"), menu.map { it!!.name })
    }
}
