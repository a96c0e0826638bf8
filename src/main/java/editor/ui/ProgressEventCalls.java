/*
 * Maps ProgressState event names to the Call objects run for them. The calls are split into
 * synchronous, main-thread and worker-thread tables, plus one init call. The tables are static, so
 * every instance returns the same live maps. Only the main-thread table is filled, in the static
 * initializer, with four export and loading events; the synchronous and worker tables stay empty.
 */
package editor.ui;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import app.editor.dispatch.PanelEventDispatcher;
import app.editor.dispatch.PanelUndoDispatcher;

public final class ProgressEventCalls implements CallRegistry {
    public static final HashMap<String, CallRegistry.Call> syncCalls = new HashMap<>();
    public static final HashMap<String, CallRegistry.Call> mainThreadCalls = new HashMap<>();
    public static final HashMap<String, CallRegistry.Call> workerThreadCalls = new HashMap<>();
    public static ly.img.android.pesdk.backend.decoder.sound.b_2 initCall = ly.img.android.pesdk.backend.decoder.sound.b_2.m;

    public ProgressEventCalls()
    {
    }

    @Override
    public final CallRegistry.Call getInitCall() {
        return initCall;
    }

    @Override
    public final Map<String, CallRegistry.Call> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public final Map<String, CallRegistry.Call> getSynchronyCalls() {
        return syncCalls;
    }

    @Override
    public final Map<String, CallRegistry.Call> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    static {
        // Keys must match the dispatched event names exactly, including the "ProgressState."
        // prefix. No EXPORT_PROGRESS entry is registered here, so that event gets no main-thread
        // call from this registry.
        mainThreadCalls.put("ProgressState.EXPORT_FINISH", PanelUndoDispatcher.ROOT_CHANGE);
        mainThreadCalls.put("ProgressState.EXPORT_START", PanelEventDispatcher.TEXT_PANEL_UPDATE);
        mainThreadCalls.put("ProgressState.LOADING_FINISH", ly.img.android.pesdk.backend.decoder.sound.c_2.o);
        mainThreadCalls.put("ProgressState.LOADING_START", ly.img.android.pesdk.backend.decoder.sound.a_2.m);
    }
}
