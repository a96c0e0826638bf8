/*
 * Stand-in for the photo-editor SDK's TextToolPanel: the text tool's panel (the text input of a new text layer).
 */
package ly.img.android.pesdk.ui.panels;

import license.Tool;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class TextToolPanel extends OptionsToolPanel {

    public TextToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public Tool feature() {
        return Tool.TEXT;
    }
}
