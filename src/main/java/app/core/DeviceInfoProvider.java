/*
 * Builds the DeviceInfo2 held by ServiceLocator.DEVICE_INFO from Session, ServiceLocator2's
 * service, Pipeline, Preferences, Processor and Events.
 */
package app.core;

public final class DeviceInfoProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

    public DeviceInfoProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Java evaluates these arguments left to right, so Session, together with its Transport
        // and report sender, is created before the other arguments.
        return new DeviceInfo2(
                ServiceLocator.INSTANCE.getSession(),
                ServiceLocator2.INSTANCE.getService(),
                ServiceLocator.INSTANCE.getPipeline(),
                ServiceLocator.INSTANCE.getPreferences(),
                ServiceLocator.INSTANCE.getProcessor(),
                ServiceLocator.INSTANCE.getEvents()
        );
    }
}
