/*
 * Stand-in for the photo-editor SDK's VideoCompositionToolPanel: the video editor's composition panel (video only; nothing opens it in this app).
 */
package ly.img.android.pesdk.ui.panels;

import license.Tool;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class VideoCompositionToolPanel extends OptionsToolPanel {

    public VideoCompositionToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public Tool feature() {
        return Tool.COMPOSITION;
    }
}
