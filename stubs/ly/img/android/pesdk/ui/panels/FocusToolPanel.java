/*
 * Stand-in for the photo-editor SDK's FocusToolPanel: the focus tool's panel (the focus modes).
 */
package ly.img.android.pesdk.ui.panels;

import license.Tool;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class FocusToolPanel extends OptionsToolPanel {

    public FocusToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    /** Undo and redo in this panel cover the focus mode, position, radius and intensity. */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{FocusSettings.class};
    }

    @Override
    public Tool feature() {
        return Tool.FOCUS;
    }
}
