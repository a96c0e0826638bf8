/*
 * Supplies the TransformSettings found by class in the holder's state handler, for use as a lazy
 * initializer.
 */
package ly.img.android.pesdk.backend.operator.rox

import ly.img.android.pesdk.backend.model.state.TransformSettings
import app.settings.StateHandlerHolder

internal class TransformSettingsProvider(val stateHandlerHolder: StateHandlerHolder) : () -> TransformSettings {

    override fun invoke(): TransformSettings {
        return stateHandlerHolder.stateHandler[TransformSettings::class.java]
    }
}
