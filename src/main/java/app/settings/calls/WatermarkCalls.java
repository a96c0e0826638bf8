/*
 * Maps the four watermark-settings events (alignment, image, inset and size) to four different
 * calls in the synchrony map, one from each of four classes. FilterEventHandler.WATERMARK is the
 * init call. The main-thread and worker-thread maps stay empty, and the getters return the shared
 * static objects.
 */
package app.settings.calls;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import sticker.FilterEventHandler;
import sticker.RenderSyncAction;
import sticker.StateSyncAction;
import sticker.ToolApplyCall;
import sticker.ToolEventHandler;

public final class WatermarkCalls implements CallRegistry {

    public static final HashMap<String, Call> synchronyCalls;
    public static final HashMap<String, Call> mainThreadCalls;
    public static final HashMap<String, Call> workerThreadCalls;

    public static FilterEventHandler initCall;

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

    static {
        synchronyCalls = new HashMap();
        mainThreadCalls = new HashMap();
        workerThreadCalls = new HashMap();

        // Each watermark key has its own call; adding a fifth watermark event means adding another
        // put here.
        synchronyCalls.put("WatermarkSettings.ALIGNMENT", RenderSyncAction.WATERMARK);
        synchronyCalls.put("WatermarkSettings.IMAGE", StateSyncAction.WATERMARK);
        synchronyCalls.put("WatermarkSettings.INSET", ToolApplyCall.watermarkCall);
        synchronyCalls.put("WatermarkSettings.SIZE", ToolEventHandler.WATERMARK_RENDER);

        // Set after the maps are filled; getInitCall returns this static field, which is shared by
        // all instances.
        initCall = FilterEventHandler.WATERMARK;
    }
}
