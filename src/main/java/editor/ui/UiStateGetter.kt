/*
 * A no-argument function object: each call passes UiState's class to the provider's current state
 * handler and returns the nullable result.
 */
package editor.ui

import app.settings.StateHandlerProvider
import kotlin.jvm.internal.Lambda
import ly.img.android.pesdk.ui.model.state.UiState

/**
 * Returns the [UiState] of the state handler.
 */
class UiStateGetter(private val stateHandler: StateHandlerProvider) : Lambda<UiState?>(0), () -> UiState? {
    override fun invoke(): UiState? = stateHandler.stateHandler.k(UiState::class.java)
}
