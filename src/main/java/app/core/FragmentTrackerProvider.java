/*
 * Supplies a ViewTreeCollector, built with no arguments, as the value for
 * ServiceLocator.FRAGMENT_TRACKER.
 */
package app.core;

public final class FragmentTrackerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final FragmentTrackerProvider INSTANCE = new FragmentTrackerProvider();

    public FragmentTrackerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ViewTreeCollector();
    }
}
