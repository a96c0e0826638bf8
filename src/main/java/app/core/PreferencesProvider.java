/*
 * Builds the Preferences that getPreferences returns, on the shared Limiter, so the first read
 * also creates the BatteryMonitor.
 */
package app.core;

public final class PreferencesProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final PreferencesProvider INSTANCE = new PreferencesProvider();

    public PreferencesProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Preferences(ServiceLocator.INSTANCE.getLimiter());
    }
}
