/*
 * A one-argument callback that calls the editor activity's J0 only when it is passed true. False
 * does nothing.
 */
package app.editor.glue

import kotlin.jvm.internal.Lambda
import ly.img.android.pesdk.ui.activity.EditorActivity

class EditorReadyAction(val activity: EditorActivity) : Lambda<Unit>(1), (Boolean) -> Unit {
    public override operator fun invoke(isDefault: Boolean) {
        if (isDefault) {
            activity.J0()
        }
    }
}
