/*
 * Hands out a DefaultSettingsProvider typed as GeneratedId through a kotlin Lazy. The provider is
 * built by the nested factory the first time getService reads the value, not when the class loads.
 */
package app.core;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ServiceLocator2 {
    public static final ServiceLocator2 INSTANCE = new ServiceLocator2();
    public static final Lazy lazyService = (Lazy) LazyFactory.create(ServiceLocatorFactory.INSTANCE);

    public final GeneratedId getService() {
        // The cast is needed because lazyService is a raw Lazy whose value is typed Object.
        return (GeneratedId) lazyService.getValue();
    }

    public final static class ServiceLocatorFactory extends Lambda implements Function0<GeneratedId> {
        public static final ServiceLocatorFactory INSTANCE = new ServiceLocatorFactory();

        public ServiceLocatorFactory() {
            super(0);
        }

        @Override
        public final GeneratedId invoke() {
            return new DefaultSettingsProvider();
        }
    }
}
