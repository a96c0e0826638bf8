/*
 * Registers which event handlers run for this sticker editor screen, keyed by state event name,
 * and which handler runs on start. Only the main-thread map has entries. A leave-tool event sends
 * the view's menu update, and a tool-stack change sends its save-menu handler. The synchronous and
 * worker maps stay empty.
 */
package app.sticker.imgly;

import java.util.HashMap;
import java.util.Map;

import app.config.EventCalls;

public final class CallRegistry implements EventCalls {
	
	public static final HashMap<String, EventCalls.Call> syncCalls;
    public static final HashMap<String, EventCalls.Call> mainThreadCalls;
    public static final HashMap<String, EventCalls.Call> workerThreadCalls;
    
    /**
     * This field is public and not final, so other code can replace it. getInitCall returns
     * whatever it holds at the moment of the call.
     */
    public static MainThreadCalls initCall;

    @Override
    public final EventCalls.Call getInitCall() {
        return initCall;
    }

    @Override
    public final Map<String, EventCalls.Call> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public final Map<String, EventCalls.Call> getSynchronyCalls() {
        return syncCalls;
    }

    @Override
    public final Map<String, EventCalls.Call> getWorkerThreadCalls() {
        return workerThreadCalls;
    }
	
    static {
        syncCalls = new HashMap<String, EventCalls.Call>();
        mainThreadCalls = new HashMap<String, EventCalls.Call>();
        mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", MenuActionCalls.LEAVE_TOOL_CALL);
        mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", PostActionCalls.ENTER_TOOL_CALL);
        workerThreadCalls = new HashMap<String, EventCalls.Call>();
        // The init call checks the same two event names as the map. Instead of calling the view
        // directly, it posts ViewUpdateTask or ViewHideTask to the main thread.
        initCall = MainThreadCalls.TOOL_STACK_CALL;
    }
}
