/*
 * Log API implementation whose constructor null-checks the metrics handler and Logger.list but
 * keeps neither.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultMetricsCollector implements LogApi {
    
    public DefaultMetricsCollector(MetricsHandler metricsHandler) {
        Intrinsics.checkNotNullParameter(metricsHandler, "metricsHandler");
        Intrinsics.checkNotNullParameter(Logger.list, "list");
    }
}
