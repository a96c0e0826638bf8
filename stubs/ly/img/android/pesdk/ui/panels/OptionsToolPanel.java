/*
 * Stand-in for the part the photo-editor SDK's plain tool panels share: the options layout (a slider,
 * hidden until a panel shows it, the option list and the quick-option list), the
 * panel's view and slider while it is attached, and whether undo and redo are possible in its history.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.view.View;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import thug.life.photo.sticker.maker.R;

public abstract class OptionsToolPanel extends AbstractToolPanel {

    /** The panel's view while it is attached. */
    public View w;

    /** The layout's slider while the panel is attached (its changes go to a panel that listens to it). */
    protected SeekSlider seekSlider;

    /** Whether undo and redo are possible in this panel's history. */
    protected boolean canUndo;
    protected boolean canRedo;

    public OptionsToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.imgly_panel_tool_options;
    }

    @Override
    protected void onAttached(Context context, View panelView) {
        w = panelView;
        seekSlider = panelView.findViewById(R.id.seekBar);
        if (seekSlider != null && this instanceof SeekSlider.OnSeekChangeListener) {
            seekSlider.setOnSeekBarChangeListener((SeekSlider.OnSeekChangeListener) this);
        }
        onHistoryChanged(getStateHandler().k(HistoryState.class));
    }

    @Override
    protected void onDetached() {
        w = null;
        seekSlider = null;
    }

    /** Follows the history: whether undo and redo are possible. */
    protected final void onHistoryChanged(HistoryState history) {
        canUndo = history.canUndo(getHistoryLevel());
        canRedo = history.canRedo(getHistoryLevel());
    }
}
