/*
 * Static registry mapping filter setting event names to the calls run for them. FILTER and
 * INTENSITY changes map to synchronous calls, the main-thread and worker-thread maps stay empty,
 * and filterListener is the initial call.
 */
package app.filter;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import sticker.KindDispatcher;
import sticker.StateUpdateDispatcher;
import sticker.ToolSyncAction;

public final class FilterCallRegistry implements CallRegistry {
  /**
   * All three maps are static, so every instance returns the same map objects; only this one is
   * filled, once, in the static block.
   */
  public static final HashMap<String, Call> synchronyCalls = new HashMap<String, Call>();
  public static final HashMap<String, Call> mainThreadCalls = new HashMap<String, Call>();
  public static final HashMap<String, Call> workerThreadCalls = new HashMap<String, Call>();
  public static StateUpdateDispatcher initCall = StateUpdateDispatcher.filterListener;

  static {
    Map<String, Call> calls = synchronyCalls;
    calls.put("FilterSettings.FILTER", KindDispatcher.kind3);
    calls.put("FilterSettings.INTENSITY", ToolSyncAction.LOAD);
  }

  @Override
  public final Map<String, Call> getSynchronyCalls() {
    return (Map) synchronyCalls;
  }

  @Override
  public final Map<String, Call> getMainThreadCalls() {
    return (Map) mainThreadCalls;
  }

  @Override
  public final Map<String, Call> getWorkerThreadCalls() {
    return (Map) workerThreadCalls;
  }

  @Override
  public final Call getInitCall() {
    return initCall;
  }

}
