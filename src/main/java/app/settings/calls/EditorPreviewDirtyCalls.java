/*
 * Routes the editor show-state preview-dirty event to ToolEventHandler.SCREEN_RENDER in the
 * synchrony map, and names FilterEventHandler.SCREEN_PREVIEW as the init call. The main-thread and
 * worker-thread maps are created empty. All getters return the shared static objects themselves.
 */
package app.settings.calls;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import sticker.FilterEventHandler;
import sticker.ToolEventHandler;

public final class EditorPreviewDirtyCalls implements CallRegistry {

    public static final HashMap<String, Call> synchronyCalls;
    public static final HashMap<String, Call> mainThreadCalls;
    public static final HashMap<String, Call> workerThreadCalls;

    public static FilterEventHandler initCall;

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
        // The key string must match the event name exactly; any other spelling finds no call.
        synchronyCalls.put("EditorShowState.PREVIEW_DIRTY", ToolEventHandler.SCREEN_RENDER);

        initCall = FilterEventHandler.SCREEN_PREVIEW;
    }
}
