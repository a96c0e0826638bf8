/*
 * Holds the brush tool panel's event table as static maps from event-name strings to Call
 * handlers, split by dispatch mode: synchronous, main thread or worker thread. The static blocks
 * fill the maps once, when the class initialises. The CallRegistry getters return the shared
 * static maps themselves, not copies, so a change made through any getter is seen by every caller.
 * The worker-thread map is left empty, and one layer-touch event is the only synchronous entry.
 */
package app.editor.panel;

import java.util.HashMap;
import java.util.Map;

import app.sticker.imgly.MainThreadCalls;
import app.sticker.imgly.MenuActionCalls;
import app.sticker.imgly.PostActionCalls;
import app.config.CallRegistry;
import ly.img.android.pesdk.backend.decoder.sound.a_2;
import ly.img.android.pesdk.backend.decoder.sound.b_2;
import ly.img.android.pesdk.backend.decoder.sound.c_2;
import sticker.PanelApplyCall;
import sticker.StateApplyCall;

/**
 * Event calls of the brush tool panel, keyed by event name.
 */
public final class BrushCallRegistry  implements CallRegistry {

    public static final HashMap<String, Call> synchronyCalls = new HashMap<>();
    public static final HashMap<String, Call> mainThreadCalls = new HashMap<>();
    public static final HashMap<String, Call> workerThreadCalls = new HashMap<>();
    /**
     * Not final, so reassigning it changes what getInitCall returns for every caller.
     */
    public static MainThreadCalls initCall = MainThreadCalls.BRUSH_CALL;

    static {
        synchronyCalls.put("EditorShowState.LAYER_TOUCH_END", c_2.k);
    }

    static {
        // Six main-thread entries, all with distinct keys; because this is a HashMap, a repeated
        // key would silently replace the earlier handler.
        mainThreadCalls.put("BrushSettings.COLOR", a_2.k);
        mainThreadCalls.put("HistoryState.HISTORY_CREATED", b_2.j);
        mainThreadCalls.put("HistoryState.REDO", StateApplyCall.menuCall);
        mainThreadCalls.put("HistoryState.UNDO", PanelApplyCall.brushCall);
        mainThreadCalls.put("LayerListSettings.LAYER_LIST", MenuActionCalls.BRUSH_CALL);
        mainThreadCalls.put("LayerListSettings.SELECTED_LAYER", PostActionCalls.BRUSH_CALL);
    }

    @Override
    public Call getInitCall() {
        return initCall;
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

    /** Other names of the synchrony map, read by the dispatchers that load this registry. */
    public static final HashMap<String, Call> syncCalls = synchronyCalls;
}
