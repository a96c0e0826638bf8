/*
 * Task that only calls B on the menu panel it was built with, each time it runs.
 */
package app.editor.panel;

import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class MenuTask extends ThreadUtils.f_2 {

	public final MenuToolPanel panel;

	public MenuTask(MenuToolPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		panel.B();
	}
}
