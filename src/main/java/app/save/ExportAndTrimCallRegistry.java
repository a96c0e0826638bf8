/*
 * A static call registry that puts all six of its entries in the synchronous map. Four cover the
 * trim start, end, minimum and maximum times, one covers the loaded source info and one covers the
 * start of an export. The main-thread and worker-thread maps stay empty, and every getter returns
 * the shared static map rather than a copy.
 */
package app.save;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import app.editor.dispatch.PanelEventDispatcher;
import app.editor.dispatch.PanelRevertDispatcher;
import app.editor.dispatch.PanelUndoDispatcher;
import sticker.StateApplyCall;

public final class ExportAndTrimCallRegistry implements CallRegistry {

    public final static HashMap<String, Call> synchronyCalls = new HashMap<>();
    public final static HashMap<String, Call> mainThreadCalls = new HashMap<>();
    public final static HashMap<String, Call> workerThreadCalls = new HashMap<>();

    /**
     * Mutable static; getInitCall returns its current value rather than a value fixed at class
     * load.
     */
    public static StateApplyCall initCall = StateApplyCall.videoCall;

    static {
        // The static block runs once, at class initialisation. Keys are unique here, and a
        // repeated key would overwrite the earlier call in the HashMap.
        synchronyCalls.put("TrimSettings.MIN_TIME", ly.img.android.pesdk.backend.decoder.sound.a_2.f);
        synchronyCalls.put("TrimSettings.MAX_TIME", ly.img.android.pesdk.backend.decoder.sound.c_2.f);
        synchronyCalls.put("TrimSettings.START_TIME", ly.img.android.pesdk.backend.decoder.sound.b_2.f);
        synchronyCalls.put("TrimSettings.END_TIME", PanelEventDispatcher.SETTINGS_UPDATE);

        // Source-info and export-start events use the same synchronous map as the trim-time
        // events.
        synchronyCalls.put("LoadState.SOURCE_INFO", PanelUndoDispatcher.VIDEO_CHANGE);

        synchronyCalls.put("EditorSaveState.EXPORT_START", PanelRevertDispatcher.TRANSFORM_REVERT);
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

    @Override
    public Call getInitCall() {
        return initCall;
    }
}
