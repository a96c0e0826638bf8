/*
 * Static registry that binds the EditorShowState.TRANSFORMATION event to StateSyncAction.TRANSFORM
 * as a synchronous call. It leaves the main-thread and worker-thread maps empty and uses
 * ToolApplyCall.shapeCall as its initial call.
 */
package editor.layer;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import sticker.StateSyncAction;
import sticker.ToolApplyCall;

public final class SyncLayerCallRegistry implements CallRegistry {
  public final static HashMap<String, Call> synchronyCalls = new HashMap<String,Call>();

  static {
    // Unlike LayerCallRegistry, the same event goes into the synchronous map, not the main-thread
    // one.
    synchronyCalls.put("EditorShowState.TRANSFORMATION", StateSyncAction.TRANSFORM);
  }

  public final static HashMap<String, Call> mainThreadCalls = new HashMap<String, Call>();

  public final static HashMap<String, Call> workerThreadCalls = new HashMap<String, Call>();
  public static ToolApplyCall initCall = ToolApplyCall.shapeCall;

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
