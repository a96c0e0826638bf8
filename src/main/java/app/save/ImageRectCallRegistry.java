/*
 * A static call registry with one entry, placed in the main-thread map, which links
 * EditorShowState.IMAGE_RECT to a call. The synchronous and worker-thread maps stay empty. The
 * getters expose the shared static maps themselves.
 */
package app.save;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import sticker.KindDispatcher;
import sticker.ToolSyncAction;

public final class ImageRectCallRegistry implements CallRegistry {

    public final static HashMap<String, Call> synchronyCalls = new HashMap<>();
    public final static HashMap<String, Call> mainThreadCalls = new HashMap<>();
    public final static HashMap<String, Call> workerThreadCalls = new HashMap<>();

    /**
     * Mutable static; whatever is assigned here is what getInitCall returns.
     */
    public static ToolSyncAction initCall = ToolSyncAction.TRANSFORM;

    static {
        // The entry is added once, at class initialisation, to the main-thread map only.
        mainThreadCalls.put("EditorShowState.IMAGE_RECT", KindDispatcher.kind2);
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
