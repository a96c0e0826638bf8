/*
 * Builds the ScreenTracker held by ServiceLocator.SCHEDULER from the shared Pipeline and
 * Settings2, creating either one the first time it is needed.
 */
package app.core;

public final class SchedulerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final SchedulerProvider INSTANCE = new SchedulerProvider();

    public SchedulerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ScreenTracker(ServiceLocator.INSTANCE.getPipeline(), ServiceLocator.INSTANCE.getSettings());
    }
}
