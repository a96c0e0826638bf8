/*
 * Used as a lazy initializer: invoking it asks the stored StateObservable for its LoadSettings
 * state model and returns that model untyped.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.StateObservable

class DefaultLoadSettingsProvider(stateObservable: StateObservable<*>) : () -> Any? {
    val stateObservable: StateObservable<*>

    override fun invoke(): Any? {
        return stateObservable.getStateModel(LoadSettings::class.java)
    }

    init {
        this.stateObservable = stateObservable
    }
}
