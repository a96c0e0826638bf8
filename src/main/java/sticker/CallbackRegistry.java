package sticker;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import focus.InitCalls;
import focus.ModeCalls;
import focus.PositionCalls;

/**
 * Maps event keys to calls, grouped by the thread the host runs them on. The getters return these
 * static maps themselves, so every instance shares them and any change to one is seen by all.
 */
public final class CallbackRegistry
        implements CallRegistry {
    public static final HashMap<String, Call> synchronyCalls =
            new HashMap<>();

    static {
        synchronyCalls.put(
                "EditorShowState.TRANSFORMATION",
                TransformationApplyCall.focusCall
        );
    }

    /**
     * Keys must match the reported event names exactly; an event with no key here gets no call.
     */
    public static final HashMap<String, CallRegistry.Call> mainThreadCalls =
            new HashMap<>();

    static {
        mainThreadCalls.put(
                "FocusSettings.GRADIENT_RADIUS",
                RadiusApplyCall.focusCall
        );
        mainThreadCalls.put(
                "FocusSettings.INTENSITY",
                IntensityApplyCall.focusCall
        );
        mainThreadCalls.put(
                "FocusSettings.MODE",
                ModeCalls.modeCall
        );
        mainThreadCalls.put(
                "FocusSettings.POSITION",
                PositionCalls.positionCall
        );
    }

    /**
     * Empty, so no event of this registry is handled on a worker thread.
     */
    public static final HashMap<String, Call> workerThreadCalls =
            new HashMap<>();
    public static Call initCall =
            InitCalls.initCall;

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
}
