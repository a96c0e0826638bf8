/*
 * Stand-in for the photo-editor SDK's AdjustmentToolPanel: the colour adjustment tool's panel (brightness, contrast, saturation ...). It follows the panel history and refreshes its option list when the adjustments change.
 */
package ly.img.android.pesdk.ui.panels;

import license.Tool;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class AdjustmentToolPanel extends OptionsToolPanel {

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
    public Tool feature() {
        return Tool.ADJUSTMENTS;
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
