/*
 * Task that, when run, sends event 30 for the frame option panel with VISIBILITY_BINDER as
 * callback; that binder's kind 0 branch shows or hides the panel's w view.
 */
package app.editor.panel;

import app.config.StateHost;
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class FrameOptionSyncTask extends ThreadUtils.f_2 {

	public final StateHost stateStore;
	public final FrameOptionToolPanel panel;

	public FrameOptionSyncTask(StateHost stateStore, FrameOptionToolPanel panel) {
		this.stateStore = stateStore;
		this.panel = panel;
	}

	@Override
	public final void run() {
		stateStore.sendEvent(30,
			panel, PanelStateBinder.VISIBILITY_BINDER
		);
	}
}
