/*
 * Call registry for the transform panel in which only a change of TransformSettings.ASPECT is
 * mapped, to a main thread handler. The synchrony and worker thread maps stay empty. The maps are
 * static and returned by reference, so a put through a getter affects every instance.
 */
package app.editor.panel;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import app.editor.dispatch.PanelEventDispatcher;

public final class TransformEventRegistry implements CallRegistry {

	public static final HashMap<String, Call> SYNCHRONY_CALLS = new HashMap<String, Call>();

	@Override
	public Map<String, Call> getSynchronyCalls() {
		return SYNCHRONY_CALLS;
	}

	public static final HashMap<String, Call> MAIN_THREAD_CALLS = new HashMap<String, Call>();

	static {
		MAIN_THREAD_CALLS.put(
				"TransformSettings.ASPECT", PanelEventDispatcher.EDITOR_REFRESH
		);
	}

	@Override
	public Map<String, Call> getMainThreadCalls() {
		return MAIN_THREAD_CALLS;
	}

	public static final HashMap<String, Call> WORKER_THREAD_CALLS = new HashMap<String, Call>();

	@Override
	public Map<String, Call> getWorkerThreadCalls() {
		return WORKER_THREAD_CALLS;
	}

	/**
	 * Not final, so getInitCall returns whatever value is assigned when it is called.
	 */
	public static ly.img.android.pesdk.backend.decoder.sound.c_2 INIT_CALL = ly.img.android.pesdk.backend.decoder.sound.c_2.l;

	@Override
	public Call getInitCall() {
		return INIT_CALL;
	}
}
