/*
 * Registers the callbacks for editor show state events. A canceled layer event is handled in the
 * synchronous map, a transformation change goes in the main-thread map, and the worker map stays
 * empty. The maps are static and are filled once by the class initialiser, so every instance
 * shares them, and each getter returns the shared map itself. getInitCall returns the layer show
 * handler set there.
 */
package sticker;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;

public final class ShowStateCallRegistry implements CallRegistry {
    public static final HashMap<String, CallRegistry.Call> syncCalls = new HashMap<String, CallRegistry.Call>();
    /** The same map as syncCalls, under the names the dispatchers read. */
    public static final HashMap<String, CallRegistry.Call> synchronyCalls = syncCalls;
    public static final HashMap<String, CallRegistry.Call> calls = syncCalls;
    public static final HashMap<String, CallRegistry.Call> mainThreadCalls = new HashMap<String, CallRegistry.Call>();
    public static final HashMap<String, CallRegistry.Call> workerThreadCalls = new HashMap<String, CallRegistry.Call>();
    public static StateEventHandler initCall;

    static {
        // A HashMap holds one value per key, so putting a second callback under this event name
        // would replace this one.
        syncCalls.put("EditorShowState.CANCELED_LAYER_EVENT", ToolEventHandler.LAYER_SELECT);
        mainThreadCalls.put("EditorShowState.TRANSFORMATION", FilterEventHandler.LAYER_TRANSFORM);
        initCall = StateEventHandler.LAYER_SHOW;
    }

    @Override
    public final CallRegistry.Call getInitCall() {
        return initCall;
    }

    @Override
    public final Map<String, CallRegistry.Call> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public final Map<String, CallRegistry.Call> getSynchronyCalls() {
        return syncCalls;
    }

    @Override
    public final Map<String, CallRegistry.Call> getWorkerThreadCalls() {
        return workerThreadCalls;
    }
}
