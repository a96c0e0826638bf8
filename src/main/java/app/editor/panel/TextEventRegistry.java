/*
 * Call registry for the text option panel: two events are handled synchronously, seven on the main
 * thread and none on a worker thread, plus one init call. The static maps are returned by
 * reference from the getters. SYNCHRONY_CALLS is also reachable as syncCalls and calls, so a
 * change made through any of the three names affects all of them.
 */
package app.editor.panel;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import app.sticker.imgly.MainThreadCalls;
import app.sticker.imgly.PostActionCalls;
import sticker.KindDispatcher;
import sticker.PanelApplyCall;
import sticker.RenderSyncAction;
import sticker.StateApplyCall;
import sticker.StateSyncAction;
import sticker.StateUpdateDispatcher;
import sticker.ToolApplyCall;
import sticker.ToolSyncAction;

public final class TextEventRegistry implements CallRegistry {

	public static final HashMap<String, Call> SYNCHRONY_CALLS = new HashMap<String, Call>();

	static {
		SYNCHRONY_CALLS.put(
				"EditorShowState.LAYER_TOUCH_END", PostActionCalls.TEXT_OPTION_CALL
		);
		SYNCHRONY_CALLS.put(
				"TextLayerSettings.CONFIG", MainThreadCalls.TEXT_OPTION_CALL
		);
	}

	@Override
	public Map<String, Call> getSynchronyCalls() {
		return SYNCHRONY_CALLS;
	}

	public static final HashMap<String, Call> MAIN_THREAD_CALLS = new HashMap<String, Call>();

	static {
		// Double tap is dispatched on the main thread, while layer touch end, above, is handled
		// synchronously.
		MAIN_THREAD_CALLS.put(
				"EditorShowState.LAYER_DOUBLE_TAPPED", KindDispatcher.kind12
		);
		MAIN_THREAD_CALLS.put(
				"HistoryState.HISTORY_CREATED", ToolSyncAction.TEXT
		);
		MAIN_THREAD_CALLS.put(
				"HistoryState.REDO", StateUpdateDispatcher.textOptionListener
		);
		MAIN_THREAD_CALLS.put(
				"HistoryState.UNDO", RenderSyncAction.TEXT
		);
		MAIN_THREAD_CALLS.put(
				"LayerListSettings.LAYER_LIST", StateSyncAction.TEXT
		);
		MAIN_THREAD_CALLS.put(
				"LayerListSettings.SELECTED_LAYER", ToolApplyCall.textToolCall
		);
		MAIN_THREAD_CALLS.put(
				"UiStateMenu.TOOL_STACK_CHANGED", StateApplyCall.titleBarCall
		);
	}

	@Override
	public Map<String, Call> getMainThreadCalls() {
		return MAIN_THREAD_CALLS;
	}

	/**
	 * Empty: there are no worker thread handlers for this panel.
	 */
	public static final HashMap<String, Call> WORKER_THREAD_CALLS = new HashMap<String, Call>();

	@Override
	public Map<String, Call> getWorkerThreadCalls() {
		return WORKER_THREAD_CALLS;
	}

	/**
	 * Not final, so getInitCall hands out whatever is assigned at the time of the call.
	 */
	public static PanelApplyCall INIT_CALL = PanelApplyCall.textCall;

	@Override
	public Call getInitCall() {
		return INIT_CALL;
	}

	/** Other names of the synchrony map, read by the dispatchers that load this registry. */
	public static final HashMap<String, Call> syncCalls = SYNCHRONY_CALLS;
	/**
	 * The same map object as syncCalls and SYNCHRONY_CALLS, not a copy.
	 */
	public static final HashMap<String, Call> calls = SYNCHRONY_CALLS;
}
