/*
 * Stand-in for the photo-editor SDK's TransformToolPanel: the transform (crop and rotate) tool's panel. It shows the crop aspects and follows the transformation.
 * While it is open, the transform layer is activated, so the crop frame (CropOverlayTool) takes the stage's touches.
 * Its option list is UiConfigAspect's aspects: a tap crops to that aspect (a toggle item tapped
 * again turns to its other side, 16:9 to 9:16; "original" takes back the whole photo); quick
 * options 0 undo, 1 redo, 2 a quarter turn, 3 a horizontal flip. Undo and redo cover TransformSettings.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import app.assets.items.CropAspectAsset;
import app.flavor.FlavorItem;
import app.flavor.FlavorListAdapter;
import app.options.QuickOption;
import app.options.QuickOption2;
import app.options.AspectToggleItem;
import license.Tool;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigAspect;
import option.AspectOption;
import thug.life.photo.sticker.maker.R;

public class TransformToolPanel extends OptionsToolPanel implements FlavorListAdapter.ItemClickListener<FlavorItem> {

    /** The quick options: undo, redo, a quarter turn, a horizontal flip. */
    private final List<QuickOption> quickOptions = Arrays.asList(
        new QuickOption(0, R.string.tools12b_undo, ImageSource.create(R.drawable.imgly_icon_undo)),
        new QuickOption(1, R.string.tools12b_redo, ImageSource.create(R.drawable.imgly_icon_redo)),
        new QuickOption(2, R.string.tools12b_transform_rotate, ImageSource.create(R.drawable.ic_bost_rotate)),
        new QuickOption(3, R.string.tools12b_transform_flip, ImageSource.create(R.drawable.imgly_icon_option_flip_horizontal)));

    /** The list of the aspects, shown again when the aspect changes (a toggle's label follows its side). */
    private FlavorListAdapter aspectList;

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

    @Override
    protected void onAttached(Context context, View panelView) {
        super.onAttached(context, panelView);
        aspectList = bindList(panelView, R.id.optionList, getStateHandler().getSettings(UiConfigAspect.class).aspects, this);
        bindList(panelView, R.id.quickOptionList, quickOptions, this);
        getStateHandler().getSettings(TransformSettings.class).setActivated(true, true);
    }

    @Override
    protected void onDetached() {
        getStateHandler().getSettings(TransformSettings.class).setActivated(false, true);
        super.onDetached();
    }

    @Override
    public void onItemClick(FlavorItem item) {
        TransformSettings transform = getStateHandler().getSettings(TransformSettings.class);
        if (item instanceof AspectOption) {
            AspectOption aspect = (AspectOption) item;
            CropAspectAsset current = transform.getAspect();
            if (item instanceof AspectToggleItem && current != null && current.getAssetId().equals(aspect.getCurrentId())) {
                AspectToggleItem toggle = (AspectToggleItem) item;
                toggle.setCurrentIndex((toggle.getCurrentIndex() + 1) % toggle.getItems().size());
            }
            CropAspectAsset asset = aspect.findAspect(getStateHandler().getSettings(AssetConfig.class).getOrCreateAssetList(CropAspectAsset.class));
            if (asset == null) transform.reset();
            else transform.applyAspect(asset);
        } else {
            int id = ((QuickOption2) item).id;
            if (id == 0) { undoLocalState(); return; }
            if (id == 1) { redoLocalState(); return; }
            if (id == 2) transform.setOrientation((transform.getOrientationRotationValue() + 90) % 360);
            if (id == 3) transform.setHorizontalFlip(!transform.getHorizontalFlippedValue());
        }
        saveLocalState();
    }

    @Override
    public void refresh() {
        if (aspectList != null) aspectList.notifyDataSetChanged();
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
