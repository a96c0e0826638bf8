/*
 * A static call registry whose synchronous map links two event names to calls:
 * EditorShowState.IS_READY and LoadSettings.SOURCE. The main-thread and worker-thread maps stay
 * empty. Every getter hands back the shared static map itself.
 */
package app.save;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import sticker.RenderSyncAction;
import sticker.StateSyncAction;
import sticker.StateUpdateDispatcher;

public final class EditorShowStateCallRegistry implements CallRegistry {

    public final static HashMap<String, Call> synchronyCalls = new HashMap<>();
    public final static HashMap<String, Call> mainThreadCalls = new HashMap<>();
    public final static HashMap<String, Call> workerThreadCalls = new HashMap<>();

    /**
     * Mutable static; getInitCall reads it on each call, so reassigning it changes what every
     * instance reports.
     */
    public static StateSyncAction initCall = StateSyncAction.LOAD;

    static {
        synchronyCalls.put("EditorShowState.IS_READY", StateUpdateDispatcher.loadStateListener);

        // Each key occurs once; a second put under the same key would replace the earlier call.
        synchronyCalls.put("LoadSettings.SOURCE", RenderSyncAction.LOAD);
    }

    @Override
    public Map<String, Call> getSynchronyCalls() { return synchronyCalls; }

    @Override
    public Map<String, Call> getMainThreadCalls() { return mainThreadCalls; }

    @Override
    public Map<String, Call> getWorkerThreadCalls() { return workerThreadCalls; }

    @Override
    public Call getInitCall() { return initCall; }
}
