/*
 * Stand-in for the photo-editor SDK's BrushToolPanel: the brush tool's panel (colour, size, hardness of the strokes). It follows the panel history and the selected layer.
 * While it is open the brush layer is the selected layer (touches on the stage paint), its undo and
 * redo cover the painting, and its quick options (UiConfigBrush ids) undo, redo and delete.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.view.View;

import app.flavor.FlavorItem;
import app.flavor.FlavorListAdapter;
import app.options.QuickOption2;
import license.Tool;
import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class BrushToolPanel extends OptionsToolPanel implements FlavorListAdapter.ItemClickListener<FlavorItem> {

    public BrushToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public Tool feature() {
        return Tool.BRUSH;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{BrushSettings.class};
    }

    private BrushSettings brushSettings() {
        return getStateHandler().getSettings(BrushSettings.class);
    }

    @Override
    protected void onAttached(Context context, View panelView) {
        super.onAttached(context, panelView);
        brushSettings().setActivated(true, true);
    }

    @Override
    protected void onDetached() {
        brushSettings().setActivated(false, true);
        super.onDetached();
    }

    /** A quick option was clicked: 3 undo, 2 redo, 7 delete the painting. */
    @Override
    public void onItemClick(FlavorItem item) {
        switch (((QuickOption2) item).id) {
            case 3:
                undoLocalState();
                break;
            case 2:
                redoLocalState();
                break;
            case 7:
                brushSettings().getPainting().reset();
                saveLocalState();
                break;
        }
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
