/*
 * Supplies fixed tables that map state event names to prebuilt Call handlers, grouped by where
 * they run: synchrony, main thread and worker thread, plus one init call. The tables are filled
 * once in the static initializer. The getters return the same shared HashMap instances, so a
 * change made through any returned map is seen by every other reader. The synchrony map has one
 * entry and the worker map stays empty.
 */
package app.editor.glue;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import app.editor.dispatch.PanelEventDispatcher;
import app.editor.dispatch.PanelRevertDispatcher;
import app.editor.dispatch.PanelUndoDispatcher;
import app.sticker.imgly.MainThreadCalls;
import app.sticker.imgly.MenuActionCalls;
import app.sticker.imgly.PostActionCalls;
import sticker.KindDispatcher;
import sticker.PanelApplyCall;
import sticker.StateApplyCall;
import sticker.ToolSyncAction;

public final class EditorCallRegistry implements CallRegistry {
    public static final HashMap<String, Call> synchronyCalls;
    public static final HashMap<String, Call> mainThreadCalls;
    public static final HashMap<String, Call> workerThreadCalls;
    public static ly.img.android.pesdk.backend.decoder.sound.c_2 initCall;

    @Override
    public final Call getInitCall() {
        return initCall;
    }

    @Override
    public final Map<String, Call> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    @Override
    public final Map<String, Call> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public final Map<String, Call> getSynchronyCalls() {
        return synchronyCalls;
    }

    static {
        HashMap<String, Call> hashMap = new HashMap<>();
        synchronyCalls = hashMap;
        // The only synchronous entry is for the save-click event of UiStateMenu.
        hashMap.put("UiStateMenu.SAVE_CLICKED", PanelRevertDispatcher.SHARPNESS_REVERT);
        // Keys have the form State.EVENT, and each maps to one Call instance.
        mainThreadCalls = new HashMap<>();
        mainThreadCalls.put("EditorSaveState.EXPORT_START_IN_BACKGROUND", ly.img.android.pesdk.backend.decoder.sound.a_2.j);
        mainThreadCalls.put("EditorShowState.IMAGE_RECT", ly.img.android.pesdk.backend.decoder.sound.b_2.i);
        mainThreadCalls.put("LoadState.IS_READY", StateApplyCall.brushCall);
        mainThreadCalls.put("LoadState.SOURCE_IS_BROKEN", PanelApplyCall.editorCall);
        mainThreadCalls.put("LoadState.SOURCE_IS_UNSUPPORTED", MenuActionCalls.EDITOR_ACTIVITY_CALL);
        mainThreadCalls.put("UIConfigScreenOrientation.ORIENTATION_MODE_CHANGE", PostActionCalls.EDITOR_ACTIVITY_CALL);
        mainThreadCalls.put("UiStateMenu.ACCEPT_CLICKED", MainThreadCalls.TOOL_SETTINGS_CALL);
        mainThreadCalls.put("UiStateMenu.CANCEL_CLICKED", KindDispatcher.kind7);
        mainThreadCalls.put("UiStateMenu.CLOSE_CLICKED", ToolSyncAction.ACTIVITY_CLOSE);
        mainThreadCalls.put("UiStateMenu.ENTER_GROUND", PanelUndoDispatcher.EDITOR_CHANGE);
        mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", PanelEventDispatcher.OVERLAY_INVALIDATE);
        // Nothing is registered for worker threads, so getWorkerThreadCalls returns an empty map.
        workerThreadCalls = new HashMap<>();
        initCall = ly.img.android.pesdk.backend.decoder.sound.c_2.j;
    }

    /** Other names of the synchrony map, read by the dispatchers that load this registry. */
    public static final HashMap<String, Call> syncCalls = synchronyCalls;
    /**
     * This alias shares the same map object. It is declared after the static block, so it reads
     * synchronyCalls only once that field is filled; placed above the block it would be null.
     */
    public static final HashMap<String, Call> calls = synchronyCalls;
}
