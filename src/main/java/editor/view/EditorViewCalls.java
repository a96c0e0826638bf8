package editor.view;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import sticker.StateUpdateDispatcher;

/**
 * Event calls of the editor stage view (EditorViewBase), keyed by event name. Every event goes to
 * the stage view's own call, which checks the events it was sent and updates the layout, the
 * layers, the frame rate and the overlay for the ones present.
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
        mainThreadCalls.put("EditorShowState.UI_OVERLAY_INVALID", StateUpdateDispatcher.overlayListener);
        mainThreadCalls.put("LayerListSettings.BACKGROUND_COLOR", StateUpdateDispatcher.overlayListener);
        mainThreadCalls.put("LoadState.SOURCE_INFO", StateUpdateDispatcher.overlayListener);
        mainThreadCalls.put("EditorShowState.TRANSFORMATION", StateUpdateDispatcher.overlayListener);
        mainThreadCalls.put("LayerListSettings.LAYER_LIST", StateUpdateDispatcher.overlayListener);
        mainThreadCalls.put("EditorShowState.STAGE_OVERLAP", StateUpdateDispatcher.overlayListener);
        mainThreadCalls.put("EditorShowState.PREVIEW_DIRTY", StateUpdateDispatcher.overlayListener);
        mainThreadCalls.put("LayerListSettings.PREVIEW_DIRTY", StateUpdateDispatcher.overlayListener);
        mainThreadCalls.put("TransformSettings.CROP_RECT_TRANSLATE", StateUpdateDispatcher.overlayListener);
        mainThreadCalls.put("EditorShowState.PREVIEW_IS_READY", StateUpdateDispatcher.overlayListener);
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
