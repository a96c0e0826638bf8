/*
 * A three-argument callback that ignores the state handler. It passes the source URI, the result
 * URI and true to the editor activity's M0.
 */
package app.editor.glue

import android.net.Uri
import kotlin.jvm.internal.Lambda
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.activity.EditorActivity

class ResultSaveCallback(val activity: EditorActivity) : Lambda<Unit>(3), (StateHandler, Uri?, Uri?) -> Unit {
    override fun invoke(stateHandler: StateHandler, sourceUri: Uri?, resultUri: Uri?) {
        activity.M0(sourceUri, resultUri, true)
    }
}
