/*
 * Task whose run looks up the current HistoryState from the state host and passes it to the text
 * option panel's updateQuickUndoRedo. The lookup happens on each run, not at construction.
 */
package app.editor.panel;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;
import app.config.StateHost;

public final class TextOptionHistoryTask extends ThreadUtils.f_2 {

	public final TextOptionToolPanel panel;
	public final StateHost stateStore;

	public TextOptionHistoryTask(TextOptionToolPanel panel, StateHost stateStore) {
		this.panel = panel;
		this.stateStore = stateStore;
	}

	@Override
	public final void run() {
		HistoryState history = stateStore.getState(HistoryState.class);
		panel.updateQuickUndoRedo(history);
	}
}
