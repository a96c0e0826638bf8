/*
 * Registers the callbacks for export and overlay setting events. Every entry goes into the
 * synchronous map, and the main-thread and worker maps stay empty. The static block fills the maps
 * once, when the class is first initialised. The getters return the shared static map objects
 * themselves, so a caller that changes one changes it for every user of the registry. getInitCall
 * returns the overlay apply call set in that block.
 */
package sticker;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;

public final class SaveStateCallRegistry implements CallRegistry {
    public static final HashMap<String, CallRegistry.Call> syncCalls = new HashMap<String, CallRegistry.Call>();
    /** The same map as syncCalls, under the names the dispatchers read. */
    public static final HashMap<String, CallRegistry.Call> synchronyCalls = syncCalls;
    public static final HashMap<String, CallRegistry.Call> calls = syncCalls;
    public static final HashMap<String, CallRegistry.Call> mainThreadCalls = new HashMap<String, CallRegistry.Call>();
    public static final HashMap<String, CallRegistry.Call> workerThreadCalls = new HashMap<String, CallRegistry.Call>();
    /**
     * This field is static and not final, so assigning it from elsewhere changes what getInitCall
     * returns for every instance.
     */
    public static ToolApplyCall initCall;

    static {
        // Export completion reuses KindDispatcher.kind0, which casts its target to OverlayRenderer
        // and calls invalidateOverlay.
        syncCalls.put("EditorSaveState.EXPORT_DONE", KindDispatcher.kind0);
        syncCalls.put("OverlaySettings.BACKDROP", ToolSyncAction.RENDER);
        syncCalls.put("OverlaySettings.BLEND_MODE", StateUpdateDispatcher.renderer);
        syncCalls.put("OverlaySettings.INTENSITY", RenderSyncAction.RENDER);
        syncCalls.put("OverlaySettings.STATE_REVERTED", StateSyncAction.RENDER);
        initCall = ToolApplyCall.overlayCall;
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
