/*
 * Stand-in for the photo-editor SDK's BrushToolPanel: the brush tool's panel (colour, size, hardness of the strokes). It follows the panel history and the selected layer.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.view.View;

import license.Tool;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import thug.life.photo.sticker.maker.R;

public class BrushToolPanel extends AbstractToolPanel {

    /** The panel's view while it is attached. */
    public View w;

    /** Whether undo and redo are possible in this panel's history. */
    protected boolean canUndo;
    protected boolean canRedo;

    public BrushToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.imgly_panel_tool_options;
    }

    @Override
    public Tool feature() {
        return Tool.BRUSH;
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
    public void v(HistoryState history) {
        onHistoryChanged(history);
    }

    /** The layer list or the selected layer changed: shows the brush options again. */
    public void z() {
        refresh();
    }

    /** The brush settings changed: shows their values again. */
    public void D() {
        refresh();
    }
}
