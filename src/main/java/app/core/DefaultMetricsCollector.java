package app.core;

import app.assets.values.Intrinsics;

public final class DefaultMetricsCollector implements LogApi {
    
    /**
     * Only null-checks metricsHandler and Logger.list and keeps neither.
     */
    public DefaultMetricsCollector(MetricsHandler metricsHandler) {
        Intrinsics.checkNotNullParameter(metricsHandler, "metricsHandler");
        Intrinsics.checkNotNullParameter(Logger.list, "list");
    }
}
