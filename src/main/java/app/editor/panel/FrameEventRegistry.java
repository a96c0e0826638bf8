/*
 * Call registry for the text design panel that maps state event names, written as Class.EVENT, to
 * Call handlers in three static maps (synchronous, main thread and worker thread), plus one init
 * call. The maps are filled once in static initializers. The getters hand out those same live
 * maps, so a put made through any getter changes them for every instance. A second put under an
 * existing key replaces the earlier handler.
 */
package app.editor.panel;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import app.editor.dispatch.PanelEventDispatcher;
import app.editor.dispatch.PanelRevertDispatcher;
import app.editor.dispatch.PanelUndoDispatcher;
import sticker.FilterEventHandler;
import sticker.RenderSyncAction;
import sticker.StateEventHandler;
import sticker.StateSyncAction;
import sticker.ToolEventHandler;

public final class FrameEventRegistry implements CallRegistry {
	/**
	 * Same instance as SAVE_STATE_BINDER (kind 1). That binder casts its panel to
	 * ObviLixOptionToolPanel.
	 */
	public static final PanelStateBinder FRAME_PANEL_BINDER = PanelStateBinder.SAVE_STATE_BINDER;
	/**
	 * Visibility updater exposed under this registry's default binder name; none of the registry's
	 * own methods reads it.
	 */
	public static final ToolPanelVisibilityUpdater DEFAULT_BINDER = ToolPanelVisibilityUpdater.TEXT_DESIGN;

	public static final HashMap<String, Call> SYNCHRONY_CALLS = new HashMap<String, Call>();

	static {
		SYNCHRONY_CALLS.put(
				"EditorShowState.LAYER_TOUCH_END", ToolEventHandler.TEXT_DESIGN_PANEL
		);
		SYNCHRONY_CALLS.put(
				"ObviLixLayerSettings.CONFIG", FilterEventHandler.TEXT_DESIGN_PANEL
		);
	}

	@Override
	public Map<String, Call> getSynchronyCalls() {
		return SYNCHRONY_CALLS;
	}

	public static final HashMap<String, Call> MAIN_THREAD_CALLS = new HashMap<String, Call>();

	static {
		MAIN_THREAD_CALLS.put(
				"EditorShowState.LAYER_DOUBLE_TAPPED", StateEventHandler.TEXT_DESIGN_PANEL
		);
		MAIN_THREAD_CALLS.put(
				"HistoryState.HISTORY_CREATED", PanelRevertDispatcher.STICKER_REVERT
		);
		MAIN_THREAD_CALLS.put(
				"HistoryState.REDO", PanelUndoDispatcher.TEXT_CHANGE
		);
		MAIN_THREAD_CALLS.put(
				"HistoryState.UNDO", PanelEventDispatcher.STICKER_PANEL_UPDATE
		);
		MAIN_THREAD_CALLS.put(
				"LayerListSettings.LAYER_LIST", ly.img.android.pesdk.backend.decoder.sound.c_2.n
		);
		MAIN_THREAD_CALLS.put(
				"LayerListSettings.SELECTED_LAYER", ly.img.android.pesdk.backend.decoder.sound.a_2.l
		);
		MAIN_THREAD_CALLS.put(
				"UiStateMenu.TOOL_STACK_CHANGED", RenderSyncAction.TEXT_DESIGN
		);
	}

	@Override
	public Map<String, Call> getMainThreadCalls() {
		return MAIN_THREAD_CALLS;
	}

	/**
	 * Left empty: no event of this registry is handled on a worker thread.
	 */
	public static final HashMap<String, Call> WORKER_THREAD_CALLS = new HashMap<String, Call>();

	@Override
	public Map<String, Call> getWorkerThreadCalls() {
		return WORKER_THREAD_CALLS;
	}

	/**
	 * Not final, so getInitCall returns whatever is assigned here at the moment it is called.
	 */
	public static StateSyncAction INIT_CALL = StateSyncAction.TEXT_DESIGN;

	@Override
	public Call getInitCall() {
		return INIT_CALL;
	}
}
