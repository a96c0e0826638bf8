package sticker;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import ly.img.android.pesdk.backend.decoder.sound.b_2;

/**
 * Routes the flip synchronously and the transformation and text style events on the main thread.
 * The worker map stays empty.
 */
public final class FlipCallRegistry implements CallRegistry {
    public static final HashMap<String, CallRegistry.Call> syncCalls = new HashMap<String, CallRegistry.Call>();
    /** The same map as syncCalls, under the names the dispatchers read. */
    public static final HashMap<String, CallRegistry.Call> synchronyCalls = syncCalls;
    public static final HashMap<String, CallRegistry.Call> calls = syncCalls;
    public static final HashMap<String, CallRegistry.Call> mainThreadCalls = new HashMap<String, CallRegistry.Call>();
    public static final HashMap<String, CallRegistry.Call> workerThreadCalls = new HashMap<String, CallRegistry.Call>();
    public static PanelApplyCall initCall;

    static {
        // This key is also registered in TransformFlipCallRegistry with a different handler. Each
        // registry keeps its own.
        syncCalls.put("TransformSettings.HORIZONTAL_FLIP", b_2.d);
        mainThreadCalls.put("EditorShowState.TRANSFORMATION", StateApplyCall.transformCall);
        // A text's style (its colour, font, alignment...) changed: the stage draws the text anew.
        mainThreadCalls.put("TextLayerSettings.CONFIG", (state, text, revert) -> ((TextLayerRenderer) text).render());
        initCall = PanelApplyCall.transformCall;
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
}
