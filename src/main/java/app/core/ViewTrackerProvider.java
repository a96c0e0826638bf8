/*
 * Builds the ViewTracker held by ServiceLocator.VIEW_TRACKER on the shared Session, so its first
 * use creates the whole Session chain.
 */
package app.core;

public final class ViewTrackerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ViewTrackerProvider INSTANCE = new ViewTrackerProvider();

    public ViewTrackerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ViewTracker(ServiceLocator.INSTANCE.getSession());
    }
}
