/*
 * Color panel bound to stickerSettings through a second getter and setter pair: with no
 * stickerSettings, setColor does nothing and getColor yields Color.TRANSPARENT.
 */
package ly.img.android.pesdk.ui.panels

import android.graphics.Color
import androidx.annotation.Keep
import app.editor.panel.StickerColorToolPanel
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class ColorOptionStickerTintToolPanel @Keep constructor(stateHandler: StateHandler) :
    StickerColorToolPanel(stateHandler) {

    final override fun getColor(): Int = stickerSettings?.r0() ?: Color.TRANSPARENT

    final override fun setColor(color: Int) {
        stickerSettings?.H0(color)
    }
}
