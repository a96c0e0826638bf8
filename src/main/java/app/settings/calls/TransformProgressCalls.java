/*
 * Routes two events to two different CROP_MASK constants in the synchrony map: the export-start of
 * the progress state goes to FilterEventHandler, and the aspect change of the transform settings
 * goes to StateEventHandler. PanelRevertDispatcher.SHOW_REVERT is the init call. The main-thread
 * and worker-thread maps stay empty.
 */
package app.settings.calls;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import app.editor.dispatch.PanelRevertDispatcher;
import sticker.FilterEventHandler;
import sticker.StateEventHandler;

public final class TransformProgressCalls implements CallRegistry {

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
        // Same constant name as the next line, but a different class, so each event triggers a
        // different call.
        synchronyCalls.put("ProgressState.EXPORT_START", FilterEventHandler.CROP_MASK);
        synchronyCalls.put("TransformSettings.ASPECT", StateEventHandler.CROP_MASK);

        // ColorSharpnessCalls uses the same dispatcher type for its init call, with a different
        // constant.
        initCall = PanelRevertDispatcher.SHOW_REVERT;
    }
}
