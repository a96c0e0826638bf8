package editor.view;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import app.editor.dispatch.PanelRevertDispatcher;
import sticker.FilterEventHandler;
import sticker.KindDispatcher;
import sticker.StateEventHandler;
import sticker.StateUpdateDispatcher;
import sticker.ToolEventHandler;
import sticker.ToolSyncAction;

/**
 * Event calls of the editor stage view (EditorViewBase), keyed by event name. The init call checks
 * the events sent before the view was bound and updates the layout, the layers, the frame rate and
 * the overlay for the ones present; each later event goes to the call that does its own update.
 */
public final class EditorViewCalls implements CallRegistry {

    /**
     * Static maps shared by every instance. Only the main-thread map gets entries, since the calls
     * touch the view.
     */
    public static final HashMap<String, Call> synchronyCalls = new HashMap<>();
    public static final HashMap<String, Call> mainThreadCalls = new HashMap<>();
    public static final HashMap<String, Call> workerThreadCalls = new HashMap<>();
    /** Other names of the synchrony map, read by the dispatchers that load this registry. */
    public static final HashMap<String, Call> syncCalls = synchronyCalls;
    public static final HashMap<String, Call> calls = synchronyCalls;

    /**
     * Static and not final, so reassigning it changes getInitCall for every instance.
     */
    public static StateUpdateDispatcher initCall = StateUpdateDispatcher.overlayListener;

    static {
        mainThreadCalls.put("EditorShowState.UI_OVERLAY_INVALID", ToolSyncAction.VIDEO_COMPOSITION);
        mainThreadCalls.put("LayerListSettings.BACKGROUND_COLOR", ToolEventHandler.LAYER_LIST);
        mainThreadCalls.put("LoadState.SOURCE_INFO", PanelRevertDispatcher.FILTER_REVERT);
        mainThreadCalls.put("EditorShowState.TRANSFORMATION", KindDispatcher.kind6);
        mainThreadCalls.put("LayerListSettings.LAYER_LIST", FilterEventHandler.LAYER_LIST);
        mainThreadCalls.put("EditorShowState.STAGE_OVERLAP", StateEventHandler.RENDER_REFRESH);
        mainThreadCalls.put("EditorShowState.PREVIEW_DIRTY", StateEventHandler.RENDER_REFRESH);
        mainThreadCalls.put("LayerListSettings.PREVIEW_DIRTY", StateEventHandler.RENDER_REFRESH);
        mainThreadCalls.put("TransformSettings.CROP_RECT_TRANSLATE", StateEventHandler.RENDER_REFRESH);
        // The filter and the colour adjustments: the picture the stage shows is computed anew.
        mainThreadCalls.put("FilterSettings.FILTER", StateEventHandler.RENDER_REFRESH);
        mainThreadCalls.put("FilterSettings.INTENSITY", StateEventHandler.RENDER_REFRESH);
        mainThreadCalls.put("ColorAdjustmentSettings.PREVIEW_DIRTY", StateEventHandler.RENDER_REFRESH);
        // The frame: its art, width and opacity are drawn into the picture.
        mainThreadCalls.put("FrameSettings.FRAME_CONFIG", StateEventHandler.RENDER_REFRESH);
        mainThreadCalls.put("FrameSettings.FRAME_SCALE", StateEventHandler.RENDER_REFRESH);
        mainThreadCalls.put("FrameSettings.FRAME_OPACITY", StateEventHandler.RENDER_REFRESH);
        mainThreadCalls.put("EditorShowState.PREVIEW_IS_READY", ToolSyncAction.VIDEO_COMPOSITION);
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
}
