/*
 * Maps four focus-settings events (gradient radius, intensity, mode and position) to four
 * different calls in the synchrony map, and names MenuActionCalls.FOCUS_OPERATION_CALL as the init
 * call. syncCalls is a second name for that same synchrony map. The main-thread and worker-thread
 * maps stay empty.
 */
package app.settings.calls;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import app.sticker.imgly.MenuActionCalls;
import ly.img.android.pesdk.backend.decoder.sound.a_2;
import ly.img.android.pesdk.backend.decoder.sound.b_2;
import sticker.PanelApplyCall;
import sticker.StateApplyCall;

public final class FocusCalls implements CallRegistry {

    public static final HashMap<String, Call> synchronyCalls;
    public static final HashMap<String, Call> mainThreadCalls;
    public static final HashMap<String, Call> workerThreadCalls;
    /** The same map as synchronyCalls, under the name the dispatchers read. */
    public static final HashMap<String, Call> syncCalls;

    /**
     * Typed as MenuActionCalls, so only that type's values can be assigned as the init call.
     */
    public static MenuActionCalls initCall;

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

    static {
        synchronyCalls = new HashMap();
        mainThreadCalls = new HashMap();
        workerThreadCalls = new HashMap();
        // Aliased before the puts; the four entries below are reachable through both names.
        syncCalls = synchronyCalls;
        synchronyCalls.put("FocusSettings.GRADIENT_RADIUS", a_2.g);
        synchronyCalls.put("FocusSettings.INTENSITY", b_2.g);
        // Mode and position both map to constants named focusCall, but in different classes, so
        // they are two different calls.
        synchronyCalls.put("FocusSettings.MODE", StateApplyCall.focusCall);
        synchronyCalls.put("FocusSettings.POSITION", PanelApplyCall.focusCall);

        initCall = MenuActionCalls.FOCUS_OPERATION_CALL;
    }
}
