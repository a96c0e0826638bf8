/*
 * Builds an ActivityTracker on the shared Database for ServiceLocator.ACTIVITY_TRACKER, whose Lazy
 * is created from this no-argument function.
 */
package app.core;

public final class ActivityTrackerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ActivityTrackerProvider INSTANCE = new ActivityTrackerProvider();

    public ActivityTrackerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ActivityTracker(ServiceLocator.INSTANCE.getDatabase());
    }
}
