/*
 * Maps five events from four state holders (editor show state, history, layer list and transform
 * settings) to five different calls in the synchrony map, with RenderSyncAction.LAYER_COMBINE as
 * the init call. syncCalls is a second name for the same synchrony map, so a put through either
 * name changes both. The main-thread and worker-thread maps stay empty.
 */
package app.settings.calls;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import app.sticker.imgly.MainThreadCalls;
import app.sticker.imgly.PostActionCalls;
import sticker.KindDispatcher;
import sticker.RenderSyncAction;
import sticker.StateUpdateDispatcher;
import sticker.ToolSyncAction;

public final class LayerListCalls implements CallRegistry {

    public static final HashMap<String, Call> synchronyCalls;
    public static final HashMap<String, Call> mainThreadCalls;
    public static final HashMap<String, Call> workerThreadCalls;
    /** The same map as synchronyCalls, under the name the dispatchers read. */
    public static final HashMap<String, Call> syncCalls;

    public static RenderSyncAction initCall;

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

    static {
        synchronyCalls = new HashMap();
        mainThreadCalls = new HashMap();
        workerThreadCalls = new HashMap();
        // Assigned before the puts, so syncCalls already holds all five entries once this block
        // ends.
        syncCalls = synchronyCalls;
        // Several classes define constants named LAYER_COMBINE or LAYER_COMBINE_CALL; which class
        // is named decides which Call runs.
        synchronyCalls.put("EditorShowState.CANVAS_MODE", PostActionCalls.LAYER_COMBINE_CALL);
        synchronyCalls.put("HistoryState.HISTORY_CREATED", MainThreadCalls.LAYER_LIST_CALL);
        synchronyCalls.put("LayerListSettings.LAYER_LIST", KindDispatcher.kind4);
        synchronyCalls.put("LayerListSettings.PREVIEW_DIRTY", ToolSyncAction.ADJUST);
        // A transformation change also reaches this registry, so layer handling is tied to the
        // transform settings as well as to the layer list.
        synchronyCalls.put("TransformSettings.TRANSFORMATION", StateUpdateDispatcher.layerCombineListener);

        initCall = RenderSyncAction.LAYER_COMBINE;
    }
}
