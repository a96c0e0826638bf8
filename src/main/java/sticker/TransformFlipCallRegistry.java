/*
 * Registers the callbacks for flip and transformation events. A horizontal flip is mapped to the
 * transform update dispatcher in the synchronous map, a transformation change gets its own
 * callback in the main-thread map, and the worker map stays empty. The static block fills these
 * shared maps once at class initialisation, and each getter returns the static map itself.
 * getInitCall returns the callback stored in initCall during that block.
 */
package sticker;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import app.editor.dispatch.PanelEventDispatcher;
import ly.img.android.pesdk.backend.decoder.sound.a_2;
import ly.img.android.pesdk.backend.decoder.sound.c_2;

public final class TransformFlipCallRegistry implements CallRegistry {
    public static final HashMap<String, CallRegistry.Call> syncCalls = new HashMap<String, CallRegistry.Call>();
    /** The same map as syncCalls, under the names the dispatchers read. */
    public static final HashMap<String, CallRegistry.Call> synchronyCalls = syncCalls;
    public static final HashMap<String, CallRegistry.Call> calls = syncCalls;
    public static final HashMap<String, CallRegistry.Call> mainThreadCalls = new HashMap<String, CallRegistry.Call>();
    public static final HashMap<String, CallRegistry.Call> workerThreadCalls = new HashMap<String, CallRegistry.Call>();
    /**
     * This field is static and not final, so a later assignment changes the init call for every
     * instance of this registry.
     */
    public static a_2 initCall;

    static {
        syncCalls.put("TransformSettings.HORIZONTAL_FLIP", PanelEventDispatcher.TRANSFORM_UPDATE);
        mainThreadCalls.put("EditorShowState.TRANSFORMATION", c_2.d);
        initCall = a_2.d;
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
