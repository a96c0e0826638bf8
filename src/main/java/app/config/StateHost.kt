/*
 * Looks up state objects by class, checks for a state by identifier, and sends coded events
 * carrying data and a Callback.
 */
package app.config

import ly.img.android.pesdk.backend.model.state.manager.StateObservable

interface StateHost {
    fun <StateClass : StateObservable<*>> getState(stateClass: Class<StateClass>): StateClass
    fun sendEvent(code: Int, data: Any, event: Callback)
    fun hasState(identifier: String): Boolean

    interface Callback {
        fun onEvent(
            stateHandler: StateHost?,
            data: Any?
        )
    }
}
