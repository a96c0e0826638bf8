/*
 * Exposes a StateHandler as a read-only property, with no setter required.
 */
package app.settings

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

interface StateHandlerProvider {
    val stateHandler: StateHandler
}
