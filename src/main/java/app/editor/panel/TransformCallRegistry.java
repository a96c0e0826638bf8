/*
 * CallRegistry for the transform panel. Its init call is StateEventHandler.TRANSFORM_PANEL, and
 * its only entries are two main-thread handlers, for the TransformSettings ASPECT and
 * HORIZONTAL_FLIP events; the synchrony and worker-thread maps stay empty. The getters return the
 * static maps themselves, so a change made through one returned map is seen by every caller.
 */
package app.editor.panel;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import sticker.FilterEventHandler;
import sticker.StateEventHandler;
import sticker.ToolEventHandler;

public final class TransformCallRegistry implements CallRegistry {
  public static final HashMap<String, Call> synchronyCalls = new HashMap<>();
  public static final HashMap<String, Call> mainThreadCalls = new HashMap<>();
  public static final HashMap<String, Call> workerThreadCalls = new HashMap<>();
  public static StateEventHandler initCall = StateEventHandler.TRANSFORM_PANEL;
  static {
    mainThreadCalls.put("TransformSettings.ASPECT", ToolEventHandler.TRANSFORM_PANEL);
    mainThreadCalls.put("TransformSettings.HORIZONTAL_FLIP", FilterEventHandler.TRANSFORM_PANEL);
  }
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
