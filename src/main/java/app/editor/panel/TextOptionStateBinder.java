package app.editor.panel;

import app.config.StateHost;
import kotlin.jvm.internal.Intrinsics;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;

/**
 * This binder saves the local state of the {@link TextOptionToolPanel}
 * when the current tool of the {@link UiStateMenu} uses that panel class.
 */
public final class TextOptionStateBinder implements StateHost.Callback {

	/**
	 * The instance of the binder.
	 */
	public static final TextOptionStateBinder INSTANCE = new TextOptionStateBinder();

	/**
	 * Saves only when the panel's runtime class is exactly the current tool's class; a subclass
	 * does not match.
	 */
	@Override
	public void onEvent(StateHost stateStore, Object panelObject) {
		TextOptionToolPanel panel = (TextOptionToolPanel) panelObject;
		UiStateMenu menuState = stateStore.getState(UiStateMenu.class);
		// Fails immediately with an exception if the store returns null for UiStateMenu.
		Intrinsics.checkNotNullParameter(menuState, "menuState");
		if (Intrinsics.areEqual(menuState.w().w, panel.getClass())) {
			panel.saveLocalState();
		}
	}
}
