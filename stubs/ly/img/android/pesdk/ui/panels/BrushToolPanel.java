/*
 * Stand-in for the photo-editor SDK's BrushToolPanel: the brush tool's panel (colour, size, hardness of the strokes). It follows the panel history and the selected layer.
 */
package ly.img.android.pesdk.ui.panels;

import license.Tool;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class BrushToolPanel extends OptionsToolPanel {

    public BrushToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public Tool feature() {
        return Tool.BRUSH;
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
