/*
 * Registers how AudioSourceMixPlayer reacts to editor events. Four event names map to Call objects
 * in a synchronous table, and the main-thread and worker-thread tables stay empty. Two of those
 * calls, plus the init call, are index-0 instances of the sibling dispatch classes. Those
 * instances route back into the static forwarders a to e here, and each forwarder reaches a
 * private handler that casts the target and invokes one player method.
 */
package ly.img.android.pesdk.backend.decoder.sound;

import java.util.HashMap;
import java.util.Map;

import app.editor.dispatch.PanelEventDispatcher;
import app.editor.dispatch.PanelUndoDispatcher;
import app.config.CallRegistry;
import app.config.StateHost;

public class $AudioSourceMixPlayer_EventAccessor implements CallRegistry {
    private static final HashMap<String, CallRegistry.Call> synchronyCalls;
    private static final HashMap<String, CallRegistry.Call> mainThreadCalls;
    private static final HashMap<String, CallRegistry.Call> workerThreadCalls;

    /**
     * b_2.b carries index 0, which calls b below and so runs only the cast check in the last
     * handler.
     */
    private static CallRegistry.Call initCall = b_2.b;


    static {
        synchronyCalls = new HashMap();
        // The PAUSE and RESUME entries use dispatcher constants rather than the sibling classes.
        // SHUTDOWN reaches onAppStop through c_2 index 0 and c, and MUTE_STATE reaches
        // onMuteChange through a_2 index 0 and e.
        synchronyCalls.put("EditorShowState.PAUSE", PanelUndoDispatcher.AUDIO_MIX);
        synchronyCalls.put("EditorShowState.RESUME", PanelEventDispatcher.AUDIO_MIX);
        synchronyCalls.put("EditorShowState.SHUTDOWN", c_2.b);
        synchronyCalls.put("TrimSettings.MUTE_STATE", a_2.b);

        // Both maps stay empty, so no player handler is registered for main-thread or
        // worker-thread delivery.
        mainThreadCalls = new HashMap<>();
        workerThreadCalls = new HashMap<>();
    }

    @Override
    public Map<String, CallRegistry.Call> getSynchronyCalls() {
        // Returns the shared static map itself, so every instance exposes the same table.
        return synchronyCalls;
    }

    @Override
    public Map<String, CallRegistry.Call> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public Map<String, CallRegistry.Call> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    @Override
    public CallRegistry.Call getInitCall() {
        return initCall;
    }
    /**
     * Each handler ignores host and flag and casts the target; a target of any other type throws
     * ClassCastException.
     */
    private static void _lambda$static$0(StateHost host, Object o, boolean flag) {

        AudioSourceMixPlayer player = (AudioSourceMixPlayer)o;

        player.onAppPause();
    }
    private static void _lambda$static$1(StateHost host, Object o, boolean flag) {

        AudioSourceMixPlayer player = (AudioSourceMixPlayer)o;

        player.onAppResume();
    }
    private static void _lambda$static$2(StateHost host, Object o, boolean flag) {

        AudioSourceMixPlayer player = (AudioSourceMixPlayer)o;

        player.onAppStop();
    }
    private static void _lambda$static$3(StateHost host, Object o, boolean flag) {

        AudioSourceMixPlayer player = (AudioSourceMixPlayer)o;

        player.onMuteChange();
    }


    public static void a(StateHost host, Object o, boolean flag) {
        _lambda$static$0(host, o, flag);
    }

    /**
     * The letters don't follow handler numbers: b runs handler 4, c runs handler 2, d runs handler
     * 1 and e runs handler 3.
     */
    public static void b(StateHost host, Object o, boolean flag) {
        _lambda$static$4(host, o, flag);
    }

    public static void c(StateHost host, Object o, boolean flag) {
        _lambda$static$2(host, o, flag);
    }

    public static void d(StateHost host, Object o, boolean flag) {
        _lambda$static$1(host, o, flag);
    }

    public static void e(StateHost host, Object o, boolean flag) {
        _lambda$static$3(host, o, flag);
    }

    // Init call: only checks that the target is an AudioSourceMixPlayer.
    private static void _lambda$static$4(StateHost host, Object o, boolean flag) {

        AudioSourceMixPlayer player = (AudioSourceMixPlayer)o;

    }
}
