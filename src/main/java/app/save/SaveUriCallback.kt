/*
 * Stores the received Uri, which may be null, as the save state's output Uri, then runs onNull or
 * onUri to match.
 */
package app.save

import android.net.Uri
import ly.img.android.pesdk.backend.model.state.EditorSaveState

class SaveUriCallback(
    val state: EditorSaveState,
    val onNull: () -> Unit,
    val onUri: () -> Unit,
) : Function1<Uri?, Unit> {
    override fun invoke(uri: Uri?) {
        state.outputUri = uri
        if (uri == null) onNull() else onUri()
    }
}
