package menu;

import app.config.StateHost;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Sends event 30 for the back button with the callback of {@link ToolCallsFour}.
 */
public final class MenuTextVisibilityTask extends ThreadUtils.f_2 {

  public final StateHost stateHandler;
  public final ToolbarBackButton menuButton;

  public MenuTextVisibilityTask(StateHost stateHandler, ToolbarBackButton menuButton) {
    this.stateHandler = stateHandler;
    this.menuButton = menuButton;
  }

  @Override
  public final void run() {
    // The back button is the event data and ToolCallsFour.defaultState is the callback for event
    // 30.
    stateHandler.sendEvent(30, menuButton, ToolCallsFour.defaultState);
  }
}
