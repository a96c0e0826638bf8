/*
 * Stand-in for the photo-editor SDK's TransformToolPanel: the transform (crop and rotate) tool's panel. It shows the crop aspects and follows the transformation.
 */
package ly.img.android.pesdk.ui.panels;

import license.Tool;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class TransformToolPanel extends OptionsToolPanel {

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
    public Tool feature() {
        return Tool.TRANSFORM;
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
