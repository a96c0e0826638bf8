/*
 * Base for color tool panels that act on the selected image sticker: preAttach caches that layer
 * in stickerSettings, onDetached clears it, and the colors come from the sticker UI config. The
 * lifecycle and history overrides are final, so subclasses only supply the color handling.
 */
package app.editor.panel

import android.content.Context
import android.view.View
import app.options.ObviLixItem
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.panels.ColorOptionToolPanel

abstract class StickerColorToolPanel(stateHandler: StateHandler) : ColorOptionToolPanel(stateHandler) {

    /**
     * This is null before attach, after detach, or when the selected layer is not an image
     * sticker.
     */
    @JvmField
    var stickerSettings: ImageStickerLayerSettings? = null

    @JvmField
    val layerListSettings: LayerListSettings = stateHandler[LayerListSettings::class]

    @JvmField
    val uiConfig: UiConfigSticker = stateHandler[UiConfigSticker::class]

    /**
     * The config's list must be an ArrayList, or this cast fails.
     */
    final override fun getColorList(): ArrayList<ObviLixItem> = uiConfig.stickerColorList as ArrayList<ObviLixItem>

    final override fun onDetached() {
        super.onDetached()
        stickerSettings = null
    }

    final override fun preAttach(context: Context?, view: View) {
        super.preAttach(context, view)
        stickerSettings = layerListSettings.selectedLayer as? ImageStickerLayerSettings
    }

    final override fun getHistoryLevel() = -2

    final override fun getHistorySettings() = arrayOf<Class<out Settings<*>>>(LayerListSettings::class.java)
}
