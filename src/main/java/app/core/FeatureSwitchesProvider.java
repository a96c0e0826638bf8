/*
 * Supplies a FeatureSwitches with no dependencies for ServiceLocator.FEATURE_SWITCHES, which
 * AppStateProvider passes to the CrashReporter.
 */
package app.core;

public final class FeatureSwitchesProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final FeatureSwitchesProvider INSTANCE = new FeatureSwitchesProvider();

    public FeatureSwitchesProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new FeatureSwitches();
    }
}
