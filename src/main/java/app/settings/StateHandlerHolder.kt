/*
 * Marks types that hold a replaceable StateHandler; applyStateHandler only assigns the given
 * handler to the holder's property.
 */
package app.settings

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

interface StateHandlerHolder {
    var stateHandler: StateHandler

    companion object {
        fun applyStateHandler(holder: StateHandlerHolder, stateHandler: StateHandler) {
            holder.stateHandler = stateHandler
        }
    }
}
