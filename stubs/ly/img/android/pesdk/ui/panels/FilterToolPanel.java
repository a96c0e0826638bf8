/*
 * Stand-in for the photo-editor SDK's FilterToolPanel: the filter tool's panel (the list of filters and their intensity).
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.view.View;

import license.Tool;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import thug.life.photo.sticker.maker.R;

public class FilterToolPanel extends AbstractToolPanel {

    /** The panel's view while it is attached. */
    public View w;

    /** Whether undo and redo are possible in this panel's history. */
    protected boolean canUndo;
    protected boolean canRedo;

    public FilterToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    /** Undo and redo in this panel cover the filter and its intensity. */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{FilterSettings.class};
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.imgly_panel_tool_options;
    }

    @Override
    public Tool feature() {
        return Tool.FILTER;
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
}
