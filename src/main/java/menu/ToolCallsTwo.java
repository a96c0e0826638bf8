/*
 * Registers calls by event name for the menu button flow, including "LoadState.SOURCE_INFO".
 * Reading any static field, as MenuTextRefreshTask and PanelVisibilityCallback do with
 * synchronyCalls, initialises the class and runs the static block that fills mainThreadCalls. The
 * synchrony and worker maps stay empty.
 */
package menu;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import sticker.KindDispatcher;
import sticker.RenderSyncAction;
import sticker.StateSyncAction;
import sticker.StateUpdateDispatcher;
import sticker.ToolSyncAction;

public final class ToolCallsTwo implements CallRegistry {

  public static final HashMap<String, Call> synchronyCalls = new HashMap<String, CallRegistry.Call>();

  public static final HashMap<String, Call> mainThreadCalls = new HashMap<String, CallRegistry.Call>();

  static {
    ToolCallsTwo.mainThreadCalls
        .put("LoadState.SOURCE_INFO", KindDispatcher.kind14);
    ToolCallsTwo.mainThreadCalls
        .put("UiStateMenu.ENTER_TOOL", ToolSyncAction.SPRITE_DURATION_SYNC);
    ToolCallsTwo.mainThreadCalls
        .put("UiStateMenu.LEAVE_AND_REVERT_TOOL", StateUpdateDispatcher.stickerToolListener);
    ToolCallsTwo.mainThreadCalls
        .put("UiStateMenu.LEAVE_TOOL", RenderSyncAction.STICKER);
  }

  public static final HashMap<String, Call> workerThreadCalls = new HashMap<String, CallRegistry.Call>();

  /**
   * The call used for the first initialisation.
   */
  public static StateSyncAction initCall = StateSyncAction.STICKER;

  /**
   * Returns the live static map, which is empty unless filled from outside.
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
