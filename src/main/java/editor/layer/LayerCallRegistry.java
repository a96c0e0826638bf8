/*
 * Static registry that routes the EditorShowState.TRANSFORMATION event to a main-thread handler
 * and has no synchronous or worker-thread handlers. Its initial call is
 * RenderSyncAction.TRANSFORM. The getters return the shared static maps themselves, so a change to
 * one is seen through every instance.
 */
package editor.layer;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import sticker.RenderSyncAction;
import sticker.StateUpdateDispatcher;

public final class LayerCallRegistry implements CallRegistry {
  public final static HashMap<String, Call> synchronyCalls = new HashMap<String, Call>();
  public final static HashMap<String, Call> mainThreadCalls = new HashMap<String, Call>();

  static {
    // Filled once when the class loads, and the key is the name of the state event the handler is
    // bound to.
    mainThreadCalls.put("EditorShowState.TRANSFORMATION", StateUpdateDispatcher.worldTransformListener);
  }

  public final static HashMap<String, Call> workerThreadCalls = new HashMap<String, Call>();
  public static RenderSyncAction initCall = RenderSyncAction.TRANSFORM;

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
