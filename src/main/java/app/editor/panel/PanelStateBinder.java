/*
 * State callback with two behaviours picked by kind. Kind 0 sets a frame option panel's w view
 * visible only while the menu's A() returns that same panel. Any other kind calls saveLocalState
 * on an option panel when the panel's runtime class equals the menu's w().w.
 */
package app.editor.panel;

import android.view.View;

import app.config.StateHost;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel;
import ly.img.android.pesdk.ui.panels.ObviLixOptionToolPanel;

public final class PanelStateBinder implements StateHost.Callback {

	public static final PanelStateBinder VISIBILITY_BINDER = new PanelStateBinder(0);
	public static final PanelStateBinder SAVE_STATE_BINDER = new PanelStateBinder(1);

	// 0 toggles the frame option list visibility, any other value saves the text design panel state
	public final int kind;

	public PanelStateBinder(int kind) {
		this.kind = kind;
	}

	@Override
	public void onEvent(StateHost stateStore, Object panelObject) {
		switch (kind) {
			case 0: {
				FrameOptionToolPanel panel = (FrameOptionToolPanel) panelObject;
				UiStateMenu menu = stateStore.getState(UiStateMenu.class);
				// A null w view is skipped; INVISIBLE, unlike GONE, keeps the view's layout space.
				View view = panel.w;
				if (view != null) {
					view.setVisibility(menu.A() == panel ? View.VISIBLE : View.INVISIBLE);
				}

				break;
			}
			default:
			// Any kind other than 0, negative values included, lands here.
			case 1: {
				AbstractToolPanel panel = (ObviLixOptionToolPanel) panelObject;
				UiStateMenu menu = stateStore.getState(UiStateMenu.class);
				if (menu.w().w == panel.getClass()) {
					panel.saveLocalState();
				}

				break;
			}
		}

	}
}
