/*
 * Static registry that sends the FilterSettings.INTENSITY event to
 * ToolEventHandler.FILTER_SETTINGS on the main thread. It has no synchronous or worker-thread
 * handlers and starts with FilterEventHandler.FILTER_INTENSITY. The getters hand out the static
 * maps, not copies, so a put through any instance changes them for all.
 */
package editor.panel;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import sticker.FilterEventHandler;
import sticker.ToolEventHandler;

public final class FilterCallRegistry implements CallRegistry {
  public final static HashMap<String, Call> synchronyCalls = new HashMap<String, Call>();
  public final static HashMap<String, Call> mainThreadCalls = new HashMap<String, Call>();

  static {
    mainThreadCalls.put("FilterSettings.INTENSITY", ToolEventHandler.FILTER_SETTINGS);
  }

  public final static HashMap<String, Call> workerThreadCalls = new HashMap<String, Call>();
  public static FilterEventHandler initCall = FilterEventHandler.FILTER_INTENSITY;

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
