/*
 * Stand-in for the photo-editor SDK's FrameOptionToolPanel: the frame tool's option panel (replace, width, opacity of the frame). It follows the panel history and the frame settings.
 */
package ly.img.android.pesdk.ui.panels;

import license.Tool;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class FrameOptionToolPanel extends OptionsToolPanel {

    public FrameOptionToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public Tool feature() {
        return Tool.FRAME;
    }

    /** The history changed. */
    public void v(HistoryState history) {
        onHistoryChanged(history);
    }

    /** The frame settings changed: shows the options again. */
    public void z() {
        refresh();
    }

    /** The frame changed: shows the frame options again. */
    public void D() {
        refresh();
    }
}
