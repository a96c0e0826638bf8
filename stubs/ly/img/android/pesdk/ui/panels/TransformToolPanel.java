/*
 * Stand-in for the photo-editor SDK's TransformToolPanel: the transform (crop and rotate) tool's panel. It shows the crop aspects and follows the transformation.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.view.View;

import license.Tool;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import thug.life.photo.sticker.maker.R;

public class TransformToolPanel extends AbstractToolPanel {

    /** The panel's view while it is attached. */
    public View w;

    /** Whether undo and redo are possible in this panel's history. */
    protected boolean canUndo;
    protected boolean canRedo;

    public TransformToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    /** Undo and redo in this panel cover the crop, aspect, rotation and flip. */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{TransformSettings.class};
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.imgly_panel_tool_options;
    }

    @Override
    public Tool feature() {
        return Tool.TRANSFORM;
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

    /** The transformation changed: shows the current aspect again. */
    public void u() {
        refresh();
    }

    /** The crop aspect changed: shows the aspect list again. */
    public void v() {
        refresh();
    }
}
