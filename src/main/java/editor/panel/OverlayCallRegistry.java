/*
 * Static registry that sends the OverlaySettings.INTENSITY event to
 * StateEventHandler.OVERLAY_PANEL on the main thread. Its synchronous and worker-thread maps are
 * empty, and PanelRevertDispatcher.TEXT_REVERT is its initial call.
 */
package editor.panel;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import app.editor.dispatch.PanelRevertDispatcher;
import sticker.StateEventHandler;

public final class OverlayCallRegistry implements CallRegistry {
  public final static HashMap<String, Call> synchronyCalls = new HashMap<String, Call>();
  public final static HashMap<String, Call> mainThreadCalls = new HashMap<String, Call>();

  static {
    // Filled in a static block, so the entry exists before any instance is created or any getter
    // is called.
    mainThreadCalls.put("OverlaySettings.INTENSITY", StateEventHandler.OVERLAY_PANEL);
  }

  public final static HashMap<String, Call> workerThreadCalls = new HashMap<String, Call>();
  public static PanelRevertDispatcher initCall = PanelRevertDispatcher.TEXT_REVERT;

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
