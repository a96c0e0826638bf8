/*
 * Wraps one deferred brush panel call as a ThreadUtils.f_2 task: on run it reads HistoryState from
 * the stored StateHost and hands it to the panel's v.
 */
package app.editor.panel;

import app.config.StateHost;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.ui.panels.BrushToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class BrushHistoryTask extends ThreadUtils.f_2 {

    public final BrushToolPanel panel;

    public final StateHost stateHolder;

    public BrushHistoryTask(BrushToolPanel panel, StateHost stateHolder) {
        this.panel = panel;
        this.stateHolder = stateHolder;
    }

    @Override
    public void run() {
        // The state is fetched when the task runs, so it reflects history at execution time rather
        // than at queueing time.
        panel.v(stateHolder.getState(HistoryState.class));
    }
}
