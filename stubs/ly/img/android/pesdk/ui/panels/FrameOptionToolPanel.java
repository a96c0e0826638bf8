/*
 * Stand-in for the photo-editor SDK's FrameOptionToolPanel: the frame tool's option panel (replace, width, opacity of the frame). It follows the panel history and the frame settings.
 * Its options are UiConfigFrame's: 5 opens the frame list again, 3 (width) and 4 (opacity) pick what
 * the slider value sets; undo and redo cover FrameSettings.
 */
package ly.img.android.pesdk.ui.panels;

import app.flavor.FlavorItem;
import app.flavor.FlavorListAdapter;
import app.options.QuickOption2;
import license.Tool;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

public class FrameOptionToolPanel extends OptionsToolPanel implements FlavorListAdapter.ItemClickListener<FlavorItem> {

    /** The option the slider sets: 3 width, 4 opacity. */
    private int sliderOption = 3;

    public FrameOptionToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public Tool feature() {
        return Tool.FRAME;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{FrameSettings.class};
    }

    @Override
    public void onItemClick(FlavorItem item) {
        int id = ((QuickOption2) item).id;
        if (id == 5) getStateHandler().k(UiStateMenu.class).T("imgly_tool_frame");
        else sliderOption = id;
    }

    /** The slider was moved: the frame's width (scale) or opacity. */
    public void onValueChanged(float value) {
        FrameSettings frame = getStateHandler().getSettings(FrameSettings.class);
        if (sliderOption == 4) frame.setFrameOpacity(value);
        else frame.setFrameScale(value);
    }

    /** The slider was let go: the value joins the panel history. */
    public void onValueCommitted() {
        saveLocalState();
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
