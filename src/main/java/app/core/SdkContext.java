/*
 * Groups the lifecycle, configuration, session and metrics handlers of one SDK context, plus
 * initialized and shutdown flags that both start false.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SdkContext {
    /**
     * AtomicBoolean lets any thread read and flip the flag; compareAndSet(false, true) lets
     * exactly one caller win each transition.
     */
    public final AtomicBoolean initialized;
    public final ConfigurationHandler configurationHandler;
    public final Metrics metrics;
    public final SdkLifecycleHandler sdkLifecycleHandler;
    public final AtomicBoolean shutdown;
    public final SessionHandler sessionHandler;

    public SdkContext(SdkLifecycleHandler sdkLifecycleHandler, ConfigurationHandler configurationHandler, SessionHandler sessionHandler, Metrics metrics) {
        Intrinsics.l(sdkLifecycleHandler, "sdkLifecycleHandler");
        Intrinsics.l(configurationHandler, "configurationHandler");
        Intrinsics.l(sessionHandler, "sessionHandler");
        Intrinsics.l(metrics, "metrics");
        this.sdkLifecycleHandler = sdkLifecycleHandler;
        this.configurationHandler = configurationHandler;
        this.sessionHandler = sessionHandler;
        this.metrics = metrics;
        this.initialized = new AtomicBoolean(false);
        this.shutdown = new AtomicBoolean(false);
    }
}
