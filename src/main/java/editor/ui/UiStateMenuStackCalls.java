/*
 * Reacts to changes of the UiStateMenu tool stack. Its static main-thread table holds one entry,
 * for TOOL_STACK_CHANGED, and its init call is the TOOL_CONTAINER handler. The synchronous and
 * worker tables are empty and, like the main-thread table, shared by all instances.
 */
package editor.ui;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import sticker.ToolApplyCall;
import sticker.ToolEventHandler;

public final class UiStateMenuStackCalls implements CallRegistry {
    public static final HashMap<String, CallRegistry.Call> syncCalls = new HashMap<>();
    public static final HashMap<String, CallRegistry.Call> mainThreadCalls = new HashMap<>();
    public static final HashMap<String, CallRegistry.Call> workerThreadCalls = new HashMap<>();
    public static ToolEventHandler initCall = ToolEventHandler.TOOL_CONTAINER;

    public UiStateMenuStackCalls()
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
        // The key carries the "UiStateMenu." prefix, as the keys in UiStateMenuCalls do, but the
        // two registries hold different keys, so this event is registered only here.
        mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED",  ToolApplyCall.containerCall);
    }
}
