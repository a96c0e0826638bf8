/*
 * Static tables that map event-name strings to Call handlers for the editor, exposed through the
 * CallRegistry getters. Only the main-thread table gets entries, in the static initializer, while
 * the synchrony and worker-thread tables stay empty. Each getter returns the static map object
 * itself rather than a copy, so anything a caller puts into or removes from a returned map is seen
 * by every later caller.
 */
package app.editor.panel;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import app.sticker.imgly.MenuActionCalls;
import app.sticker.imgly.MainThreadCalls;
import app.sticker.imgly.PostActionCalls;
import sticker.KindDispatcher;
import sticker.PanelApplyCall;
import sticker.RenderSyncAction;
import sticker.StateApplyCall;
import sticker.StateSyncAction;
import sticker.StateUpdateDispatcher;
import sticker.ToolSyncAction;

public final class EditorCallRegistry implements CallRegistry {
    public static final HashMap<String, Call> synchronyCalls = new HashMap<>();
    public static final HashMap<String, Call> mainThreadCalls = new HashMap<>();
    public static final HashMap<String, Call> workerThreadCalls = new HashMap<>();
    /**
     * Not final, so a reassignment here changes what every later getInitCall returns.
     */
    public static StateApplyCall initCall = StateApplyCall.stickerCall;

    static {
        // Keys follow the "Class.CONSTANT" pattern; putting the same key twice would keep only the
        // later handler.
        mainThreadCalls.put("BackgroundRemovalSettings.REMOVE_BACKGROUND", PanelApplyCall.menuCall);
        mainThreadCalls.put("BackgroundRemovalState.IS_SUPPORTED", MenuActionCalls.MENU_CALL);
        mainThreadCalls.put("BackgroundRemovalState.IS_UNSUPPORTED", PostActionCalls.MENU_TOOL_CALL);
        mainThreadCalls.put("HistoryState.HISTORY_CREATED", MainThreadCalls.MENU_TOOL_CALL);
        mainThreadCalls.put("HistoryState.REDO", KindDispatcher.kind10);
        mainThreadCalls.put("HistoryState.UNDO", ToolSyncAction.MENU);
        mainThreadCalls.put("TrimSettings.MUTE_STATE", StateUpdateDispatcher.menuPanelListener);
        mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", RenderSyncAction.MENU);
        mainThreadCalls.put("VideoState.VIDEO_START", StateSyncAction.MENU);
        mainThreadCalls.put("VideoState.VIDEO_STOP", ly.img.android.pesdk.backend.decoder.sound.b_2.k);
    }

    @Override // app.config.CallRegistry
    public Call getInitCall() {
        // Returns whatever initCall holds at the time of the call, not the value it had when the
        // class loaded.
        return initCall;
    }

    @Override // app.config.CallRegistry
    public Map<String, Call> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override // app.config.CallRegistry
    public Map<String, Call> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override // app.config.CallRegistry
    public Map<String, Call> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    /** Other names of the synchrony map, read by the dispatchers that load this registry. */
    public static final HashMap<String, Call> syncCalls = synchronyCalls;
    /**
     * This is the same object as synchronyCalls, so an entry added under either name is visible
     * under the other and through getSynchronyCalls.
     */
    public static final HashMap<String, Call> calls = synchronyCalls;
}
