/*
 * Registers calls by event name for the cancel button flow, covering the three UiStateMenu tool
 * events. Only mainThreadCalls is filled, in the static block; the synchrony and worker maps stay
 * empty. The maps and initCall are static, so every instance and the getters share them.
 */
package menu;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import app.editor.dispatch.PanelRevertDispatcher;
import app.editor.panel.ToolPanelVisibilityUpdater;
import sticker.FilterEventHandler;
import sticker.StateEventHandler;
import sticker.ToolEventHandler;

public final class ToolCallsThree implements CallRegistry {

  /**
   * Callback passed along with the events sent by {@link CancelButtonClickTask}.
   */
  public static final ToolPanelVisibilityUpdater defaultState = ToolPanelVisibilityUpdater.CANCEL_BUTTON;

  public static final HashMap<String, Call> synchronyCalls = new HashMap<String, CallRegistry.Call>();

  public static final HashMap<String, Call> mainThreadCalls = new HashMap<String, CallRegistry.Call>();

  static {
    // Each key appears once, so each tool event maps to exactly one call.
    ToolCallsThree.mainThreadCalls
        .put("UiStateMenu.ENTER_TOOL", ToolEventHandler.CANCEL_BUTTON);
    ToolCallsThree.mainThreadCalls
        .put("UiStateMenu.LEAVE_AND_REVERT_TOOL", FilterEventHandler.CANCEL_BUTTON);
    ToolCallsThree.mainThreadCalls
        .put("UiStateMenu.LEAVE_TOOL", StateEventHandler.CANCEL_BUTTON);
  }

  public static final HashMap<String, Call> workerThreadCalls = new HashMap<String, CallRegistry.Call>();

  /**
   * The call used for the first initialisation.
   */
  public static PanelRevertDispatcher initCall = PanelRevertDispatcher.OVERLAY_REVERT;

  @Override
  public Map<String, Call> getSynchronyCalls() {
    return synchronyCalls;
  }

  @Override
  public Map<String, Call> getMainThreadCalls() {
    return mainThreadCalls;
  }

  @Override
  public Map<String, Call> getWorkerThreadCalls() {
    return workerThreadCalls;
  }

  @Override
  public Call getInitCall() {
    return initCall;
  }
}
