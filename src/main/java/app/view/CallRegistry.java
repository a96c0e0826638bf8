/*
 * Keeps static maps from string keys to Call objects, grouped as synchronous, main-thread and
 * worker-thread, plus one init call, and serves them through the registry getters. The maps and
 * init call are shared statics, so every instance hands out the same live objects.
 */
package app.view;

import java.util.HashMap;
import java.util.Map;

import ly.img.android.pesdk.backend.decoder.sound.a_2;
import ly.img.android.pesdk.backend.decoder.sound.c_2;

public final class CallRegistry implements app.config.CallRegistry {
  public final static HashMap<String, Call> synchronyCalls = new HashMap<>();
  public final static HashMap<String, Call> mainThreadCalls;
  public final static HashMap<String, Call> workerThreadCalls;
  public static a_2 initCall = a_2.i;

  static {
    // Only the synchronous map receives an entry here; the two thread maps stay empty.
    synchronyCalls.put("EditorShowState.RESUME", c_2.i);

    mainThreadCalls = new HashMap<>();
    workerThreadCalls = new HashMap<>();
  }

  @Override
  public final Call getInitCall() {
    return initCall;
  }

  @Override
  public final Map<String, Call> getMainThreadCalls() {
    return mainThreadCalls;
  }

  @Override
  public final Map<String, Call> getSynchronyCalls() {
    return synchronyCalls;
  }

  @Override
  public final Map<String, Call> getWorkerThreadCalls() {
    return workerThreadCalls;
  }

}
