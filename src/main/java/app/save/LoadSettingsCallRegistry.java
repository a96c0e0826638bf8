/*
 * A static call registry whose only entry sits in the main-thread map and links
 * LoadSettings.SOURCE to a history-clear call. The synchronous map, which is also exposed under
 * the alias syncCalls, stays empty, as does the worker-thread map. The getters return the shared
 * static maps.
 */
package app.save;

import java.util.HashMap;
import java.util.Map;

import app.sticker.imgly.MainThreadCalls;
import app.sticker.imgly.PostActionCalls;
import app.config.CallRegistry;

public final class LoadSettingsCallRegistry implements CallRegistry {

    public final static HashMap<String, Call> synchronyCalls = new HashMap<>();
    public final static HashMap<String, Call> mainThreadCalls = new HashMap<>();
    public final static HashMap<String, Call> workerThreadCalls = new HashMap<>();
    /** The same map as synchronyCalls, under the name the dispatchers read. */
    public final static HashMap<String, Call> syncCalls = synchronyCalls;

    /**
     * Mutable static; getInitCall returns its current value, so reassigning it affects every
     * instance.
     */
    public static MainThreadCalls initCall = MainThreadCalls.LOAD_SETTINGS_CALL;

    static {
        // Added once, at class initialisation. It goes into the main-thread map, so syncCalls
        // gains nothing from it.
        mainThreadCalls.put("LoadSettings.SOURCE", PostActionCalls.HISTORY_CLEAR_CALL);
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
