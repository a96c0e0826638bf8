/*
 * Stand-in for the photo-editor SDK's AudioOverlayOptionsToolPanel: the video editor's audio overlay panel (video only; nothing opens it in this app).
 */
package ly.img.android.pesdk.ui.panels;

import license.Tool;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class AudioOverlayOptionsToolPanel extends OptionsToolPanel {

    public AudioOverlayOptionsToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public Tool feature() {
        return Tool.AUDIO;
    }
}
