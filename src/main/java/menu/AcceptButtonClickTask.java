package menu;

import app.config.StateHost;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Sends event 30 for the accept button with the callback of {@link ToolCallsOne}.
 */
public final class AcceptButtonClickTask extends ThreadUtils.f_2 {

  public final StateHost stateHandler;
  public final AcceptButton button;

  public AcceptButtonClickTask(StateHost stateHandler, AcceptButton button) {
    this.stateHandler = stateHandler;
    this.button = button;
  }

  @Override
  public final void run() {
    // The button is the event data and ToolCallsOne.defaultState is the callback that handles
    // event 30.
    stateHandler.sendEvent(30, button, ToolCallsOne.defaultState);
  }
}
