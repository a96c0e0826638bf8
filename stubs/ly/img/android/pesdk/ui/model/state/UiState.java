/*
 * Stand-in for the photo-editor SDK's UiState: the id of the tool panel shown now, and the titles of
 * the tools (string resources named after the tool ids).
 */
package ly.img.android.pesdk.ui.model.state;

import license.AppContext;
import ly.img.android.pesdk.backend.model.state.manager.ImglyState;

public class UiState extends ImglyState {
    /** Id of the current tool. */
    public String y;

    public final String getCurrentPanelId() {
        return y;
    }

    /** The title of the tool id (string resource "<id>_title" or the id's own name), or null. */
    public static String findTitle(String toolId) {
        try {
            android.content.res.Resources resources = AppContext.getResources();
            int id = resources.getIdentifier(toolId + "_title", "string", AppContext.getContext().getPackageName());
            return id != 0 ? resources.getString(id) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
