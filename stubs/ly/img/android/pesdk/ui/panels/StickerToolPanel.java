/*
 * Stand-in for the photo-editor SDK's StickerToolPanel: the sticker tool's panel: the list of sticker categories and their stickers.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.view.View;

import license.Tool;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import thug.life.photo.sticker.maker.R;

public class StickerToolPanel extends AbstractToolPanel {

    /** The panel's view while it is attached. */
    public View w;

    /** Whether undo and redo are possible in this panel's history. */
    protected boolean canUndo;
    protected boolean canRedo;

    public StickerToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.imgly_panel_tool_options;
    }

    @Override
    public Tool feature() {
        return Tool.STICKER;
    }

    @Override
    protected void onAttached(Context context, View panelView) {
        w = panelView;
        onHistoryChanged(getStateHandler().k(HistoryState.class));
    }

    @Override
    protected void onDetached() {
        w = null;
    }

    /** Follows the history: whether undo and redo are possible. */
    protected final void onHistoryChanged(HistoryState history) {
        canUndo = history.canUndo(getHistoryLevel());
        canRedo = history.canRedo(getHistoryLevel());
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
