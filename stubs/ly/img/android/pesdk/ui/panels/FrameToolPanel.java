/*
 * Stand-in for the photo-editor SDK's FrameToolPanel: the frame tool's list of frames, filtered to
 * the frames made for the current crop aspect (its source is UiConfigFrame's frame list). A frame
 * clicked becomes the frame of FrameSettings, with the asset's scale; undo and redo cover FrameSettings.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.view.View;

import app.assets.items.CropAspectAsset;
import app.assets.items.FrameAsset;
import app.flavor.FlavorItem;
import app.flavor.FlavorListAdapter;
import app.options.AbstractOption;
import app.util.list.KeyedFilteredList;
import license.Tool;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigFrame;
import thug.life.photo.sticker.maker.R;

public class FrameToolPanel extends AbstractToolPanel implements FlavorListAdapter.ItemClickListener<FlavorItem> {

    /** The tool id the frame options open the frame list under. */
    public static final String TOOL_ID = "imgly_tool_frame_replacement";

    /** The panel's view while it is attached. */
    public View w;

    /** The current crop aspect (the frames shown are made for it). */
    public CropAspectAsset y;

    /** The frames shown, filtered by the aspect. */
    public final KeyedFilteredList<AbstractOption> A = new KeyedFilteredList<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public FrameToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        A.setSource((ly.img.android.pesdk.utils.k_2) stateHandler.getSettings(UiConfigFrame.class).getFrameListValue());
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{FrameSettings.class};
    }

    /** A frame of the list was clicked: it becomes the frame, at its own scale. */
    @Override
    public void onItemClick(FlavorItem item) {
        FrameAsset frame = ((AbstractOption) item).resolve(getStateHandler().getSettings(AssetConfig.class).getOrCreateAssetList(FrameAsset.class));
        if (frame == null) return;
        getStateHandler().getSettings(FrameSettings.class).applyFrameConfig(frame);
        saveLocalState();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.imgly_panel_tool_frame;
    }

    @Override
    public Tool feature() {
        return Tool.FRAME;
    }

    @Override
    protected void onAttached(Context context, View panelView) {
        w = panelView;
        bindList(panelView, R.id.optionList, A, this);
    }

    @Override
    protected void onDetached() {
        w = null;
    }
}
