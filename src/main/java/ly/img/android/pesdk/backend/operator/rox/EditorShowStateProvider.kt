/*
 * Supplies the EditorShowState found by class in the holder's state handler, for use as a lazy
 * initializer.
 */
package ly.img.android.pesdk.backend.operator.rox

import ly.img.android.pesdk.backend.model.state.EditorShowState
import app.settings.StateHandlerHolder

internal class EditorShowStateProvider(val stateHandlerHolder: StateHandlerHolder) : () -> EditorShowState {

    override fun invoke(): EditorShowState {
        return stateHandlerHolder.stateHandler[EditorShowState::class.java]
    }
}
