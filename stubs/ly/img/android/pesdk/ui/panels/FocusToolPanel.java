/*
 * Stand-in for the photo-editor SDK's FocusToolPanel: the focus tool's panel (the focus modes).
 * While it is open the focus layer is the selected layer (touches on the stage move the focus).
 * Its list is UiConfigFocus's options: option id n sets focus mode n (0 none, 1 radial, 2 mirrored,
 * 3 linear, 4 gaussian) and, for a mode other than none, shows the intensity slider (0 to 1); the
 * slider let go joins the panel history, which covers FocusSettings.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.view.View;

import app.flavor.FlavorItem;
import app.flavor.FlavorListAdapter;
import app.options.QuickOption2;
import license.Tool;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigFocus;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import thug.life.photo.sticker.maker.R;

public class FocusToolPanel extends OptionsToolPanel implements FlavorListAdapter.ItemClickListener<FlavorItem>, SeekSlider.OnSeekChangeListener {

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

    @Override
    protected void onAttached(Context context, View panelView) {
        super.onAttached(context, panelView);
        bindList(panelView, R.id.optionList, getStateHandler().getSettings(UiConfigFocus.class).getOptionList(), this);
        getStateHandler().getSettings(FocusSettings.class).setActivated(true, true);
    }

    @Override
    protected void onDetached() {
        getStateHandler().getSettings(FocusSettings.class).setActivated(false, true);
        super.onDetached();
    }

    /** A mode was tapped: it becomes the focus mode, and the slider shows the intensity. */
    @Override
    public void onItemClick(FlavorItem item) {
        FocusSettings focus = getStateHandler().getSettings(FocusSettings.class);
        focus.setFocusMode(FocusSettings.MODE.values()[((QuickOption2) item).id]);
        seekSlider.setMin(0f);
        seekSlider.setMax(1f);
        seekSlider.setValue(focus.getIntensity());
        seekSlider.setVisibility(focus.getFocusMode() == FocusSettings.MODE.NO_FOCUS ? View.GONE : View.VISIBLE);
        saveLocalState();
    }

    /** The slider was moved: the focus intensity. */
    @Override
    public void onValueChanged(SeekSlider slider, float value) {
        getStateHandler().getSettings(FocusSettings.class).setIntensity(value);
    }

    /** The slider was let go: the intensity joins the panel history. */
    @Override
    public void onValueCommitted(SeekSlider slider) {
        saveLocalState();
    }
}
