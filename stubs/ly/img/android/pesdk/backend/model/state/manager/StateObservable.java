/*
 * Stand-in for the photo-editor SDK's StateObservable: the base of every editor state and setting.
 * It is bound to a settings list or to a StateHandler, looks up sibling states through it and sends
 * its events (names like "FilterSettings.INTENSITY") through the handler.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import java.util.concurrent.atomic.AtomicReference;

import app.settings.SettingsState;
import kotlin.jvm.JvmClassMappingKt;
import license.Product;
import license.Tool;

public abstract class StateObservable<T> {

    /** The settings list or handler this state is bound to. */
    public final AtomicReference<SettingsState> boundState = new AtomicReference<>();

    public StateObservable() {
    }

    /** Thrown when a state that is bound to nothing is asked for a sibling state. */
    public static class StateUnboundedException extends RuntimeException {
        public StateUnboundedException() {
            super("This state is not bound to a StateHandler or SettingsList");
        }
    }

    /** True for states that may be used without being bound. */
    public boolean isUnbounded() {
        return false;
    }

    /** Binds to a settings list, or to a handler (then as {@link #o}). */
    public void m(SettingsState settingsState) {
        if (settingsState instanceof StateHandler) {
            o((StateHandler) settingsState);
            return;
        }
        boundState.set(settingsState);
        p();
    }

    /** Binds to a StateHandler and runs the attach hooks. */
    public void o(StateHandler stateHandler) {
        boundState.set(stateHandler);
        onAttach(stateHandler);
        onBind(stateHandler);
        attachStateHandler(stateHandler);
        onStateHandlerAttached(stateHandler);
        p();
    }

    /** Runs after each bind. */
    public void p() {
    }

    public void onAttach(StateHandler stateHandler) {
    }

    public void onBind(StateHandler stateHandler) {
    }

    public void attachStateHandler(StateHandler stateHandler) {
    }

    public void onStateHandlerAttached(StateHandler stateHandler) {
    }

    public void onAttached() {
    }

    /** The list or handler this state is bound to; throws when it is bound to nothing. */
    public final SettingsState h() {
        SettingsState state = boundState.get();
        if (state == null) throw new StateUnboundedException();
        return state;
    }

    /** The handler this state is bound to, or null. */
    public final StateHandler e() {
        SettingsState state = boundState.get();
        return state instanceof StateHandler ? (StateHandler) state : null;
    }

    /** Whether this state is bound to a handler. */
    public final boolean k() {
        return boundState.get() instanceof StateHandler;
    }

    public final StateHandler getStateHandler() {
        return e();
    }

    public final StateHandler getSettingsHandler() {
        return e();
    }

    /** A sibling state of the same editor, by class. */
    @SuppressWarnings("unchecked")
    public final <S extends StateObservable<?>> S i(Class<S> stateClass) {
        SettingsState state = h();
        if (state instanceof StateHandler) {
            return ((StateHandler) state).k(stateClass);
        }
        return (S) state.getStateObservable(JvmClassMappingKt.getKotlinClass(stateClass));
    }

    public final <S extends StateObservable<?>> S z(Class<S> stateClass) {
        return i(stateClass);
    }

    public final <S extends StateObservable<?>> S getStateModel(Class<S> stateClass) {
        return i(stateClass);
    }

    public final <S extends StateObservable<?>> S getSettingsModel(Class<S> stateClass) {
        return i(stateClass);
    }

    public final <S extends StateObservable<?>> S get(Class<S> stateClass) {
        return i(stateClass);
    }

    public Product getProduct() {
        SettingsState state = boundState.get();
        return state == null ? Product.UNKNOWN : state.getStateHistory();
    }

    public final Product q() {
        return getProduct();
    }

    /** Whether the product of this editor holds the tool (only after a licence passed its check). */
    public boolean hasFeature(Tool tool) {
        return getProduct().contains(tool);
    }

    /**
     * Whether the settings of the named class (a full class name) exist in this editor and have
     * changes that can be reverted.
     */
    public final boolean hasSettings(String className) {
        StateHandler handler = e();
        if (handler == null) return false;
        Settings<?> settings = handler.l(className, Settings.class);
        return settings != null && settings.C();
    }

    /** Sends the event through the handler this state is bound to; unbound states send nothing. */
    public void b(String event, boolean revertEvent) {
        StateHandler handler = e();
        if (handler != null) {
            handler.h(event, revertEvent);
        }
    }

    public final void notifyStateChanged(String event, boolean revertEvent) {
        b(event, revertEvent);
    }

    public final void dispatchEvent(String event, boolean revertEvent) {
        b(event, revertEvent);
    }

    public final void notifyObservers(String event, boolean revertEvent) {
        b(event, revertEvent);
    }

    public final void notifyListenersEvent(String event, boolean revertEvent) {
        b(event, revertEvent);
    }
}
