/*
 * Stand-in for the photo-editor SDK's UiState: the id of the tool panel shown now, and the titles of
 * the tools (each tool item's name, kept as the item is made; the main menu's is the editor's title).
 */
package ly.img.android.pesdk.ui.model.state;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import thug.life.photo.sticker.maker.R;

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

    /** The titles of the tools by id, as their tool items (options.ToolItem) name them. */
    public static final Map<String, Title> TOOL_TITLES = new ConcurrentHashMap<>();

    /** The title of the tool id, or null. */
    public static Title findTitle(String toolId) {
        if (UiStateMenu.MAIN_TOOL_ID.equals(toolId)) return new Title(R.string.pesdk_editor_title_name, null);
        return TOOL_TITLES.get(toolId);
    }
}
