/*
 * When run, this task reads the current ProgressState from the StateHost and passes it to the
 * progress view's updateVisibility. The state is read at execution time, not when the task is
 * created.
 */
package editor.ui;

import app.config.StateHost;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.ui.widgets.ProgressView;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ProgressViewShowTask extends ThreadUtils.f_2 {
    public final ProgressView view;
    public final StateHost dataHolder;

    public ProgressViewShowTask(ProgressView progressView, StateHost stateHost) {
        this.view = progressView;
        this.dataHolder = stateHost;
    }

    @Override
    public final void run() {
        view.updateVisibility(dataHolder.getState(ProgressState.class));
    }
}
