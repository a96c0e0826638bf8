/*
 * Routes two filter-settings events, the filter choice and its intensity, to two different
 * dispatcher constants in the synchrony map. c_2.g is the init call, and the other two maps stay
 * empty. The getters return the shared static objects.
 */
package app.settings.calls;

import java.util.HashMap;
import java.util.Map;

import app.config.CallRegistry;
import app.editor.dispatch.PanelEventDispatcher;
import app.editor.dispatch.PanelUndoDispatcher;
import ly.img.android.pesdk.backend.decoder.sound.c_2;

public final class FilterCalls implements CallRegistry {

    public static final HashMap<String, Call> synchronyCalls;
    public static final HashMap<String, Call> mainThreadCalls;
    public static final HashMap<String, Call> workerThreadCalls;

    public static c_2 initCall;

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
        // Changing the selected filter goes to the undo dispatcher.
        synchronyCalls.put("FilterSettings.FILTER", PanelUndoDispatcher.FILTER_CHANGE);
        // Intensity changes go to a separate constant of the event dispatcher, so they are handled
        // apart from filter changes.
        synchronyCalls.put("FilterSettings.INTENSITY", PanelEventDispatcher.VIDEO_UPDATE);

        initCall = c_2.g;
    }
}
