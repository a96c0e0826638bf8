/*
 * Calls EditorActivity.I0 with the activity, the editor state and the flag held in a shared
 * reference. On API 33 and newer, it first requests the required permissions.
 */
package app.editor.glue

import android.os.Build
import app.util.list.PermissionRequester
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.ui.activity.EditorActivity

class SaveStateAction(val activity: EditorActivity, val editorState: EditorSaveState, val stateHolder: Ref.ObjectRef<Boolean>) : Lambda<Unit>(0), () -> Unit {
        override fun invoke() {
            if (Build.VERSION.SDK_INT >= 33) {
                // The callback reads the flag only when the request completes, not at this point.
                PermissionRequester.request(IntentBuilder.ActivityHost(activity), PermissionRequester.REQUIRED_PERMISSIONS, SaveStateCallback(activity, editorState, stateHolder))
            } else {
                EditorActivity.I0(activity, editorState, stateHolder.element)
            }
        }
    }
