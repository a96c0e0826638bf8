/*
 * A permission-request callback that calls EditorActivity.I0 with the editor state and the shared
 * reference's current flag. It does this whether permission is granted or denied, so the same step
 * follows either outcome.
 */
package app.editor.glue

import app.util.list.PermissionRequester
import kotlin.jvm.internal.Ref
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.ui.activity.EditorActivity

class SaveStateCallback(val activity: EditorActivity, val editorState: EditorSaveState, val stateHolder: Ref.ObjectRef<Boolean>) : PermissionRequester.Callback {
        override fun onGranted() {
            EditorActivity.I0(activity, editorState, stateHolder.element)
        }

        override fun onDenied() {
            EditorActivity.I0(activity, editorState, stateHolder.element)
        }
    }
