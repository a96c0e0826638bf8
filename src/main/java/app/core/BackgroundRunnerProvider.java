/*
 * Supplies a BackgroundRunner with no dependencies for ServiceLocator.BACKGROUND_RUNNER, which
 * TrackerProvider reads before it builds its InternalLogHandler.
 */
package app.core;

public final class BackgroundRunnerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final BackgroundRunnerProvider INSTANCE = new BackgroundRunnerProvider();

    public BackgroundRunnerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new BackgroundRunner();
    }
}
