/*
 * Keeps the three string-keyed call tables and the init call for CallRegistry as static state
 * shared by every instance, so each getter returns the same live map. Only the synchrony table
 * gets an entry, at class load.
 */
package app.editor2;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;

import sticker.StateUpdateDispatcher;
import sticker.ToolSyncAction;

public final class EventCallRegistry implements CallRegistry {

    public static final HashMap<String,Call> synchronyCalls = new HashMap<>();
    public static final HashMap<String,Call> mainThreadCalls = new HashMap<>();
    public static final HashMap<String,Call> workerThreadCalls = new HashMap<>();
    /**
     * This field is not final, so reassigning it changes what getInitCall returns for every
     * instance.
     */
    public static StateUpdateDispatcher initCall = StateUpdateDispatcher.uiMenuListener;

    static {
        // HashMap keys compare by string equality, so a later put under this same key would
        // replace this entry.
        synchronyCalls.put("UiStateMenu.TOOL_STACK_CHANGED", ToolSyncAction.UI_STATE);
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
    public static final HashMap<String,Call> calls = synchronyCalls;
}
