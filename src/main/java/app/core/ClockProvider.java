/*
 * Supplies a Clock with no dependencies for ServiceLocator.CLOCK, which is read when CrashReporter
 * and SdkContext are built.
 */
package app.core;

public final class ClockProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ClockProvider INSTANCE = new ClockProvider();

    public ClockProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Clock();
    }
}
