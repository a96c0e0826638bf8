/*
 * A one-argument callback that holds an editor activity, assigned in init. It calls the activity's
 * J0 only when passed true.
 */
package app.editor.glue

import kotlin.jvm.internal.Lambda
import ly.img.android.pesdk.ui.activity.EditorActivity

class ShowEditorPanelAction(activity: EditorActivity)
    : Lambda<Unit>(1), (Boolean) -> Unit {
    val activity: EditorActivity

    public override operator fun invoke(toShow: Boolean) {
        if (toShow) {
            activity.J0()
        }
    }

    init {
        this.activity = activity
    }
}
