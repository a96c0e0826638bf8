/*
 * Supplies the FocusSettings found by class in the holder's state handler, for use as a lazy
 * initializer.
 */
package ly.img.android.pesdk.backend.operator.rox

import ly.img.android.pesdk.backend.model.state.FocusSettings
import app.settings.StateHandlerHolder

internal class FocusSettingsProvider(val stateHandlerHolder: StateHandlerHolder) : () -> FocusSettings {

    override fun invoke(): FocusSettings {
        return stateHandlerHolder.stateHandler[FocusSettings::class.java]
    }
}
