/*
 * Static registry that binds two color pipette events to main-thread handlers. Position changes go
 * to RenderSyncAction.COLOR and smoothed color changes go to StateSyncAction.COLOR. The
 * synchronous and worker-thread maps stay empty, and ToolApplyCall.colorCall is the initial call.
 */
package editor.panel;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import sticker.RenderSyncAction;
import sticker.StateSyncAction;
import sticker.ToolApplyCall;

public final class ColorPipetteCallRegistry implements CallRegistry {
  public final static HashMap<String, Call> synchronyCalls = new HashMap<String, Call>();
  public final static HashMap<String, Call> mainThreadCalls = new HashMap<String, Call>();

  static {
    mainThreadCalls.put("ColorPipetteState.POSITION", RenderSyncAction.COLOR);
    mainThreadCalls.put("ColorPipetteState.SMOOTH_COLOR", StateSyncAction.COLOR);
  }
  public final static HashMap<String, Call> workerThreadCalls = new HashMap<String, Call>();
  /**
   * Public, static and non-final, so getInitCall returns whatever is assigned here at the moment
   * it is called.
   */
  public static ToolApplyCall initCall = ToolApplyCall.colorCall;

  @Override
  public Call getInitCall() {
    return initCall;
  }
  @Override
  public Map<String, Call> getMainThreadCalls() {
    return mainThreadCalls;
  }
  @Override
  public Map<String, Call> getSynchronyCalls() {
    return synchronyCalls;
  }
  @Override
  public Map<String, Call> getWorkerThreadCalls() {
    return workerThreadCalls;
  }
}
