/*
 * Stand-in for the photo-editor SDK's FilterToolPanel: the filter tool's panel (the list of filters and their intensity).
 */
package ly.img.android.pesdk.ui.panels;

import license.Tool;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class FilterToolPanel extends OptionsToolPanel {

    public FilterToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    /** Undo and redo in this panel cover the filter and its intensity. */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{FilterSettings.class};
    }

    @Override
    public Tool feature() {
        return Tool.FILTER;
    }
}
