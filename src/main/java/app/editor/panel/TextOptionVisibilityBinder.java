package app.editor.panel;

import android.view.View;

import app.config.StateHost;
import kotlin.jvm.internal.Intrinsics;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;

/**
 * This binder will handle the visibility state of the {@link TextOptionToolPanel#F}
 * panel depending on the {@link UiStateMenu#A()} check.
 */
public final class TextOptionVisibilityBinder implements StateHost.Callback {

	/**
	 * The instance of the binder.
	 */
	public static final TextOptionVisibilityBinder INSTANCE = new TextOptionVisibilityBinder();

	/**
	 * Shows the quick option list only while A() returns this same panel instance.
	 */
	@Override
	public void onEvent(StateHost stateStore, Object panelObject) {
		TextOptionToolPanel panel = (TextOptionToolPanel) panelObject;
		UiStateMenu menuState = stateStore.getState(UiStateMenu.class);
		// A null menu state throws here, before the view is touched.
		Intrinsics.checkNotNullParameter(menuState, "menuState");
		View view = panel.quickOptionListView;
		if (view != null) {
			view.setVisibility(menuState.A() == panel ? View.VISIBLE : View.INVISIBLE);
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("quickOptionListView");
			// Never reached, since the call above always throws.
			throw null;
		}
	}
}
