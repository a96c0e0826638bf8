/*
 * Stand-in for the photo-editor SDK's FilterToolPanel: the filter tool's panel (the list of filters and their intensity).
 * Its list is UiConfigFilter's filters: a tap makes that filter the filter of FilterSettings and
 * shows the intensity slider (0 to 1); the slider let go joins the panel history, which covers FilterSettings.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.view.View;

import app.assets.stickers.BaseFilter;
import app.flavor.FlavorItem;
import app.flavor.FlavorListAdapter;
import app.options.AbstractOption;
import license.Tool;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigFilter;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import thug.life.photo.sticker.maker.R;

public class FilterToolPanel extends OptionsToolPanel implements FlavorListAdapter.ItemClickListener<FlavorItem>, SeekSlider.OnSeekChangeListener {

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

    @Override
    protected void onAttached(Context context, View panelView) {
        super.onAttached(context, panelView);
        bindList(panelView, R.id.optionList, getStateHandler().getSettings(UiConfigFilter.class).filters, this);
    }

    /** A filter of the list was tapped: it becomes the filter, and the slider shows its intensity. */
    @Override
    public void onItemClick(FlavorItem item) {
        BaseFilter filter = ((AbstractOption) item).resolve(getStateHandler().getSettings(AssetConfig.class).getOrCreateAssetList(BaseFilter.class));
        if (filter == null) return;
        FilterSettings settings = getStateHandler().getSettings(FilterSettings.class);
        settings.setFilter(filter);
        seekSlider.setMin(0f);
        seekSlider.setMax(1f);
        seekSlider.setValue(settings.getIntensity());
        seekSlider.setVisibility(filter == BaseFilter.NONE ? View.GONE : View.VISIBLE);
        saveLocalState();
    }

    /** The slider was moved: the filter's intensity. */
    @Override
    public void onValueChanged(SeekSlider slider, float value) {
        getStateHandler().getSettings(FilterSettings.class).setIntensity(value);
    }

    /** The slider was let go: the intensity joins the panel history. */
    @Override
    public void onValueCommitted(SeekSlider slider) {
        saveLocalState();
    }
}
