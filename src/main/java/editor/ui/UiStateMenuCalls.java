/*
 * Maps UiStateMenu event names to the Calls run on the main thread when a tool is entered, left,
 * or left with a revert, and also holds an init call. All tables are static and shared by every
 * instance; the synchronous and worker-thread tables stay empty.
 */
package editor.ui;

import java.util.HashMap;
import java.util.Map;

import app.sticker.imgly.MenuActionCalls;
import app.sticker.imgly.PostActionCalls;
import app.config.CallRegistry;
import sticker.PanelApplyCall;
import sticker.StateApplyCall;

public final class UiStateMenuCalls implements CallRegistry {
    public static final HashMap<String, CallRegistry.Call> syncCalls = new HashMap<>();
    public static final HashMap<String, CallRegistry.Call> mainThreadCalls = new HashMap<>();
    public static final HashMap<String, CallRegistry.Call> workerThreadCalls = new HashMap<>();
    /**
     * This field is null until the static initializer runs. Class initialization finishes before
     * any instance exists, so getInitCall sees the assigned call unless the field is reassigned
     * later.
     */
    public static PostActionCalls initCall;

    public UiStateMenuCalls() {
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
        initCall = PostActionCalls.TITLE_BAR_CALL;
        // Keys are matched as exact strings. LEAVE_TOOL and LEAVE_AND_REVERT_TOOL are separate
        // entries, so each way of leaving a tool has its own call.
        mainThreadCalls.put("UiStateMenu.ENTER_TOOL", StateApplyCall.acceptCall);
        mainThreadCalls.put("UiStateMenu.LEAVE_AND_REVERT_TOOL", PanelApplyCall.titleBarCall);
        mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", MenuActionCalls.TITLE_BAR_CALL);
    }
}
