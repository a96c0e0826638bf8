/*
 * Acts as a no-argument String function that picks a tool name from the main-menu tool list, based
 * on whether composition is enabled.
 */
package ly.img.android.pesdk.ui.activity

import license.Tool
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu

internal class ToolNameProvider(
    val activity: EditorActivity
) : () -> String {

    override fun invoke(): String {
        val quickMenuList = activity.stateHandler.U(UiConfigMainMenu::class).toolList
        val isCompositionEnabled = activity.stateHandler.F(Tool.COMPOSITION)
        // Falls back from the composition item's name to the trim item's name, then to the literal
        // composition key.
        return if (isCompositionEnabled) quickMenuList.findItemByKey("imgly_tool_composition")?.name
            ?: quickMenuList.findItemByKey("imgly_tool_trim")?.name
            ?: "imgly_tool_composition"
        else
            "imgly_tool_trim"
    }
}
