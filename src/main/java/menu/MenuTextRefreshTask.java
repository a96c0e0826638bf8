package menu;

import java.util.HashMap;

import app.config.CallRegistry;
import app.config.StateHost;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Sends event 30 for the menu button with {@link PanelVisibilityCallback}.
 */
public final class MenuTextRefreshTask extends ThreadUtils.f_2 {

  public final StateHost stateHandler;
  public final ToolbarMenuButton view;

  public MenuTextRefreshTask(StateHost stateHandler, ToolbarMenuButton view) {
    this.stateHandler = stateHandler;
    this.view = view;
  }

  @Override
  public final void run() {
    // reading the map makes sure ToolCallsTwo is initialised
    HashMap<String, CallRegistry.Call> synchronyCalls = ToolCallsTwo.synchronyCalls;
    // PanelVisibilityCallback casts the event data to ToolbarMenuButton, so view has to keep that
    // type.
    stateHandler.sendEvent(30, view, PanelVisibilityCallback.INSTANCE );
  }
}
