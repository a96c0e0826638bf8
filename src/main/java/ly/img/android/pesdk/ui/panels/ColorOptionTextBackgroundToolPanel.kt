/*
 * Text color panel that offers the palette from textConfig and stores each picked color in the UI
 * text state and in the selected text layer's backgroundColor. Reads fall back to
 * Color.TRANSPARENT when no layer or sticker config exists.
 */
package ly.img.android.pesdk.ui.panels

import android.graphics.Color
import androidx.annotation.Keep
import app.editor.panel.TextColorToolPanel
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

@Keep
open class ColorOptionTextBackgroundToolPanel @Keep constructor(
    stateHandler: StateHandler
) : TextColorToolPanel(stateHandler) {

    override fun getColorList() = textConfig.X()

    override fun getColor(): Int {
        return this.currentTextLayerSettings?.stickerConfig?.backgroundColor ?: Color.TRANSPARENT
    }

    override fun setColor(color: Int) {
        this.uiStateText.strokeColor = color
        this.currentTextLayerSettings?.let { settings ->
            settings.stickerConfig.backgroundColor = color
            // Runs only after the new color is stored, and is skipped when no text layer is
            // selected.
            settings.notifyConfigChanged()
        }
    }

    companion object {
        const val TOOL_ID = "imgly_tool_text_background_color"
    }
}
