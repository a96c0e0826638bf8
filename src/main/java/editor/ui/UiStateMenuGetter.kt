/*
 * A no-argument function object: each call passes UiStateMenu's class to the provider's current
 * state handler and returns the nullable result.
 */
package editor.ui

import app.settings.StateHandlerProvider
import kotlin.jvm.internal.Lambda
import ly.img.android.pesdk.ui.model.state.UiStateMenu

/**
 * Returns the [UiStateMenu] of the state handler.
 */
class UiStateMenuGetter(
    private val stateHandler: StateHandlerProvider
) : Lambda<UiStateMenu?>(0), () -> UiStateMenu? {
    override fun invoke(): UiStateMenu? = stateHandler.stateHandler.k(UiStateMenu::class.java)
}
