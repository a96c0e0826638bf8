/*
 * Call registry for the frame panel that maps state event names, written as Class.EVENT, to Call
 * handlers. Only the main thread map has entries; the synchrony and worker thread maps stay empty.
 * All maps are static and the getters return them directly, so a change made through them is
 * visible to every instance and through the calls alias.
 */
package app.editor.panel;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import app.editor.dispatch.PanelRevertDispatcher;
import app.editor.dispatch.PanelUndoDispatcher;
import sticker.FilterEventHandler;
import sticker.RenderSyncAction;
import sticker.StateEventHandler;
import sticker.StateSyncAction;
import sticker.ToolApplyCall;
import sticker.ToolEventHandler;

public final class SettingsEventRegistry implements CallRegistry {

	/**
	 * Empty, and the same object as the calls alias below.
	 */
	public static final HashMap<String, Call> SYNCHRONY_CALLS = new HashMap<String, Call>();

	@Override
	public Map<String, Call> getSynchronyCalls() {
		return SYNCHRONY_CALLS;
	}

	public static final HashMap<String, Call> MAIN_THREAD_CALLS = new HashMap<String, Call>();

	static {
		MAIN_THREAD_CALLS.put(
				"FrameSettings.FRAME_CONFIG", RenderSyncAction.FRAME
		);
		MAIN_THREAD_CALLS.put(
				"HistoryState.HISTORY_CREATED", StateSyncAction.FRAME
		);
		MAIN_THREAD_CALLS.put(
				"HistoryState.REDO", ToolApplyCall.frameToolCall
		);
		MAIN_THREAD_CALLS.put(
				"HistoryState.UNDO", ToolEventHandler.FRAME_PANEL
		);
		MAIN_THREAD_CALLS.put(
				"LayerListSettings.LAYER_LIST", FilterEventHandler.FRAME_PANEL
		);
		MAIN_THREAD_CALLS.put(
				"LayerListSettings.SELECTED_LAYER", StateEventHandler.FRAME_PANEL
		);
		MAIN_THREAD_CALLS.put(
				"UiStateMenu.TOOL_STACK_CHANGED", PanelRevertDispatcher.EDITOR_REVERT
		);
	}

	@Override
	public Map<String, Call> getMainThreadCalls() {
		return MAIN_THREAD_CALLS;
	}

	/**
	 * Empty: no event is routed to a worker thread here.
	 */
	public static final HashMap<String, Call> WORKER_THREAD_CALLS = new HashMap<String, Call>();

	@Override
	public Map<String, Call> getWorkerThreadCalls() {
		return WORKER_THREAD_CALLS;
	}

	/**
	 * Not final, so getInitCall returns its value at call time, and a reassignment changes what
	 * later callers get.
	 */
	public static PanelUndoDispatcher INIT_CALL = PanelUndoDispatcher.FRAME_CHANGE;

	@Override
	public Call getInitCall() {
		return INIT_CALL;
	}

	/** Other names of the synchrony map, read by the dispatchers that load this registry. */
	public static final HashMap<String, Call> calls = SYNCHRONY_CALLS;
}
