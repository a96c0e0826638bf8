/*
 * Wraps a deferred call to the sticker option panel's updateHistoryStates as a ThreadUtils.f_2
 * task, passing in the HistoryState obtained from the stored StateHost.
 */
package app.editor.panel;

import app.config.StateHost;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class StickerOptionHistoryTask extends ThreadUtils.f_2 {
    public final StickerOptionToolPanel panel;

    public final StateHost stateHolder;

    public StickerOptionHistoryTask(StickerOptionToolPanel panel, StateHost stateHolder) {
        this.panel = panel;
        this.stateHolder = stateHolder;
    }

    @Override
    public void run() {
        // The state is looked up only when run executes, so a task queued earlier still sees the
        // current history.
        panel.updateHistoryStates(stateHolder.getState(HistoryState.class));
    }
}
