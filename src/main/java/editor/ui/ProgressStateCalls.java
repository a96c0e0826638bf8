/*
 * Handles ProgressState events with the same layout as the other call registries: three static
 * tables that map event names to Calls, and a static init call. Its static initializer fills only
 * the main-thread table, with export start, progress and finish and loading start and finish. The
 * synchronous and worker tables stay empty.
 */
package editor.ui;

import java.util.HashMap;
import java.util.Map;

import app.sticker.imgly.MainThreadCalls;
import app.config.CallRegistry;
import sticker.KindDispatcher;
import sticker.RenderSyncAction;
import sticker.StateSyncAction;
import sticker.StateUpdateDispatcher;
import sticker.ToolSyncAction;

public final class ProgressStateCalls  implements CallRegistry {
    public static final HashMap<String, CallRegistry.Call> syncCalls = new HashMap<>();
    public static final HashMap<String, CallRegistry.Call> mainThreadCalls = new HashMap<>();
    public static final HashMap<String, CallRegistry.Call> workerThreadCalls = new HashMap<>();
    /**
     * This field is not final, so reassigning it changes what getInitCall returns for every
     * instance.
     */
    public static StateSyncAction initCall = StateSyncAction.PROGRESS;

    public ProgressStateCalls()
    {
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


    static {
        // Static initializers run in source order, so these puts run after the maps above exist
        // and before calls is assigned. This means calls refers to the same, still empty,
        // synchronous map.
        mainThreadCalls.put("ProgressState.EXPORT_FINISH", MainThreadCalls.PROGRESS_CALL);
        mainThreadCalls.put("ProgressState.EXPORT_PROGRESS", KindDispatcher.kind13);
        mainThreadCalls.put("ProgressState.EXPORT_START", ToolSyncAction.PROGRESS);
        mainThreadCalls.put("ProgressState.LOADING_FINISH", StateUpdateDispatcher.progressViewListener);
        mainThreadCalls.put("ProgressState.LOADING_START", RenderSyncAction.PROGRESS);
    }

    /** Other names of the synchrony map, read by the dispatchers that load this registry. */
    public static final HashMap<String, CallRegistry.Call> calls = syncCalls;
}
