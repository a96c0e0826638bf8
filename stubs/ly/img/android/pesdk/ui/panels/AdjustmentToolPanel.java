/*
 * Stand-in for the photo-editor SDK's AdjustmentToolPanel: the colour adjustment tool's panel (brightness, contrast, saturation ...). It follows the panel history and refreshes its option list when the adjustments change.
 * Its lists are UiConfigAdjustment's: tools 3 to 15 (14 resets all, the others show the slider
 * for their value: gamma 0 to 2, the rest -1 to 1) and actions 0 undo, 1 redo. A reset or the
 * slider let go joins the panel history, which covers ColorAdjustmentSettings.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.view.View;

import app.flavor.FlavorItem;
import app.flavor.FlavorListAdapter;
import app.options.QuickOption2;
import license.Tool;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigAdjustment;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import thug.life.photo.sticker.maker.R;

public class AdjustmentToolPanel extends OptionsToolPanel implements FlavorListAdapter.ItemClickListener<FlavorItem>, SeekSlider.OnSeekChangeListener {

    /** The option id of the value the slider sets (3 to 15, not 14). */
    private int sliderOption;

    public AdjustmentToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    /** Undo and redo in this panel cover the colour adjustments. */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{ColorAdjustmentSettings.class};
    }

    @Override
    public Tool feature() {
        return Tool.ADJUSTMENTS;
    }

    @Override
    protected void onAttached(Context context, View panelView) {
        super.onAttached(context, panelView);
        UiConfigAdjustment config = getStateHandler().getSettings(UiConfigAdjustment.class);
        bindList(panelView, R.id.optionList, config.tools, this);
        bindList(panelView, R.id.quickOptionList, config.actions, this);
    }

    @Override
    public void onItemClick(FlavorItem item) {
        int id = ((QuickOption2) item).id;
        if (id == 0) undoLocalState();
        else if (id == 1) redoLocalState();
        else if (id == 14) {
            getStateHandler().getSettings(ColorAdjustmentSettings.class).resetAdjustments();
            seekSlider.setVisibility(View.GONE);
            saveLocalState();
        } else if (id >= 3) {
            sliderOption = id;
            seekSlider.setMin(id == 3 ? 0f : -1f);
            seekSlider.setMax(id == 3 ? 2f : 1f);
            seekSlider.setNeutralStartPoint(id == 3 ? 1f : 0f);
            seekSlider.setValue(adjust(id, null));
            seekSlider.setVisibility(View.VISIBLE);
        }
    }

    /** The value an option id names, set first when value is not null. */
    private float adjust(int id, Float value) {
        ColorAdjustmentSettings a = getStateHandler().getSettings(ColorAdjustmentSettings.class);
        boolean set = value != null;
        switch (id) {
            case 3: if (set) a.setGamma2(value); return a.getGamma2();
            case 4: if (set) a.setClarity2(value); return a.getClarity2();
            case 5: if (set) a.setContrast2(value); return a.getContrast2();
            case 6: if (set) a.setSaturation2(value); return a.getSaturation2();
            case 7: if (set) a.setBrightness2(value); return a.getBrightness2();
            case 8: if (set) a.setTemperature2(value); return a.getTemperature2();
            case 9: if (set) a.setHighlight2(value); return a.getHighlight2();
            case 10: if (set) a.setExposure2(value); return a.getExposure2();
            case 11: if (set) a.setShadow2(value); return a.getShadow2();
            case 12: if (set) a.setBlacks2(value); return a.getBlacks2();
            case 13: if (set) a.setWhites2(value); return a.getWhites2();
            default: if (set) a.setSharpness2(value); return a.getSharpness2();
        }
    }

    /** The slider was moved: the value of the option last tapped. */
    @Override
    public void onValueChanged(SeekSlider slider, float value) {
        adjust(sliderOption, value);
    }

    /** The slider was let go: the value joins the panel history. */
    @Override
    public void onValueCommitted(SeekSlider slider) {
        saveLocalState();
    }

    /** The history changed. */
    public void u(HistoryState history) {
        onHistoryChanged(history);
    }

    /** The adjustment settings changed: shows them again. */
    public void v() {
        refresh();
    }
}
