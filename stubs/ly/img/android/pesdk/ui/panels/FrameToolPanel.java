/*
 * Stand-in for the photo-editor SDK's FrameToolPanel: the frame tool's list of frames, filtered to
 * the frames made for the current crop aspect.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.view.View;

import app.assets.items.CropAspectAsset;
import app.options.AbstractOption;
import app.util.list.KeyedFilteredList;
import license.Tool;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import thug.life.photo.sticker.maker.R;

public class FrameToolPanel extends AbstractToolPanel {

    /** The panel's view while it is attached. */
    public View w;

    /** The current crop aspect (the frames shown are made for it). */
    public CropAspectAsset y;

    /** The frames shown, filtered by the aspect. */
    public final KeyedFilteredList<AbstractOption> A = new KeyedFilteredList<>();

    public FrameToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.imgly_panel_tool_options;
    }

    @Override
    public Tool feature() {
        return Tool.FRAME;
    }

    @Override
    protected void onAttached(Context context, View panelView) {
        w = panelView;
    }

    @Override
    protected void onDetached() {
        w = null;
    }
}
