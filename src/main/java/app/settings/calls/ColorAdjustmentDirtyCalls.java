/*
 * Registry for a single event: the color-adjustment preview-dirty key maps to
 * RenderSyncAction.ADJUST in the synchrony map, and the main-thread and worker-thread maps stay
 * empty. StateSyncAction.ADJUST is the init call. The getters return the static maps and field
 * themselves, so every instance and caller shares one copy.
 */
package app.settings.calls;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import sticker.RenderSyncAction;
import sticker.StateSyncAction;

public final class ColorAdjustmentDirtyCalls implements CallRegistry {

    public static final HashMap<String, Call> synchronyCalls;
    public static final HashMap<String, Call> mainThreadCalls;
    public static final HashMap<String, Call> workerThreadCalls;

    /**
     * Not final, so assigning it elsewhere changes what getInitCall returns for every instance.
     */
    public static StateSyncAction initCall;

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
        // The maps must be created before the put below, since this block is the only place they
        // are assigned.
        synchronyCalls = new HashMap();
        mainThreadCalls = new HashMap();
        workerThreadCalls = new HashMap();

        synchronyCalls.put("ColorAdjustmentSettings.PREVIEW_DIRTY", RenderSyncAction.ADJUST);

        initCall = StateSyncAction.ADJUST;
    }
}
