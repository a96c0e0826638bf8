/*
 * Stand-in for the photo-editor SDK's call registry of the colour pipette's view holder (ColorViewHolder) (the generated event table of
 * that class): the init call runs when the object is bound to the state handler, and each event
 * named here runs the same call, which checks for itself which of its events came.
 */
package holders;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import sticker.ToolApplyCall;

public final class ColorViewHolderCalls implements CallRegistry {

    public static final HashMap<String, CallRegistry.Call> synchronyCalls = new HashMap<>();
    public static final HashMap<String, CallRegistry.Call> mainThreadCalls = new HashMap<>();
    public static final HashMap<String, CallRegistry.Call> workerThreadCalls = new HashMap<>();

    /** Other names of the synchrony map, read by the dispatchers that load this registry. */
    public static final HashMap<String, CallRegistry.Call> syncCalls = synchronyCalls;
    public static final HashMap<String, CallRegistry.Call> calls = synchronyCalls;

    public static final CallRegistry.Call initCall = ToolApplyCall.colorCall;

    static {
        synchronyCalls.put("ColorPipetteState.POSITION", initCall);
        synchronyCalls.put("ColorPipetteState.SMOOTH_COLOR", initCall);
    }

    @Override
    public CallRegistry.Call getInitCall() {
        return initCall;
    }

    @Override
    public Map<String, CallRegistry.Call> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public Map<String, CallRegistry.Call> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    @Override
    public Map<String, CallRegistry.Call> getSynchronyCalls() {
        return synchronyCalls;
    }
}
