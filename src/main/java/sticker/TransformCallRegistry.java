/*
 * Registers the callbacks for transformation events. Only a transformation change is mapped, and
 * it goes in the main-thread map, so the synchronous and worker maps stay empty. The static block
 * fills the shared maps once when the class is initialised, and the getters return those same
 * static maps, so all instances see one registry. getInitCall returns the transform change undo
 * dispatcher.
 */
package sticker;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import app.editor.dispatch.PanelRevertDispatcher;
import app.editor.dispatch.PanelUndoDispatcher;

public final class TransformCallRegistry implements CallRegistry {
    public static final HashMap<String, CallRegistry.Call> syncCalls = new HashMap<String, CallRegistry.Call>();
    /** The same map as syncCalls, under the names the dispatchers read. */
    public static final HashMap<String, CallRegistry.Call> synchronyCalls = syncCalls;
    public static final HashMap<String, CallRegistry.Call> calls = syncCalls;
    public static final HashMap<String, CallRegistry.Call> mainThreadCalls = new HashMap<String, CallRegistry.Call>();
    public static final HashMap<String, CallRegistry.Call> workerThreadCalls = new HashMap<String, CallRegistry.Call>();
    public static PanelUndoDispatcher initCall;

    static {
        // This is the only callback in this registry. With an empty synchronous map, no event name
        // here has an entry for inline handling.
        mainThreadCalls.put("EditorShowState.TRANSFORMATION", PanelRevertDispatcher.FOCUS_REVERT);
        initCall = PanelUndoDispatcher.TRANSFORM_CHANGE;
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
