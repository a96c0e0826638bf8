/*
 * Task that only calls refreshQuickOptions on the text option panel it was built with, each time
 * it runs.
 */
package app.editor.panel;

import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class TextOptionTask extends ThreadUtils.f_2 {

	public final TextOptionToolPanel panel;

	public TextOptionTask(TextOptionToolPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		panel.refreshQuickOptions();
	}
}
