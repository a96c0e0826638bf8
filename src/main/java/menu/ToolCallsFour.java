/*
 * Maps event names such as "UiStateMenu.ENTER_TOOL" to calls in three thread-specific maps, plus
 * an init call. Only the static block fills a map, mainThreadCalls; the synchrony and worker maps
 * stay empty. The maps are static and public, and the getters return the live maps, so every
 * instance shares them.
 */
package menu;

import java.util.HashMap;
import java.util.Map;

import app.settings.calls.CallbackHandler;
import app.config.CallRegistry;
import app.editor.dispatch.PanelEventDispatcher;

public final class ToolCallsFour implements CallRegistry {

  /**
   * Callback passed along with the events sent by {@link MenuTextVisibilityTask}.
   */
  public static final CallbackHandler defaultState = CallbackHandler.menuAction;

  public static final HashMap<String, Call> synchronyCalls = new HashMap<String, CallRegistry.Call>();

  public static final HashMap<String, Call> mainThreadCalls = new HashMap<String, CallRegistry.Call>();

  static {
    // Runs in text order after mainThreadCalls is initialised above it; a later put for the same
    // key would replace the earlier one.
    ToolCallsFour.mainThreadCalls
        .put("UiStateMenu.ENTER_TOOL", PanelEventDispatcher.ROOT_PROGRESS_UPDATE);
    ToolCallsFour.mainThreadCalls
        .put("UiStateMenu.LEAVE_AND_REVERT_TOOL", ly.img.android.pesdk.backend.decoder.sound.c_2.p);
    ToolCallsFour.mainThreadCalls
        .put("UiStateMenu.LEAVE_TOOL", ly.img.android.pesdk.backend.decoder.sound.a_2.n);
  }

  public static final HashMap<String, Call> workerThreadCalls = new HashMap<String, CallRegistry.Call>();

  /**
   * The call used for the first initialisation.
   */
  public static ly.img.android.pesdk.backend.decoder.sound.b_2 initCall = ly.img.android.pesdk.backend.decoder.sound.b_2.o;

  /**
   * Returns the shared map itself rather than a copy, so changes made through it affect all users.
   */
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
