/*
 * The largest registry here. Eight editor, load and video-state events go to the synchrony map,
 * three events go to the worker-thread map, and the main-thread map stays empty. The export-done
 * event appears in both populated maps with a different call in each, so the Call a lookup returns
 * depends on which map is consulted. syncCalls is a second name for the synchrony map.
 */
package app.settings.calls;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import app.editor.dispatch.PanelEventDispatcher;
import app.sticker.imgly.MainThreadCalls;
import app.sticker.imgly.MenuActionCalls;
import app.sticker.imgly.PostActionCalls;
import ly.img.android.pesdk.backend.decoder.sound.a_2;
import ly.img.android.pesdk.backend.decoder.sound.b_2;
import ly.img.android.pesdk.backend.decoder.sound.c_2;
import sticker.KindDispatcher;
import sticker.PanelApplyCall;
import sticker.StateApplyCall;
import sticker.StateUpdateDispatcher;
import sticker.ToolSyncAction;

public final class EditorCalls implements CallRegistry {

    public static final HashMap<String, Call> synchronyCalls;
    public static final HashMap<String, Call> mainThreadCalls;
    public static final HashMap<String, Call> workerThreadCalls;
    /** The same map as synchronyCalls, under the name the dispatchers read. */
    public static final HashMap<String, Call> syncCalls;

    public static a_2 initCall;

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
        // Same object, not a copy: every entry put below is visible under both names, and a put
        // through either name changes both.
        syncCalls = synchronyCalls;

        // The same key also appears in workerThreadCalls below with a different call; the two
        // entries do not replace each other because they live in separate maps.
        synchronyCalls.put("EditorSaveState.EXPORT_DONE", b_2.h);
        synchronyCalls.put("EditorSaveState.EXPORT_START", StateApplyCall.editorCall);
        synchronyCalls.put("LoadSettings.SOURCE", PanelApplyCall.videoCall);
        // The video-state keys route seek start, seek stop, next-frame requests and video start
        // and stop to five different calls.
        synchronyCalls.put("VideoState.REQUEST_NEXT_FRAME", MenuActionCalls.VIDEO_OPERATION_CALL);
        synchronyCalls.put("VideoState.SEEK_START", PostActionCalls.VIDEO_COMPOSITION_CALL);
        synchronyCalls.put("VideoState.SEEK_STOP", MainThreadCalls.VIDEO_COMPOSITION_CALL);
        synchronyCalls.put("VideoState.VIDEO_START", KindDispatcher.kind5);
        synchronyCalls.put("VideoState.VIDEO_STOP", ToolSyncAction.LAYER_COMBINE);

        // Worker-thread entries are kept apart from the synchrony entries above; a lookup in one
        // map never sees the other.
        workerThreadCalls.put("EditorSaveState.EXPORT_DONE", StateUpdateDispatcher.videoCompositionListener);
        workerThreadCalls.put("EditorShowState.RESUME", PanelEventDispatcher.FILTER_DIRTY);
        workerThreadCalls.put("VideoCompositionSettings.VIDEO_LIST_CHANGED", c_2.h);

        // Set last, after all maps are filled; getInitCall reads this static field directly.
        initCall = a_2.h;
    }
}
