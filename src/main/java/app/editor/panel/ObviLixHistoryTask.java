/*
 * Wraps a deferred call to the option panel's updateOptionStates as a ThreadUtils.f_2 task,
 * feeding it the HistoryState that the stored StateHost holds.
 */
package app.editor.panel;

import app.config.StateHost;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.ui.panels.ObviLixOptionToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ObviLixHistoryTask extends ThreadUtils.f_2 {

    public final ObviLixOptionToolPanel panel;

    public final StateHost stateHolder;

    public ObviLixHistoryTask(ObviLixOptionToolPanel panel, StateHost stateHolder) {
        this.panel = panel;
        this.stateHolder = stateHolder;
    }

    @Override
    public void run() {
        // The HistoryState lookup happens inside run, so the panel sees history as it stands when
        // the task executes.
        panel.updateOptionStates(stateHolder.getState(HistoryState.class));
    }
}
