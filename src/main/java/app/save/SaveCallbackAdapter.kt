/*
 * Adapts a Kotlin function to EditorSaveState.SaveCallback by passing the handler and both Uris on
 * unchanged, in the same order.
 */
package app.save

import android.net.Uri
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

class SaveCallbackAdapter(
    val callback: (StateHandler, Uri?, Uri?) -> Unit,
) : EditorSaveState.SaveCallback {
    override fun onSave(handler: StateHandler, uri: Uri?, previous: Uri?) {
        callback(handler, uri, previous)
    }
}
