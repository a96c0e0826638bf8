/*
 * Registers calls by event name for the accept button flow, keyed the same way as the other tool
 * registries but adding "LoadState.SOURCE_INFO". The static block fills only mainThreadCalls; the
 * synchrony and worker-thread maps stay empty. All state is static and mutable, and the getters
 * hand out the live maps and the current initCall.
 */
package menu;

import java.util.HashMap;
import java.util.Map;

import app.sticker.imgly.MenuActionCalls;
import app.sticker.imgly.PostActionCalls;
import app.config.CallRegistry;
import app.editor.panel.ToolPanelStateBinder;
import sticker.PanelApplyCall;
import sticker.StateApplyCall;

public final class ToolCallsOne implements CallRegistry {

  /**
   * Callback passed along with the events sent by {@link AcceptButtonClickTask}.
   */
  public static final ToolPanelStateBinder defaultState = ToolPanelStateBinder.ACCEPT_BUTTON_BINDER;

  public static final HashMap<String, Call> synchronyCalls = new HashMap<String, CallRegistry.Call>();

  public static final HashMap<String, Call> mainThreadCalls = new HashMap<String, CallRegistry.Call>();

  static {
    // Needs mainThreadCalls, declared just above, to be initialised already, which text order
    // guarantees.
    ToolCallsOne.mainThreadCalls
        .put("LoadState.SOURCE_INFO", ly.img.android.pesdk.backend.decoder.sound.b_2.n);
    ToolCallsOne.mainThreadCalls
        .put("UiStateMenu.ENTER_TOOL", StateApplyCall.durationCall);
    ToolCallsOne.mainThreadCalls
        .put("UiStateMenu.LEAVE_AND_REVERT_TOOL", PanelApplyCall.acceptCall);
    ToolCallsOne.mainThreadCalls
        .put("UiStateMenu.LEAVE_TOOL", MenuActionCalls.ACCEPT_BUTTON_CALL);
  }

  public static final HashMap<String, Call> workerThreadCalls = new HashMap<String, CallRegistry.Call>();

  /**
   * The call used for the first initialisation.
   */
  public static PostActionCalls initCall = PostActionCalls.ACCEPT_BUTTON_CALL;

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
