/*
 * Task that only calls v on the transform panel it was built with, each time it runs.
 */
package app.editor.panel;

import ly.img.android.pesdk.ui.panels.TransformToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class TransformTask extends ThreadUtils.f_2 {

	public final TransformToolPanel panel;

	public TransformTask(TransformToolPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		panel.v();
	}
}
