/*
 * Stand-in for the photo-editor SDK's delayed call of the sprite duration panel
 * (sprite.SpriteDurationTask): sent with a delay through StateHost.sendEvent when the layer or
 * trim settings change, it lets the panel take the changed settings.
 */
package sprite

import app.config.StateHost
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel

class SpriteDurationTask private constructor() : StateHost.Callback {
    override fun onEvent(stateHandler: StateHost?, data: Any?) {
        (data as SpriteDurationToolPanel).onSettingsChangedEvents()
    }

    companion object {
        @JvmField
        val INSTANCE = SpriteDurationTask()
    }
}
