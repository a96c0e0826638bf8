/*
 * Text color panel that reads and writes a text layer's textColor and copies each pick into
 * uiStateText.fillColor even when no layer is selected. With no layer, getColor returns
 * Color.TRANSPARENT and nothing is notified.
 */
package ly.img.android.pesdk.ui.panels

import android.graphics.Color
import androidx.annotation.Keep
import app.editor.panel.TextColorToolPanel
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class ColorOptionTextForegroundToolPanel @Keep constructor(stateHandler: StateHandler) :
    TextColorToolPanel(stateHandler) {

    final override fun getColorList() = textConfig.Y()

    final override fun getColor() = currentTextLayerSettings?.stickerConfig?.textColor ?: Color.TRANSPARENT

    final override fun setColor(color: Int) {
        this.uiStateText.fillColor = color
        this.currentTextLayerSettings?.let { settings ->
            settings.stickerConfig.textColor = color
            settings.notifyConfigChanged()
        }
    }

}
