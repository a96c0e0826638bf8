package app.editor.panel;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import sticker.KindDispatcher;
import sticker.ToolSyncAction;

/**
 * This class provides all event information that should be executed during this tool.
 */
public final class ColorPipetteCallRegistry  implements CallRegistry {

    /**
     * Static maps shared by every instance. Only the main-thread map gets an entry, so the other
     * two stay empty.
     */
    public static final HashMap<String, Call> synchronyCalls = new HashMap<>();
    public static final HashMap<String, Call> mainThreadCalls = new HashMap<>();
    public static final HashMap<String, Call> workerThreadCalls = new HashMap<>();
    /**
     * Static and not final, so reassigning it changes getInitCall for every instance.
     */
    public static ToolSyncAction initCall = ToolSyncAction.COLOR_PIPETTE;

    static {
        // Only pipette color changes are handled, and always on the main thread.
        mainThreadCalls.put("ColorPipetteState.COLOR", KindDispatcher.kind9);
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

    /** Other names of the synchrony map, read by the dispatchers that load this registry. */
    public static final HashMap<String, Call> calls = synchronyCalls;
}
