package menu;

import app.config.StateHost;
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Sends event 30 for the cancel button with the callback of {@link ToolCallsThree}.
 */
public final class CancelButtonClickTask extends ThreadUtils.f_2 {

  public final StateHost stateHandler;
  public final CancelButton button;

  public CancelButtonClickTask(StateHost stateHandler, CancelButton button) {
    this.stateHandler = stateHandler;
    this.button = button;
  }

  @Override
  public final void run() {
    // The cancel button is the event data and ToolCallsThree.defaultState is the callback for
    // event 30.
    stateHandler.sendEvent(30, button, ToolCallsThree.defaultState);
  }
}
