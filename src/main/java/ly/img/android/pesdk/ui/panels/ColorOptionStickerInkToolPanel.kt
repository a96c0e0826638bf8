/*
 * Color panel tied to the current stickerSettings: setColor does nothing when stickerSettings is
 * null, and getColor then returns Color.TRANSPARENT.
 */
package ly.img.android.pesdk.ui.panels

import android.graphics.Color
import androidx.annotation.Keep
import app.editor.panel.StickerColorToolPanel
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class ColorOptionStickerInkToolPanel @Keep constructor(stateHandler: StateHandler) :
    StickerColorToolPanel(stateHandler) {

    final override fun setColor(color: Int) {
        stickerSettings?.z0(color)
    }

    final override fun getColor(): Int = stickerSettings?.m0() ?: Color.TRANSPARENT
}
