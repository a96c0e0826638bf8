/*
 * When passed true, it calls the editor menu state's R with the tool id imgly_tool_composition.
 * False does nothing.
 */
package app.editor.glue

import kotlin.jvm.internal.Lambda
import ly.img.android.pesdk.ui.activity.EditorActivity

class ShowCompositionMenuAction(val activity: EditorActivity) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(toShow: Boolean) {
        if (toShow) {
            activity.menuState.R("imgly_tool_composition")
        }
    }
}
