/*
 * Used as a lazy initializer: invoking it asks the stored StateObservable for its LoadState state
 * model and returns that model untyped.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.StateObservable

class DefaultLoadStateProvider(stateObservable: StateObservable<*>) : () -> Any? {
    val stateObservable: StateObservable<*>

    override fun invoke(): Any? {
        return stateObservable.getStateModel(LoadState::class.java)
    }

    init {
        this.stateObservable = stateObservable
    }
}
