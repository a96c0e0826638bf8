package menu;

import android.view.View;

import java.util.HashMap;

import app.config.CallRegistry;
import app.config.StateHost;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;

/**
 * Updates the visibility and text of a {@link ToolbarMenuButton}
 * depending on the currently active panel.
 */
public final class PanelVisibilityCallback implements StateHost.Callback {
  public static final PanelVisibilityCallback INSTANCE = new PanelVisibilityCallback();

  @Override
  public void onEvent(StateHost stateHandler, Object eventData) {
    // reading the map makes sure ToolCallsTwo is initialised
    HashMap<String, CallRegistry.Call> synchronyCalls = ToolCallsTwo.synchronyCalls;
    // eventData must be a ToolbarMenuButton; any other type throws ClassCastException here.
    ToolbarMenuButton button = (ToolbarMenuButton) eventData;
    UiStateMenu menuState = button.menuState;

    AbstractToolPanel panel = null;

    if (menuState != null) {
      panel = menuState.A();
    }

    // Returns with visibility unchanged when the button has no menuState (not attached) or no
    // panel is attached.
    if (panel == null || !panel.isAttached()) return;

    // GONE takes the button out of the layout while the panel cannot be cancelled.
    button.setVisibility(panel.isCancelable() ? View.VISIBLE : View.GONE);

    boolean same = "imgly_tool_mainmenu".equals(button.menuState.w().e());
    if (same) {
      button.setText(0);
    } else {
      button.setText(0);
    }
  }
}
