/*
 * A static registry that maps event names to calls in three maps: synchronous, main-thread and
 * worker-thread. Only the synchronous map gets an entry, which links TransformSettings.ASPECT to a
 * frame call. The getters return the live static maps rather than copies, so any change made
 * through one instance is seen by every other instance.
 */
package app.save;

import java.util.HashMap;
import java.util.Map;

import app.sticker.imgly.MenuActionCalls;
import app.config.CallRegistry;
import sticker.PanelApplyCall;

public final class AspectCallRegistry implements CallRegistry {

    public final static HashMap<String, Call> synchronyCalls = new HashMap<>();
    public final static HashMap<String, Call> mainThreadCalls = new HashMap<>();
    public final static HashMap<String, Call> workerThreadCalls = new HashMap<>();
    /** The same map as synchronyCalls, under the name the dispatchers read. */
    public final static HashMap<String, Call> syncCalls = synchronyCalls;

    /**
     * Mutable static; getInitCall returns whatever value this field holds at the moment of the
     * call.
     */
    public static MenuActionCalls initCall = MenuActionCalls.ASPECT_CALL;

    static {
        // Runs once, when the class is initialised, so the entry exists before any getter can be
        // called.
        synchronyCalls.put("TransformSettings.ASPECT", PanelApplyCall.frameCall);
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
