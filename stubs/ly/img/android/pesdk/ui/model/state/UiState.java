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

    /** A tool's title: a string resource (titleRes), or plain text when titleRes is 0. */
    public static final class Title {
        public final int titleRes;
        public final String title;

        public Title(int titleRes, String title) {
            this.titleRes = titleRes;
            this.title = title;
        }
    }

    /** The title of the tool id (string resource "<id>_title"), or null. */
    public static Title findTitle(String toolId) {
        try {
            android.content.res.Resources resources = AppContext.getResources();
            int id = resources.getIdentifier(toolId + "_title", "string", AppContext.getContext().getPackageName());
            return id != 0 ? new Title(id, resources.getString(id)) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
