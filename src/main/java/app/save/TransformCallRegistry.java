/*
 * A static call registry that uses all three maps. It holds one synchronous entry for a reverted
 * transform state, two main-thread entries for horizontal flip and rotation, and two worker-thread
 * entries for a show-state size change and the loaded source info. The getters return the shared
 * static maps themselves.
 */
package app.save;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import app.editor.dispatch.PanelEventDispatcher;
import app.editor.dispatch.PanelUndoDispatcher;
import sticker.StateApplyCall;

public final class TransformCallRegistry implements CallRegistry {

    public final static HashMap<String, Call> synchronyCalls = new HashMap<>();
    public final static HashMap<String, Call> mainThreadCalls = new HashMap<>();
    public final static HashMap<String, Call> workerThreadCalls = new HashMap<>();

    /**
     * Mutable static; getInitCall returns its current value.
     */
    public static StateApplyCall initCall = StateApplyCall.frameCall;

    static {
        // The static block runs once, at class initialisation, filling each map before any getter
        // is used.
        synchronyCalls.put("TransformSettings.STATE_REVERTED", PanelUndoDispatcher.SHOW_CHANGE);

        // Flip and rotation events are placed in the main-thread map, not the synchronous one.
        mainThreadCalls.put("TransformSettings.HORIZONTAL_FLIP", PanelEventDispatcher.SHOW_UPDATE);
        mainThreadCalls.put("TransformSettings.ROTATION", ly.img.android.pesdk.backend.decoder.sound.c_2.e_3);

        // The size-change and source-info events are placed in the worker-thread map.
        workerThreadCalls.put("EditorShowState.CHANGE_SIZE", ly.img.android.pesdk.backend.decoder.sound.a_2.e_3);
        workerThreadCalls.put("LoadState.SOURCE_INFO", ly.img.android.pesdk.backend.decoder.sound.b_2.e_3);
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
