/*
 * Builds the Limiter that getLimiter returns, from the shared BatteryMonitor and a Throttle
 * constructed with 2. The Throttle is made new here and does not come from ServiceLocator.
 */
package app.core;

import app.view.util.Throttle;

public final class LimiterProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final LimiterProvider INSTANCE = new LimiterProvider();

    public LimiterProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Limiter(ServiceLocator.BATTERY_MONITOR.getValue(), new Throttle(2));
    }
}
