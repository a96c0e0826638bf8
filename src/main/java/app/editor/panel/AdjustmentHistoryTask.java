/*
 * Wraps one deferred panel call as a ThreadUtils.f_2 task: when run, it fetches the HistoryState
 * from the stored StateHost and passes it to the adjustment panel's u.
 */
package app.editor.panel;

import app.config.StateHost;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class AdjustmentHistoryTask extends ThreadUtils.f_2 {

    public final AdjustmentToolPanel panel;

    public final StateHost stateHolder;

    public AdjustmentHistoryTask(AdjustmentToolPanel panel, StateHost stateHolder) {
        this.panel = panel;
        this.stateHolder = stateHolder;
    }

    @Override
    public void run() {
        // HistoryState is looked up at run time, not at construction, so the panel gets the state
        // as it is when the task runs.
        panel.u(stateHolder.getState(HistoryState.class));
    }
}
