/*
 * A ThreadUtils task that reports a finished save with the source and output Uris, then calls
 * saveReleaseGlRender, which runs only if onSave returns normally.
 */
package app.save

import android.net.Uri
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils

class SaveCallbackTask(
    val callback: EditorSaveState.SaveCallback,
    val handler: StateHandler,
    val sourceUri: Uri?,
    val outputUri: Uri?,
) : ThreadUtils.f_2() {
    override fun run() {
        callback.onSave(handler, sourceUri, outputUri)
        ThreadUtils.saveReleaseGlRender()
    }
}
