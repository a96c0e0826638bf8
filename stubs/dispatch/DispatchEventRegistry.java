/*
 * Stand-in for the call registry of dispatch.DispatchEvent: no event calls; its init call does
 * nothing.
 */
package dispatch;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import app.config.StateHost;

public final class DispatchEventRegistry implements CallRegistry {

    public static final HashMap<String, CallRegistry.Call> synchronyCalls = new HashMap<>();
    public static final HashMap<String, CallRegistry.Call> mainThreadCalls = new HashMap<>();
    public static final HashMap<String, CallRegistry.Call> workerThreadCalls = new HashMap<>();

    /** The init call: nothing to set up. */
    public static final CallRegistry.Call initCall = new CallRegistry.Call() {
        @Override
        public void invoke(StateHost host, Object data, boolean fromMatrixCall) {
        }
    };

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
