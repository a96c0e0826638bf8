/*
 * A task that clears the history of the HistoryState captured at construction; nothing is done
 * until run() executes.
 */
package app.save;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class HistoryRunnable extends ThreadUtils.f_2 {
    public final HistoryState stateModel;

    public HistoryRunnable(HistoryState stateModel) {
        this.stateModel = stateModel;
    }

    @Override
    public void run() {
        stateModel.clearHistory();
    }
}
