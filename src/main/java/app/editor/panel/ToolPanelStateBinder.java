package app.editor.panel;

import android.view.View;

import app.config.StateHost;
import kotlin.jvm.internal.Intrinsics;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;

/**
 * This binder will handle the visibility state of the panels.
 */
public final class ToolPanelStateBinder implements StateHost.Callback {

	/**
	 * The binder will set the visibility and check the {@link UiStateMenu}.
	 */
	public static final ToolPanelStateBinder MENU_BINDER = new ToolPanelStateBinder(0);

	/**
	 * The binder will call {@link AbstractToolPanel#saveLocalState()} only if the current
	 * {@link UiStateMenu} tool uses the {@link StickerOptionToolPanel} class.
	 */
	public static final ToolPanelStateBinder STICKER_BINDER = new ToolPanelStateBinder(1);

	/**
	 * The binder will set visibility and check if accepting is allowed.
	 */
	public static final ToolPanelStateBinder ACCEPT_BUTTON_BINDER = new ToolPanelStateBinder(2);

	public final int kind;

	public ToolPanelStateBinder(int kind) {
		this.kind = kind;
	}

	@Override
	public void onEvent(StateHost stateStore, Object panelObject) {
		// Kind 0 handles the menu view and kind 1 the sticker state. Any other kind, not only 2,
		// takes the accept-button path.
		switch (kind) {
			case 0: {
				MenuToolPanel panel = (MenuToolPanel) panelObject;
				UiStateMenu menu = stateStore.getState(UiStateMenu.class);
				View view = panel.v;
				// A null view is skipped silently.
				if (view != null) {
					view.setVisibility(menu.A() == panel ? View.VISIBLE : View.INVISIBLE);
				}
				break;
			}
			case 1: {
				StickerOptionToolPanel panel = (StickerOptionToolPanel) panelObject;
				UiStateMenu menuState = stateStore.getState(UiStateMenu.class);
				Intrinsics.checkNotNullParameter(menuState, "menuState");
				// Exact class match: a subclass of the current tool's panel class does not save.
				if (Intrinsics.areEqual(menuState.w().w, panel.getClass())) {
					panel.saveLocalState();
				}
				break;
			}
			default: {
				AcceptButton acceptButton = (AcceptButton) panelObject;
				UiStateMenu menuState = acceptButton.uiStateMenu;
				// With no menu state, or with no panel from A(), nothing changes.
				AbstractToolPanel panel = menuState != null ? menuState.A() : null;
				// A detached panel leaves the button's visibility and image untouched.
				if (panel != null && panel.isAttached()) {
					// GONE frees the button's layout space, unlike the INVISIBLE used for the
					// panel views.
					acceptButton.setVisibility(panel.isAcceptable() ? View.VISIBLE : View.GONE);
					// G is known to be non-null here. The main menu gets image F; every other tool
					// gets E.
					if ("imgly_tool_mainmenu".equals(acceptButton.uiStateMenu.w().e())) {
						acceptButton.setImageSource(acceptButton.saveIcon);
					} else {
						acceptButton.setImageSource(acceptButton.confirmIcon);
					}
				}
				break;
			}
		}

	}
}
