/*
 * Stand-in for the photo-editor SDK's BrushToolPanel: the brush tool's panel (colour, size, hardness of the strokes). It follows the panel history and the selected layer.
 * While it is open the brush layer is the selected layer (touches on the stage paint) and its undo and
 * redo cover the painting. Its lists are UiConfigBrush's: options 4 colour (opens the colour panel),
 * 1 size and 5 hardness (the slider), quick options 3 undo, 2 redo, 7 delete, 6 to front.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.view.View;

import app.flavor.FlavorItem;
import app.flavor.FlavorListAdapter;
import app.options.QuickOption2;
import license.Tool;
import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigBrush;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import thug.life.photo.sticker.maker.R;

public class BrushToolPanel extends OptionsToolPanel implements FlavorListAdapter.ItemClickListener<FlavorItem>, SeekSlider.OnSeekChangeListener {

    /** The option the slider sets: 1 size, 5 hardness. */
    private int sliderOption;

    public BrushToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public Tool feature() {
        return Tool.BRUSH;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{BrushSettings.class};
    }

    private BrushSettings brushSettings() {
        return getStateHandler().getSettings(BrushSettings.class);
    }

    @Override
    protected void onAttached(Context context, View panelView) {
        super.onAttached(context, panelView);
        UiConfigBrush config = getStateHandler().getSettings(UiConfigBrush.class);
        bindList(panelView, R.id.optionList, config.getOptionList(), this);
        bindList(panelView, R.id.quickOptionList, config.getQuickOptionList(), this);
        brushSettings().setActivated(true, true);
    }

    @Override
    protected void onDetached() {
        brushSettings().setActivated(false, true);
        super.onDetached();
    }

    @Override
    public void onItemClick(FlavorItem item) {
        int id = ((QuickOption2) item).id;
        switch (id) {
            case 4:
                getStateHandler().k(UiStateMenu.class).T("imgly_tool_brush_color");
                break;
            case 1:
            case 5:
                sliderOption = id;
                UiConfigBrush config = getStateHandler().getSettings(UiConfigBrush.class);
                seekSlider.setMin(id == 1 ? config.getMinimumSize() : 0f);
                seekSlider.setMax(id == 1 ? config.getMaximumSize() : 1f);
                seekSlider.setValue(id == 1 ? brushSettings().getBrushSize() : brushSettings().getBrushHardness());
                seekSlider.setVisibility(View.VISIBLE);
                break;
            case 3:
                undoLocalState();
                break;
            case 2:
                redoLocalState();
                break;
            case 7:
                brushSettings().getPainting().reset();
                saveLocalState();
                break;
            case 6:
                getStateHandler().getSettings(LayerListSettings.class).bringToFront(brushSettings());
                break;
        }
    }

    @Override
    public void onValueChanged(SeekSlider slider, float value) {
        if (sliderOption == 1) brushSettings().setBrushSize(value);
        else brushSettings().setBrushHardness(value);
    }

    @Override
    public void onValueCommitted(SeekSlider slider) {
    }

    /** The history changed. */
    public void v(HistoryState history) {
        onHistoryChanged(history);
    }

    /** The layer list or the selected layer changed: shows the brush options again. */
    public void z() {
        refresh();
    }

    /** The brush settings changed: shows their values again. */
    public void D() {
        refresh();
    }
}
