/*
 * Stand-in for the photo-editor SDK's main-thread task of the sprite duration panel
 * (sprite.SpriteDurationRefreshTask): after an undo, redo, new history step or a video start or
 * stop, the panel refreshes from the history state.
 */
package sprite

import app.config.StateHost
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel

class SpriteDurationRefreshTask(
    private val panel: SpriteDurationToolPanel,
    private val stateHost: StateHost
) : ThreadUtils.f_2() {
    override fun run() {
        panel.onMenuChanged(stateHost.getState(HistoryState::class.java))
    }
}
