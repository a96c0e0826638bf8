/*
 * Stand-in for the photo-editor SDK's StateHandler: the state hub of one editor. It holds the
 * settings (shared with the SettingsList it was made from) and the session states, gets one by
 * class, binds and unbinds event targets through their call registries (app.settings.EventTarget
 * and EventChannel) and sends events to them on their threads, and knows its product.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Parcel;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.settings.EventChannel;
import app.settings.EventTarget;
import app.settings.SettingsState;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import license.AppContext;
import license.Product;
import license.Tool;
import ly.img.android.pesdk.utils.ThreadUtils;

public class StateHandler implements SettingsState {

    private static final AtomicInteger ids = new AtomicInteger();

    /** The activity (or other context) of this editor. */
    public volatile WeakReference<Context> v;
    /** Id of this handler. */
    public final int x = ids.incrementAndGet();
    /** Set once released. */
    public boolean B = false;
    /** References held on this handler. */
    public final AtomicInteger z = new AtomicInteger(1);
    /** Temp files made for this editor. */
    public final Set<String> y = Collections.synchronizedSet(new HashSet<String>());

    private final Product product;
    private final SettingsState settingsList;
    private final Map<Class<?>, StateObservable<?>> states = new ConcurrentHashMap<>();
    private final Map<String, EventChannel> channels = new ConcurrentHashMap<>();
    private final Map<Object, List<EventTarget>> boundTargets = Collections.synchronizedMap(new IdentityHashMap<Object, List<EventTarget>>());
    /** Events sent so far; a target bound later gets them in its init call. */
    private final Set<String> sentEvents = Collections.synchronizedSet(new HashSet<String>());

    public StateHandler(Context context, Product product, SettingsState settingsList) {
        AppContext.init(context);
        this.v = new WeakReference<>(context);
        this.product = product;
        this.settingsList = settingsList;
    }

    /** A handler for a view in edit mode: no product, no settings. */
    public StateHandler(Context context) {
        this(context, Product.UNKNOWN, null);
    }

    /** Thrown when no editor handler is found for a context. */
    public static class StateHandlerNotFoundException extends RuntimeException {
        public StateHandlerNotFoundException(String message) {
            super(message);
        }
    }

    /** The handler of the editor whose context (or a wrapper of it) is given. */
    public static StateHandler i(Context context) {
        Context c = context;
        while (c != null) {
            try {
                Method getter = c.getClass().getMethod("getStateHandler");
                Object handler = getter.invoke(c);
                if (handler instanceof StateHandler) return (StateHandler) handler;
            } catch (ReflectiveOperationException ignored) {
            }
            c = c instanceof ContextWrapper ? ((ContextWrapper) c).getBaseContext() : null;
        }
        throw new StateHandlerNotFoundException("No StateHandler found in context " + context);
    }

    public static StateHandler findInViewContext(Context context) {
        return i(context);
    }

    public static StateHandler findInContext(Context context) {
        return i(context);
    }

    /** The class that implements a state for the product (the class itself unless a product variant exists). */
    @SuppressWarnings("unchecked")
    public static <S> Class<? extends S> p(Product product, Class<S> stateClass) {
        if (stateClass.getName().equals("ly.img.android.pesdk.backend.model.state.SaveSettings")) {
            String name = product == Product.VESDK
                    ? "ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings"
                    : "ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings";
            try {
                Class<?> impl = Class.forName(name);
                if (stateClass.isAssignableFrom(impl)) return (Class<? extends S>) impl;
            } catch (ClassNotFoundException ignored) {
            }
        }
        return stateClass;
    }

    /** The class a state is kept under: a product variant is kept under its base. */
    @SuppressWarnings("unchecked")
    public static <S> Class<S> r(Class<S> stateClass) {
        Class<?> superClass = stateClass.getSuperclass();
        if (superClass != null && superClass.getName().equals("ly.img.android.pesdk.backend.model.state.SaveSettings")) {
            return (Class<S>) superClass;
        }
        return stateClass;
    }

    // ---- states ----

    /** The state or settings of the given class, made and bound on first use. */
    @SuppressWarnings("unchecked")
    public <S extends StateObservable<?>> S k(Class<S> stateClass) {
        Class<S> key = r(stateClass);
        StateObservable<?> state = states.get(key);
        if (state != null) return (S) state;
        synchronized (states) {
            state = states.get(key);
            if (state != null) return (S) state;
            if (settingsList != null && Settings.class.isAssignableFrom(key)) {
                state = settingsList.getStateObservable(JvmClassMappingKt.getKotlinClass(key));
                states.put(key, state);
                state.boundState.set(this);
                state.o(this);
            } else {
                try {
                    Constructor<?> constructor = p(product, key).getConstructor();
                    state = (StateObservable<?>) constructor.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("State class " + key + " has no default constructor", e);
                }
                states.put(key, state);
                state.boundState.set(this);
                state.o(this);
                if (state instanceof Settings) ((Settings<?>) state).H();
            }
            // A state with a call registry gets the events that registry names.
            o(state);
        }
        return (S) state;
    }

    public <S extends StateObservable<?>> S z(Class<S> stateClass) {
        return k(stateClass);
    }

    public <S extends StateObservable<?>> S j(Class<S> stateClass) {
        return k(stateClass);
    }

    @SuppressWarnings("unchecked")
    public <S extends StateObservable<?>> S U(KClass<S> stateClass) {
        return k(JvmClassMappingKt.getJavaClass(stateClass));
    }

    public <S extends StateObservable<?>> S getStateModel(KClass<S> stateClass) {
        return get(stateClass);
    }

    public <S extends StateObservable<?>> S get(KClass<S> stateClass) {
        return U(stateClass);
    }

    public <S extends StateObservable<?>> S get(Class<S> stateClass) {
        return k(stateClass);
    }

    public <S extends StateObservable<?>> S getStateObservable(Class<S> stateClass) {
        return k(stateClass);
    }

    public <S extends StateObservable<?>> S getState(Class<S> stateClass) {
        return k(stateClass);
    }

    public <S extends StateObservable<?>> S getStateModel(Class<S> stateClass) {
        return k(stateClass);
    }

    public <S extends StateObservable<?>> S getObservable(Class<S> stateClass) {
        return k(stateClass);
    }

    @Override
    public <S extends Settings<?>> S getSettings(Class<S> settingsClass) {
        return k(settingsClass);
    }

    @Override
    public StateObservable<?> getStateObservable(KClass<? extends StateObservable<?>> stateClass) {
        return k(JvmClassMappingKt.getJavaClass(stateClass));
    }

    /** The settings of the class when it exists already (or may be made), else null. */
    @SuppressWarnings("unchecked")
    public <S extends StateObservable<?>> S getSetting(Class<S> stateClass, boolean create) {
        StateObservable<?> state = states.get(r(stateClass));
        if (state == null && create) state = k(stateClass);
        return (S) state;
    }

    /** The state of the named class when that class is in this build, else null. */
    @SuppressWarnings("unchecked")
    public <S> S l(String className, Class<S> type) {
        try {
            Class<?> c = Class.forName(className);
            if (!StateObservable.class.isAssignableFrom(c) || !type.isAssignableFrom(c)) return null;
            return (S) k((Class<? extends StateObservable<?>>) c);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    @Override
    public void removeSettings(Class<? extends Settings<?>> settingsClass) {
        Settings<?> settings = (Settings<?>) states.get(r(settingsClass));
        if (settings != null) settings.E();
    }

    // ---- product ----

    public Product getProduct() {
        return product;
    }

    @Override
    public Product getStateHistory() {
        return product;
    }

    @Override
    public boolean hasSettings(Tool tool) {
        return product.contains(tool);
    }

    /** Whether the product holds the tool. */
    public boolean F(Tool tool) {
        return product.contains(tool);
    }

    /** The settings list this editor was made from (it holds the current settings). */
    @SuppressWarnings("unchecked")
    public <L extends SettingsState> L g() {
        return (L) settingsList;
    }

    public <L extends SettingsState> L settingsList() {
        return g();
    }

    // ---- events ----

    /** Binds an object: runs its registry's init call and routes the registry's events to it. */
    public void o(Object target) {
        if (target == null) return;
        ImglyEventDispatcher.b_2 registry = ImglyEventDispatcher.g.find(target.getClass());
        if (registry == null) return;
        synchronized (boundTargets) {
            if (boundTargets.containsKey(target)) return;
            HashSet<String> initStates;
            synchronized (sentEvents) {
                initStates = new HashSet<>(sentEvents);
            }
            EventTarget eventTarget = new EventTarget(target, registry, initStates, this);
            List<EventTarget> list = new ArrayList<>();
            list.add(eventTarget);
            boundTargets.put(target, list);
            for (String event : registry.b.keySet()) channel(event).getTargets().add(eventTarget);
            for (String event : registry.c.keySet()) channel(event).getCallTargets().add(eventTarget);
            for (String event : registry.d.keySet()) channel(event).getUpdateTargets().add(eventTarget);
        }
    }

    public void register(Object target) {
        o(target);
    }

    /** Unbinds an object: it gets no more events. */
    public void y(Object target) {
        List<EventTarget> list = boundTargets.remove(target);
        if (list == null) return;
        for (EventTarget eventTarget : list) {
            for (EventChannel channel : channels.values()) {
                channel.getTargets().remove(eventTarget);
                channel.getCallTargets().remove(eventTarget);
                channel.getUpdateTargets().remove(eventTarget);
            }
        }
    }

    public void unregister(Object target) {
        y(target);
    }

    private EventChannel channel(String event) {
        EventChannel channel = channels.get(event);
        if (channel == null) {
            synchronized (channels) {
                channel = channels.get(event);
                if (channel == null) {
                    channel = new EventChannel(event);
                    channels.put(event, channel);
                }
            }
        }
        return channel;
    }

    /**
     * Sends an event: synchronous calls run now on this thread, main-thread calls are posted to
     * the main thread and worker calls to the worker thread.
     */
    public void h(String event, boolean revertEvent) {
        sentEvents.add(event);
        EventChannel channel = channels.get(event);
        if (channel == null) return;
        if (channel.getTargets().c()) {
            try {
                int index = 0;
                EventTarget eventTarget;
                while ((eventTarget = channel.getTargets().b(index++)) != null) {
                    app.config.CallRegistry.Call call = eventTarget.getCallbacks().get(event);
                    Object instance = eventTarget.getInstance();
                    if (call != null && instance != null) call.invoke(eventTarget.forEvent(event), instance, revertEvent);
                }
            } finally {
                channel.getTargets().d();
            }
        }
        // The calls learn whether the event comes from a revert (undo, redo, cancel): the channel's
        // "main" runnables pass true, the "worker" ones false.
        AtomicBoolean callsScheduled = revertEvent ? channel.getMainScheduled() : channel.getWorkerScheduled();
        ThreadUtils.f_2 calls = revertEvent ? channel.getMainRunnable() : channel.getWorkerRunnable();
        if (!channel.getCallTargets().isEmpty() && callsScheduled.compareAndSet(false, true)) {
            if (ThreadUtils.thisIsUiThread()) {
                calls.run();
            } else {
                ThreadUtils.runOnMainThread(calls);
            }
        }
        AtomicBoolean updatesScheduled = revertEvent ? channel.getMainUpdateScheduled() : channel.getWorkerUpdateScheduled();
        if (!channel.getUpdateTargets().isEmpty() && updatesScheduled.compareAndSet(false, true)) {
            (revertEvent ? channel.getMainCallRunnable() : channel.getWorkerCallRunnable()).b();
        }
    }

    public void sendEvent(String event, boolean revertEvent) {
        h(event, revertEvent);
    }

    public void sendEvent(String event) {
        h(event, false);
    }

    // ---- layers ----

    /** Makes a layer settings of the class with the given constructor arguments, bound to this editor. */
    @SuppressWarnings("unchecked")
    public <S extends Settings<?>> S c(Class<S> layerClass, Object... args) {
        for (Constructor<?> constructor : layerClass.getConstructors()) {
            if (constructor.getParameterTypes().length != args.length) continue;
            try {
                S layer = (S) constructor.newInstance(args);
                layer.boundState.set(this);
                layer.o(this);
                layer.H();
                return layer;
            } catch (IllegalArgumentException ignored) {
                // Not this constructor.
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot make layer " + layerClass, e);
            }
        }
        throw new RuntimeException("No constructor of " + layerClass + " takes " + args.length + " arguments");
    }

    private final List<Object> uiLayers = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Adds a stage layer (a layer renderer): it is bound to its events and drawn in order. */
    public void addLayer(Object layer) {
        if (!uiLayers.contains(layer)) {
            uiLayers.add(layer);
            o(layer);
        }
    }

    /** Removes a stage layer and unbinds it. */
    public void removeLayer(Object layer) {
        if (uiLayers.remove(layer)) y(layer);
    }

    /** The stage layers in drawing order. */
    public List<Object> getLayers() {
        return new ArrayList<>(uiLayers);
    }

    // ---- release ----

    public void release() {
        if (z.decrementAndGet() <= 0 && !B) {
            B = true;
            synchronized (boundTargets) {
                for (Object target : new ArrayList<>(boundTargets.keySet())) y(target);
            }
        }
    }

    // ---- parcel: a handler is sent as its settings list ----

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (settingsList != null) settingsList.writeToParcel(dest, flags);
    }
}
