/*
 * Stand-in for the photo-editor SDK's AdjustmentToolPanel: the colour adjustment tool's panel (brightness, contrast, saturation ...). It follows the panel history and refreshes its option list when the adjustments change.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.view.View;

import license.Tool;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import thug.life.photo.sticker.maker.R;

public class AdjustmentToolPanel extends AbstractToolPanel {

    /** The panel's view while it is attached. */
    public View w;

    /** Whether undo and redo are possible in this panel's history. */
    protected boolean canUndo;
    protected boolean canRedo;

    public AdjustmentToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    /** Undo and redo in this panel cover the colour adjustments. */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{ColorAdjustmentSettings.class};
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.imgly_panel_tool_options;
    }

    @Override
    public Tool feature() {
        return Tool.ADJUSTMENTS;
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

    /** The history changed. */
    public void u(HistoryState history) {
        onHistoryChanged(history);
    }

    /** The adjustment settings changed: shows them again. */
    public void v() {
        refresh();
    }
}
