/*
 * Stand-in for the photo-editor SDK's RoxOperation: one GL step of the editor's render graph
 * (load, crop, filter, layers, screen, save). No GL is here: an operation is bound to the editor's
 * state, renders when its stack renders (by default nothing) and is released.
 */
package app.settings.calls

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

abstract class RoxOperation {
    var stateHandler: StateHandler? = null
        private set

    open fun bindStateHandler(stateHandler: StateHandler) {
        this.stateHandler = stateHandler
    }

    /** One render pass of the stack this operation is in. */
    open fun render() {}

    open fun release() {
        stateHandler = null
    }
}
