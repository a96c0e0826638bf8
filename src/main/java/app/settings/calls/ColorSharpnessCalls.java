/*
 * Routes the sharpness change of the color-adjustment settings to StateEventHandler.SHARPNESS in
 * the synchrony map. PanelRevertDispatcher.VIDEO_REVERT is its init call. The other two maps stay
 * empty, and every getter hands out the shared static object rather than a copy.
 */
package app.settings.calls;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import app.editor.dispatch.PanelRevertDispatcher;
import sticker.StateEventHandler;

public final class ColorSharpnessCalls implements CallRegistry {

    public static final HashMap<String, Call> synchronyCalls;
    public static final HashMap<String, Call> mainThreadCalls;
    public static final HashMap<String, Call> workerThreadCalls;

    public static PanelRevertDispatcher initCall;

    @Override
    public final Call getInitCall() {
        return initCall;
    }

    @Override
    public final Map<String, Call> getMainThreadCalls() {
        // Returns the live empty map; anything a caller puts into it is seen by every instance.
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
        synchronyCalls.put("ColorAdjustmentSettings.SHARPNESS", StateEventHandler.SHARPNESS);

        // TransformProgressCalls uses the same dispatcher type for its init call, with a different
        // constant.
        initCall = PanelRevertDispatcher.VIDEO_REVERT;
    }
}
