/*
 * Stand-in for the photo-editor SDK's ImglyEventDispatcher: finds the call registry of a bound
 * object's class (the tree's app/assets/registry maps, gathered by AssetConfigurator.assetsByType,
 * plus any registered here) and splits it into its synchronous, main-thread and worker calls.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.config.CallRegistry;

public final class ImglyEventDispatcher {

    public static final a_2 g = new a_2();

    private ImglyEventDispatcher() {
    }

    /** The registry lookup, shared by all editors. */
    public static final class a_2 {
        private final Map<Class<?>, CallRegistry> registries = new ConcurrentHashMap<>();
        private volatile Map<?, ?> treeRegistries;

        public void register(Class<?> type, CallRegistry registry) {
            registries.put(type, registry);
        }

        private Map<?, ?> treeRegistries() {
            if (treeRegistries == null) {
                Map<?, ?> found = Collections.emptyMap();
                try {
                    Object map = Class.forName("app.assets.config.AssetConfigurator").getField("assetsByType").get(null);
                    if (map instanceof Map) found = (Map<?, ?>) map;
                } catch (ReflectiveOperationException | LinkageError ignored) {
                    // The registry maps are not in this build.
                }
                treeRegistries = found;
            }
            return treeRegistries;
        }

        /** The registry for the class or its nearest superclass that has one, or null. */
        public b_2 find(Class<?> type) {
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                CallRegistry registry = registries.get(c);
                if (registry == null) {
                    Object fromTree = treeRegistries().get(c);
                    if (fromTree instanceof CallRegistry) registry = (CallRegistry) fromTree;
                }
                if (registry != null) return new b_2(registry);
            }
            return null;
        }
    }

    /** A registry with its three call maps: b synchronous, c main thread, d worker thread. */
    public static final class b_2 implements CallRegistry {
        public final CallRegistry registry;
        public final Map<String, CallRegistry.Call> b;
        public final Map<String, CallRegistry.Call> c;
        public final Map<String, CallRegistry.Call> d;

        public b_2(CallRegistry registry) {
            this.registry = registry;
            this.b = copy(registry.getSynchronyCalls());
            this.c = copy(registry.getMainThreadCalls());
            this.d = copy(registry.getWorkerThreadCalls());
        }

        private static Map<String, CallRegistry.Call> copy(Map<String, ? extends CallRegistry.Call> calls) {
            Map<String, CallRegistry.Call> map = new HashMap<>();
            if (calls != null) {
                for (Map.Entry<String, ? extends CallRegistry.Call> e : calls.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) map.put(e.getKey(), e.getValue());
                }
            }
            return map;
        }

        @Override
        public CallRegistry.Call getInitCall() {
            CallRegistry.Call init = registry.getInitCall();
            return init != null ? init : (host, data, fromMatrixCall) -> { };
        }

        @Override
        public Map<String, CallRegistry.Call> getMainThreadCalls() {
            return c;
        }

        @Override
        public Map<String, CallRegistry.Call> getWorkerThreadCalls() {
            return d;
        }

        @Override
        public Map<String, CallRegistry.Call> getSynchronyCalls() {
            return b;
        }
    }
}
