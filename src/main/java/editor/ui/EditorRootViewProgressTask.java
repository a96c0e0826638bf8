/*
 * When run, this task fetches the current ProgressState from the StateHost and hands it to the
 * root view's b method. The state is looked up at run time, not captured when the task is built.
 */
package editor.ui;

import app.config.StateHost;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.ui.widgets.EditorRootView;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class EditorRootViewProgressTask extends ThreadUtils.f_2 {
    public final EditorRootView rootView;
    public final StateHost dataHolder;

    public EditorRootViewProgressTask(EditorRootView rootView, StateHost stateHost) {
        this.rootView = rootView;
        this.dataHolder = stateHost;
    }

    @Override
    public final void run() {
        rootView.b(dataHolder.getState(ProgressState.class));
    }
}
