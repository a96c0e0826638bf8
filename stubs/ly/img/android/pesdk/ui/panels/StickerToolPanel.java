/*
 * Stand-in for the photo-editor SDK's StickerToolPanel: the sticker tool's panel: the list of sticker categories and their stickers.
 */
package ly.img.android.pesdk.ui.panels;


import license.Tool;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class StickerToolPanel extends OptionsToolPanel {

    public StickerToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public Tool feature() {
        return Tool.STICKER;
    }

    /** The list of sticker categories. */
    public final StickerList listView = new StickerList();

    /** The panel's list: refresh() shows its entries again. */
    public static final class StickerList {
        private androidx.recyclerview.widget.RecyclerView view;

        public void setView(androidx.recyclerview.widget.RecyclerView view) {
            this.view = view;
        }

        public void refresh() {
            androidx.recyclerview.widget.RecyclerView list = view;
            if (list != null && list.getAdapter() != null) list.getAdapter().notifyDataSetChanged();
        }
    }
}
