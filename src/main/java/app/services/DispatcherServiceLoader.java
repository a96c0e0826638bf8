/*
 * Supplies the kotlinx coroutines main-dispatcher factories as a fixed one-element list holding an
 * AndroidDispatcherFactory.
 */
package app.services;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;

public final class DispatcherServiceLoader {

    public static Iterator loadDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            // A failure while building the factory surfaces as ServiceConfigurationError, with the
            // original throwable kept as its cause.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
