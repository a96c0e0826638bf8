/*
 * Stand-in for the photo-editor SDK's main-thread task of the sprite duration panel
 * (sprite.SpriteDurationToolStackTask): after the tool stack changed, the panel updates its
 * visibility from the menu state.
 */
package sprite

import app.config.StateHost
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel

class SpriteDurationToolStackTask(
    private val panel: SpriteDurationToolPanel,
    private val stateHost: StateHost
) : ThreadUtils.f_2() {
    override fun run() {
        panel.onUpdateVisibility(stateHost.getState(UiStateMenu::class.java))
    }
}
