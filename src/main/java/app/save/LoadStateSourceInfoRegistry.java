/*
 * A static call registry with one main-thread entry, which links LoadState.SOURCE_INFO to a
 * transform call. The synchronous and worker-thread maps stay empty. Each getter hands back the
 * shared static map.
 */
package app.save;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import sticker.ToolApplyCall;
import sticker.ToolEventHandler;

public final class LoadStateSourceInfoRegistry implements CallRegistry {

    public final static HashMap<String, Call> synchronyCalls = new HashMap<>();
    public final static HashMap<String, Call> mainThreadCalls = new HashMap<>();
    public final static HashMap<String, Call> workerThreadCalls = new HashMap<>();

    /**
     * Mutable static; getInitCall reads it afresh on each call.
     */
    public static ToolEventHandler initCall = ToolEventHandler.TRANSFORM_SETTINGS;

    static {
        // Added once, when the class is initialised.
        mainThreadCalls.put("LoadState.SOURCE_INFO", ToolApplyCall.transformCall);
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
}
