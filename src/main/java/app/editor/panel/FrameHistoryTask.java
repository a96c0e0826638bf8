/*
 * Task whose run fetches the current HistoryState from the state host and passes it to the frame
 * option panel's v method. The lookup happens on each run, not at construction.
 */
package app.editor.panel;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;
import app.config.StateHost;

public final class FrameHistoryTask extends ThreadUtils.f_2 {

	public final FrameOptionToolPanel panel;
	public final StateHost stateStore;

	public FrameHistoryTask(FrameOptionToolPanel panel, StateHost stateStore) {
		this.panel = panel;
		this.stateStore = stateStore;
	}

	@Override
	public final void run() {
		HistoryState history = stateStore.getState(HistoryState.class);
		panel.v(history);
	}
}
