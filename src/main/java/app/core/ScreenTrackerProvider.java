/*
 * Builds the SharedFactory held by ServiceLocator.SCREEN_TRACKER from Database and Pipeline. The
 * same SharedFactory class supplies the createSynchronizedLazy that every ServiceLocator field
 * uses.
 */
package app.core;

public final class ScreenTrackerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ScreenTrackerProvider INSTANCE = new ScreenTrackerProvider();

    public ScreenTrackerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new SharedFactory(ServiceLocator.INSTANCE.getDatabase(), ServiceLocator.INSTANCE.getPipeline());
    }
}
