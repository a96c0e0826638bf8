/*
 * A static call registry that links LoadState.SOURCE_INFO to a video-settings handler in the
 * main-thread map. The synchronous and worker-thread maps stay empty. Each getter returns the
 * shared static map.
 */
package app.save;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import sticker.FilterEventHandler;
import sticker.StateEventHandler;

public final class LoadStateSourceInfoHandlerRegistry implements CallRegistry {

    public final static HashMap<String, Call> synchronyCalls = new HashMap<>();
    public final static HashMap<String, Call> mainThreadCalls = new HashMap<>();
    public final static HashMap<String, Call> workerThreadCalls = new HashMap<>();

    /**
     * Mutable static; its current value is what getInitCall reports.
     */
    public static StateEventHandler initCall = StateEventHandler.LOAD_SOURCE;

    static {
        // Placed once, at class initialisation, in the main-thread map only.
        mainThreadCalls.put("LoadState.SOURCE_INFO", FilterEventHandler.VIDEO_SETTINGS);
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
