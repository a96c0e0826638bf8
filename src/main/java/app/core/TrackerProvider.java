/*
 * Builds the InternalLogHandler that getTracker returns, from BackgroundRunner, Session, Pipeline
 * and ServiceLocator2's service.
 */
package app.core;

public final class TrackerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final TrackerProvider INSTANCE = new TrackerProvider();

    public TrackerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // This value is fetched into a local first, so BackgroundRunner is created before Session
        // and its dependencies are resolved in the constructor call.
        BackgroundRunner backgroundRunner = ServiceLocator.BACKGROUND_RUNNER.getValue();
        // static reads that make sure these classes are initialized
        DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
        NoOpMetrics metrics = NoOpMetrics.INSTANCE;
        return new InternalLogHandler(backgroundRunner, ServiceLocator.INSTANCE.getSession(), ServiceLocator.INSTANCE.getPipeline(), ServiceLocator2.INSTANCE.getService());
    }
}
