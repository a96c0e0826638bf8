/*
 * Stand-in for the photo-editor SDK's FrameOptionToolPanel: the frame tool's option panel (replace, width, opacity of the frame). It follows the panel history and the frame settings.
 * Its lists are UiConfigFrame's: option 5 opens the frame list (FrameToolPanel), 3 (width) and 4
 * (opacity) show the slider that sets them; quick option 0 brings the frame to the front. Undo and
 * redo cover FrameSettings.
 */
package ly.img.android.pesdk.ui.panels;

import app.flavor.FlavorItem;
import app.flavor.FlavorListAdapter;
import app.options.QuickOption2;
import android.content.Context;
import android.view.View;

import license.Tool;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.ui.model.state.UiConfigFrame;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import thug.life.photo.sticker.maker.R;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

public class FrameOptionToolPanel extends OptionsToolPanel implements FlavorListAdapter.ItemClickListener<FlavorItem>, SeekSlider.OnSeekChangeListener {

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
    protected void onAttached(Context context, View panelView) {
        super.onAttached(context, panelView);
        UiConfigFrame config = getStateHandler().getSettings(UiConfigFrame.class);
        bindList(panelView, R.id.optionList, config.getOptionList(), this);
        bindList(panelView, R.id.quickOptionList, config.getQuickOptionsList(), this);
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{FrameSettings.class};
    }

    @Override
    public void onItemClick(FlavorItem item) {
        int id = ((QuickOption2) item).id;
        FrameSettings frame = getStateHandler().getSettings(FrameSettings.class);
        if (id == 5) getStateHandler().k(UiStateMenu.class).T(FrameToolPanel.TOOL_ID);
        if (id == 0) getStateHandler().getSettings(LayerListSettings.class).bringToFront(frame);
        if (id == 3 || id == 4) {
            sliderOption = id;
            seekSlider.setMin(0f);
            seekSlider.setMax(id == 3 ? 0.5f : 1f);
            seekSlider.setValue(id == 3 ? frame.getFrameScale() : frame.getFrameOpacity());
            seekSlider.setVisibility(View.VISIBLE);
        }
    }

    /** The slider was moved: the frame's width (scale) or opacity. */
    @Override
    public void onValueChanged(SeekSlider slider, float value) {
        FrameSettings frame = getStateHandler().getSettings(FrameSettings.class);
        if (sliderOption == 4) frame.setFrameOpacity(value);
        else frame.setFrameScale(value);
    }

    /** The slider was let go: the value joins the panel history. */
    @Override
    public void onValueCommitted(SeekSlider slider) {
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
