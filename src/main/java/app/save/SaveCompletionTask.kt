/*
 * A ThreadUtils task that reports a finished save to the save state's current callback, if there
 * is one. It then clears that callback, so a later completion cannot call it again.
 */
package app.save

import android.net.Uri
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils

class SaveCompletionTask(
    val saveState: EditorSaveState,
    val handler: StateHandler,
    val sourceUri: Uri?,
    val outputUri: Uri?,
) : ThreadUtils.f_2() {
    override fun run() {
        saveState.saveCallback?.onSave(handler, sourceUri, outputUri)
        saveState.saveCallback = null
    }
}
