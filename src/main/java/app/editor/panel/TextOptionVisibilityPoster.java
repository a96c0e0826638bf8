/*
 * Task that sends event 30 for the text option panel with TextOptionVisibilityBinder as callback.
 * That binder throws if the panel's quickOptionListView is still unset.
 */
package app.editor.panel;

import app.config.StateHost;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class TextOptionVisibilityPoster extends ThreadUtils.f_2 {

	public final StateHost stateStore;
	public final TextOptionToolPanel panel;

	public TextOptionVisibilityPoster(StateHost stateStore, TextOptionToolPanel panel) {
		this.stateStore = stateStore;
		this.panel = panel;
	}

	@Override
	public final void run() {
		stateStore.sendEvent(30,
			panel, TextOptionVisibilityBinder.INSTANCE
		);
	}
}
