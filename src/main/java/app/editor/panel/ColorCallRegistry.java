/*
 * Registers the colour adjustment tool's handlers as four main-thread calls keyed by event name:
 * one for a settings revert, and one each for history creation, redo and undo. The synchronous and
 * worker-thread maps stay empty. The static block fills the map once, at class initialisation, and
 * each getter returns the shared static map itself.
 */
package app.editor.panel;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import app.editor.dispatch.PanelRevertDispatcher;
import app.editor.dispatch.PanelUndoDispatcher;
import sticker.FilterEventHandler;
import sticker.StateEventHandler;
import sticker.ToolEventHandler;

/**
 * This class provides all event information that should be executed during this tool.
 */
public final class ColorCallRegistry implements CallRegistry {

    public static final HashMap<String, Call> synchronyCalls = new HashMap<>();
    public static final HashMap<String, Call> mainThreadCalls = new HashMap<>();
    public static final HashMap<String, Call> workerThreadCalls = new HashMap<>();
    /**
     * Mutable, so getInitCall returns whatever this field holds at call time,
     * PanelUndoDispatcher.ADJUSTMENT_CHANGE unless reassigned.
     */
    public static PanelUndoDispatcher initCall = PanelUndoDispatcher.ADJUSTMENT_CHANGE;

    static {
        mainThreadCalls.put("ColorAdjustmentSettings.STATE_REVERTED", ToolEventHandler.ADJUSTMENT_PANEL);
        mainThreadCalls.put("HistoryState.HISTORY_CREATED", FilterEventHandler.ADJUSTMENT_PANEL);
        mainThreadCalls.put("HistoryState.REDO", StateEventHandler.ADJUSTMENT_PANEL);
        mainThreadCalls.put("HistoryState.UNDO", PanelRevertDispatcher.LOAD_REVERT);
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
