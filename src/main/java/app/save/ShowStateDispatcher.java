/*
 * A single shared callback that, on each event, casts the state to EditorShowState, wraps it in a
 * ShowStateUpdateTask and passes that task to ThreadUtils.g.
 */
package app.save;

import java.util.HashMap;

import app.config.CallRegistry;
import app.config.StateHost;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ShowStateDispatcher implements StateHost.Callback {

    public static final ShowStateDispatcher instance = new ShowStateDispatcher();

    @Override
    public void onEvent(StateHost stateHost, Object state) {
        HashMap<String, CallRegistry.Call> synchronyCalls = TransformCallRegistry.synchronyCalls;
        // A state that is not an EditorShowState fails the cast with ClassCastException before any
        // task is built.
        ThreadUtils.g(new ShowStateUpdateTask((EditorShowState) state));
    }
}
