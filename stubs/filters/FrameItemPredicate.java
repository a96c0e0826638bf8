/*
 * Stand-in for the photo-editor SDK's frame list filter of the frame tool (FrameToolPanel): keeps
 * the frames made for the current crop aspect (the panel's y) and every option that names no frame.
 */
package filters;

import app.assets.items.FrameAsset;
import app.options.AbstractOption;
import app.util.list.KeyedFilteredList;
import collection.AssetCollector;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.ui.panels.FrameToolPanel;

public class FrameItemPredicate implements KeyedFilteredList.ItemPredicate<AbstractOption> {
    private final FrameToolPanel panel;
    private final AssetCollector<FrameAsset> frames;

    public FrameItemPredicate(FrameToolPanel panel) {
        this.panel = panel;
        this.frames = panel.getStateHandler().getSettings(AssetConfig.class).getOrCreateAssetList(FrameAsset.class);
    }

    @Override
    public boolean accept(AbstractOption item) {
        FrameAsset frame = item.resolve(frames);
        return frame == null || frame.matchesLimit(panel.y);
    }
}
