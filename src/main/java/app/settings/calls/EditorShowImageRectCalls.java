/*
 * Registers a single event, the image-rect change of the editor show state, in the worker-thread
 * map, with ToolApplyCall.loadCall as the init call. Unlike the other single-event registries
 * here, its synchrony and main-thread maps both stay empty. The getters expose the shared static
 * maps.
 */
package app.settings.calls;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import sticker.StateSyncAction;
import sticker.ToolApplyCall;

public final class EditorShowImageRectCalls implements CallRegistry {

    public static final HashMap<String, Call> synchronyCalls;
    public static final HashMap<String, Call> mainThreadCalls;
    public static final HashMap<String, Call> workerThreadCalls;

    public static ToolApplyCall initCall;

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

        // Only the worker-thread map receives an entry, so looking up this key in the synchrony
        // map returns null.
        workerThreadCalls.put("EditorShowState.IMAGE_RECT", StateSyncAction.LOAD_OPERATION);

        initCall = ToolApplyCall.loadCall;
    }
}
