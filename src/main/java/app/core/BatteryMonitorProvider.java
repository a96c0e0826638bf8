/*
 * Supplies a BatteryMonitor with no dependencies for ServiceLocator.BATTERY_MONITOR, which
 * LimiterProvider wraps into each Limiter it builds.
 */
package app.core;

public final class BatteryMonitorProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final BatteryMonitorProvider INSTANCE = new BatteryMonitorProvider();

    public BatteryMonitorProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new BatteryMonitor();
    }
}
