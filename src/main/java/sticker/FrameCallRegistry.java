/*
 * Has the same layout as CallbackRegistry, but only the synchronous map gets entries: seven event
 * names, from export completion to crop changes, each bound to one Call. The main-thread and
 * worker-thread maps stay empty, so getMainThreadCalls and getWorkerThreadCalls return empty maps.
 * getInitCall returns the frame-settings call unless initCall is reassigned.
 */
package sticker;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import app.sticker.imgly.MainThreadCalls;
import app.sticker.imgly.MenuActionCalls;
import app.sticker.imgly.PostActionCalls;

public final class FrameCallRegistry
        implements CallRegistry {
    public static final HashMap<String, Call> synchronyCalls =
            new HashMap<>();
    /** The same map as synchronyCalls, under the names the dispatchers read. */
    public static final HashMap<String, Call> syncCalls = synchronyCalls;
    public static final HashMap<String, Call> calls = synchronyCalls;

    static {
        synchronyCalls.put(
                "EditorSaveState.EXPORT_DONE",
                ly.img.android.pesdk.backend.decoder.sound.c_2.c
        );
        synchronyCalls.put(
                "FrameSettings.FRAME_CONFIG",
                ly.img.android.pesdk.backend.decoder.sound.a_2.c
        );
        synchronyCalls.put(
                "FrameSettings.FRAME_OPACITY",
                ly.img.android.pesdk.backend.decoder.sound.b_2.c
        );
        // StateApplyCall.resetCall casts the owner to FrameLayer and calls renderIfReady, so a
        // scale change goes straight to rendering. The ASPECT entry below uses
        // PanelApplyCall.resetCall, which calls loadFrameIfReady instead.
        synchronyCalls.put(
                "FrameSettings.FRAME_SCALE",
                StateApplyCall.resetCall
        );
        synchronyCalls.put(
                "TransformSettings.ASPECT",
                PanelApplyCall.resetCall
        );
        synchronyCalls.put(
                "TransformSettings.CROP_RECT",
                MenuActionCalls.TOOL_SETTINGS_CALL
        );
        synchronyCalls.put(
                "TransformSettings.CROP_RECT_TRANSLATE",
                PostActionCalls.FRAME_RENDER_CALL
        );
    }

    /**
     * Left empty, so get on any key returns null here.
     */
    public static final HashMap<String, Call> mainThreadCalls =
            new HashMap<>();
    public static final HashMap<String, CallRegistry.Call> workerThreadCalls =
            new HashMap<>();
    public static Call initCall =
            MainThreadCalls.FRAME_SETTINGS_CALL;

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
