/*
 * Keeps the layer-event call tables and the init call for CallRegistry as static state shared
 * across instances, and each getter returns the live map. Only the main-thread table is filled,
 * with two entries at class load, while the synchrony and worker tables stay empty.
 */
package app.editor2;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;

import app.sticker.imgly.MainThreadCalls;
import app.sticker.imgly.PostActionCalls;

import sticker.KindDispatcher;

public final class LayerCallRegistry implements CallRegistry {

    public static final HashMap<String, Call> synchronyCalls = new HashMap<>();
    public static final HashMap<String, Call> mainThreadCalls = new HashMap<>();
    public static final HashMap<String, Call> workerThreadCalls = new HashMap<>();
    /**
     * Unlike the tables, this is not final, so reassigning it changes getInitCall for every
     * instance.
     */
    public static KindDispatcher initCall = KindDispatcher.kind8;

    static {
        mainThreadCalls.put("LayerListSettings.SELECTED_LAYER", PostActionCalls.LAYER_LIST_CALL);
        mainThreadCalls.put("LoadState.SOURCE_INFO", MainThreadCalls.MENU_CALL);
    }

    @Override
    public Map<String, Call> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override
    public Map<String, Call> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public Map<String, Call> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    @Override
    public Call getInitCall() {
        return initCall;
    }

    /** Other names of the synchrony map, read by the dispatchers that load this registry. */
    public static final HashMap<String, Call> syncCalls = synchronyCalls;
}
