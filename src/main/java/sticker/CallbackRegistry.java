/*
 * Maps event names of the form "Settings.EVENT" to Call handlers, grouped by where they run:
 * synchronyCalls, mainThreadCalls and workerThreadCalls, plus one initCall. Static initializers
 * fill the maps when the class loads. The getters return those same static maps, so every instance
 * shares them, and a change made through a returned map is seen by all callers.
 */
package sticker;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import app.editor.dispatch.PanelEventDispatcher;
import app.editor.dispatch.PanelRevertDispatcher;
import app.editor.dispatch.PanelUndoDispatcher;

public final class CallbackRegistry
        implements CallRegistry {
    public static final HashMap<String, Call> synchronyCalls =
            new HashMap<>();
    /** The same map as synchronyCalls, under the names the dispatchers read. */
    public static final HashMap<String, Call> syncCalls = synchronyCalls;
    /**
     * A third name for the synchronyCalls map; a put through any of the three names shows up under
     * the other two.
     */
    public static final HashMap<String, Call> calls = synchronyCalls;

    static {
        synchronyCalls.put(
                "EditorShowState.TRANSFORMATION",
                ToolEventHandler.EDITOR_SHOW_STATE
        );
    }

    public static final HashMap<String, CallRegistry.Call> mainThreadCalls =
            new HashMap<>();

    static {
        mainThreadCalls.put(
                "FocusSettings.GRADIENT_RADIUS",
                PanelUndoDispatcher.FOCUS_CHANGE
        );
        mainThreadCalls.put(
                "FocusSettings.INTENSITY",
                StateEventHandler.EDITOR_INVALIDATE
        );
        mainThreadCalls.put(
                "FocusSettings.MODE",
                PanelRevertDispatcher.AUDIO_MIX
        );
        mainThreadCalls.put(
                "FocusSettings.POSITION",
                PanelUndoDispatcher.FOCUS_CHANGE
        );
    }

    public static final HashMap<String, Call> workerThreadCalls =
            new HashMap<>();
    /**
     * Not final, so assigning it changes what getInitCall returns for every instance.
     */
    public static Call initCall =
            PanelEventDispatcher.FOCUS_UPDATE;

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
