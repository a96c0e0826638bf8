/*
 * Base for color tool panels on the selected text layer: it pulls the text UI config, the text UI
 * state and the layer list from the state handler, and holds the selected text layer only between
 * preAttach and onDetached. History is recorded against LayerListSettings.
 */
package app.editor.panel

import android.content.Context
import android.view.View
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.model.state.UiStateText
import ly.img.android.pesdk.ui.panels.ColorOptionToolPanel

abstract class TextColorToolPanel(stateHandler: StateHandler) : ColorOptionToolPanel(stateHandler) {

    /**
     * This is null when detached or when the selected layer is not a text layer; the private
     * setter leaves these two lifecycle methods as its only writers.
     */
    var currentTextLayerSettings: TextLayerSettings? = null
        private set

    val textConfig: UiConfigText = stateHandler[UiConfigText::class]

    val uiStateText: UiStateText = stateHandler[UiStateText::class]

    private val layerListSettings: LayerListSettings = stateHandler[LayerListSettings::class]

    override fun onDetached() {
        super.onDetached()
        currentTextLayerSettings = null
    }

    override fun preAttach(context: Context?, view: View) {
        super.preAttach(context, view)
        currentTextLayerSettings = layerListSettings.selectedLayer as? TextLayerSettings
    }

    override fun getHistoryLevel() = -2

    override fun getHistorySettings() = arrayOf<Class<out Settings<*>>>(LayerListSettings::class.java)
}
