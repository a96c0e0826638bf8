/*
 * Stores the received Uri, which may be null, on the camera state, then runs onNull or onUri to
 * match.
 */
package app.save

import android.net.Uri
import ly.img.android.pesdk.backend.model.state.CameraState

class CameraUriCallback(
    val state: CameraState,
    val onNull: () -> Unit,
    val onUri: () -> Unit,
) : Function1<Uri?, Unit> {
    override fun invoke(uri: Uri?) {
        state.K = uri
        if (uri == null) onNull() else onUri()
    }
}
