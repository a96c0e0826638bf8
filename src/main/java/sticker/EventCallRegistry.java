/*
 * Static routing tables that map state event names to the calls run for them, in the three groups
 * the getters name: synchronous, main thread and worker thread. There is also a separate call for
 * initialisation. The getters return the static maps themselves, so every instance shares them,
 * and a change made through any getter is seen by all.
 */
package sticker;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import app.sticker.imgly.MainThreadCalls;
import app.sticker.imgly.MenuActionCalls;
import app.sticker.imgly.PostActionCalls;

public final class EventCallRegistry implements CallRegistry {

    public static final HashMap<String, CallRegistry.Call> SYNCHRONY_CALLS = new HashMap<>();
    /** The same map as SYNCHRONY_CALLS, under the names the dispatchers read. */
    public static final HashMap<String, CallRegistry.Call> synchronyCalls = SYNCHRONY_CALLS;
    public static final HashMap<String, CallRegistry.Call> calls = SYNCHRONY_CALLS;
    public static final HashMap<String, CallRegistry.Call> syncCalls = SYNCHRONY_CALLS;
    public static final HashMap<String, CallRegistry.Call> MAIN_THREAD_CALLS;
    public static final HashMap<String, CallRegistry.Call> WORKER_THREAD_CALLS;
    /**
     * Not final: getInitCall returns whatever is held when it is called, starting as
     * KindDispatcher.kind1.
     */
    public static KindDispatcher INIT_CALL;

    static {
        SYNCHRONY_CALLS.put("EditorShowState.TRANSFORMATION", MenuActionCalls.FOCUS_CALL);
        // MAIN_THREAD_CALLS is filled inside this static block, so its two entries exist before
        // any getter can be called.
        MAIN_THREAD_CALLS = new HashMap<>();
        MAIN_THREAD_CALLS.put("TransformSettings.ASPECT", PostActionCalls.CROP_REFRESH_CALL);
        MAIN_THREAD_CALLS.put("TransformSettings.ROTATION", MainThreadCalls.CROP_OVERLAY_CALL);
        // No worker-thread calls are registered, so getWorkerThreadCalls returns an empty map, not
        // null.
        WORKER_THREAD_CALLS = new HashMap<>();
        INIT_CALL = KindDispatcher.kind1;
    }

    @Override
    public final CallRegistry.Call getInitCall() {
        return INIT_CALL;
    }

    @Override
    public final Map<String, CallRegistry.Call> getMainThreadCalls() {
        return MAIN_THREAD_CALLS;
    }

    @Override
    public final Map<String, CallRegistry.Call> getSynchronyCalls() {
        return SYNCHRONY_CALLS;
    }

    @Override
    public final Map<String, CallRegistry.Call> getWorkerThreadCalls() {
        return WORKER_THREAD_CALLS;
    }
}
