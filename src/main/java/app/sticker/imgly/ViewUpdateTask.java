/*
 * Main-thread task posted by MainThreadCalls on a tool-stack change. It passes the host's menu
 * state, read when the task runs, to the view's onSaveMenuClicked.
 */
package app.sticker.imgly;

import com.velrelia.stickereditor.imgly.ImglyDummyView;

import app.config.StateHost;

import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ViewUpdateTask extends ThreadUtils.f_2 {
    public final ImglyDummyView view;
    public final StateHost args;

    public ViewUpdateTask(final ImglyDummyView view, final StateHost args) {
        super();
        this.view = view;
        this.args = args;
    }

    @Override
    public final void run() {
        view.onSaveMenuClicked(args.getState(UiStateMenu.class));
    }
}
