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
        // Transparent when no text layer is selected.
        return this.currentTextLayerSettings?.J0()?.backgroundColor ?: Color.TRANSPARENT
    }

    override fun setColor(color: Int) {
        // Written to the UI state first, so the choice is kept even when no text layer is
        // selected.
        this.uiStateText.B = color
        this.currentTextLayerSettings?.let { settings ->
            settings.J0().backgroundColor = color
            // Runs only after the new background color has been written to the layer.
            settings.N0()
        }
    }

    companion object {
        const val TOOL_ID = "imgly_tool_text_background_color"
    }
}
