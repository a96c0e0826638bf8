/*
 * A Marker implementation whose constructor only requires both the configuration handler and the
 * metrics handler to be non-null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class MetricsConfigurator implements Marker {
    public MetricsConfigurator(ConfigurationHandler configurationHandler, Settings2 metricsHandler) {
        Intrinsics.checkNotNullParameter(configurationHandler, "configurationHandler");
        Intrinsics.checkNotNullParameter(metricsHandler, "metricsHandler");
    }
}
