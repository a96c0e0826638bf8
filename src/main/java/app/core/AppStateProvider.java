/*
 * Builds the CrashReporter held by ServiceLocator.APP_STATE from Clock, the ActivityHolder
 * repository, Database and FeatureSwitches, creating any of them that has not been read yet.
 */
package app.core;

public final class AppStateProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final AppStateProvider INSTANCE = new AppStateProvider();

    public AppStateProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new CrashReporter(ServiceLocator.INSTANCE.getClock(), ServiceLocator.INSTANCE.getRepository(), ServiceLocator.INSTANCE.getDatabase(), ServiceLocator.FEATURE_SWITCHES.getValue());
    }
}
