/*
 * Holds the sticker option panel's event table as static maps from event-name strings to Call
 * handlers: two synchronous entries, twelve main-thread entries covering history, layer list,
 * image sticker settings and tool stack changes, and an empty worker-thread map. The static blocks
 * run once, at class initialisation, so the maps are filled before any getter or alias can be
 * read. Each getter returns the shared static map, not a copy, so any change is seen by every
 * caller.
 */
package app.editor.panel;

import java.util.HashMap;
import java.util.Map;

import app.sticker.imgly.MainThreadCalls;
import app.sticker.imgly.MenuActionCalls;
import app.sticker.imgly.PostActionCalls;
import app.config.CallRegistry;
import app.editor.dispatch.PanelEventDispatcher;
import app.editor.dispatch.PanelRevertDispatcher;
import app.editor.dispatch.PanelUndoDispatcher;
import ly.img.android.pesdk.backend.decoder.sound.b_2;
import ly.img.android.pesdk.backend.decoder.sound.c_2;
import sticker.FilterEventHandler;
import sticker.KindDispatcher;
import sticker.PanelApplyCall;
import sticker.StateApplyCall;
import sticker.StateEventHandler;
import sticker.ToolEventHandler;
import sticker.ToolSyncAction;

/**
 * Event calls of the sticker options, keyed by event name.
 */
@SuppressWarnings("WeakerAccess")
public final class StickerCallRegistry implements CallRegistry {

    public static final HashMap<String, Call> synchronyCalls = new HashMap<>();
    public static final HashMap<String, Call> mainThreadCalls = new HashMap<>();
    public static final HashMap<String, Call> workerThreadCalls = new HashMap<>();
    /**
     * Not final; getInitCall returns whatever this holds when it is called.
     */
    public static c_2 initCall = c_2.m;

    static {
        // These two events run synchronously rather than being posted to a thread: the end of a
        // layer touch and the reselection of a layer.
        synchronyCalls.put("EditorShowState.LAYER_TOUCH_END", b_2.l);
        synchronyCalls.put("LayerListSettings.RESELECTED_LAYER", StateApplyCall.textCall);
    }

    static {
        // All twelve keys are distinct; because this is a HashMap, a repeated key would replace
        // the earlier handler without warning.
        mainThreadCalls.put("HistoryState.HISTORY_CREATED", PanelApplyCall.stickerCall);
        mainThreadCalls.put("HistoryState.REDO", MenuActionCalls.STICKER_OPTION_CALL);
        mainThreadCalls.put("HistoryState.UNDO", PostActionCalls.STICKER_OPTION_CALL);
        mainThreadCalls.put("ImageStickerLayerSettings.BG_REMOVAL_SUPPORTED",
                MainThreadCalls.STICKER_OPTION_CALL);
        mainThreadCalls.put("ImageStickerLayerSettings.BG_REMOVAL_UNSUPPORTED",
                KindDispatcher.kind11);
        mainThreadCalls.put("ImageStickerLayerSettings.CONFIG", ToolSyncAction.STICKER);
        mainThreadCalls.put(
                "ImageStickerLayerSettings.REMOVE_BACKGROUND",
                ToolEventHandler.STICKER_PANEL
        );
        mainThreadCalls.put("ImageStickerLayerSettings.SpriteLayer.COLORIZE_COLOR",
                FilterEventHandler.STICKER_PANEL);
        mainThreadCalls.put("ImageStickerLayerSettings.SpriteLayer.SOLID_COLOR",
                StateEventHandler.STICKER_PANEL);
        mainThreadCalls.put("LayerListSettings.LAYER_LIST", PanelRevertDispatcher.ADJUSTMENT_REVERT);
        mainThreadCalls.put(
                "LayerListSettings.SELECTED_LAYER",
                PanelUndoDispatcher.STICKER_CHANGE
        );
        // The only entry keyed on a UiStateMenu event; the others react to history, layer list or
        // image sticker settings changes.
        mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", PanelEventDispatcher.FRAME_PANEL_UPDATE);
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
    /**
     * A second alias of the same map object, so synchronyCalls, syncCalls and calls always show
     * the same entries.
     */
    public static final HashMap<String, Call> calls = synchronyCalls;
}
