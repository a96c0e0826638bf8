/*
 * Task that only calls refresh on the frame option panel it was built with, each time it runs.
 */
package app.editor.panel;

import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class FrameRefreshTask extends ThreadUtils.f_2 {

	public final FrameOptionToolPanel panel;

	public FrameRefreshTask(FrameOptionToolPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		panel.refresh();
	}
}
