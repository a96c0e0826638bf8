/*
 * Builds the ReportSender that getReporter returns, from NetworkModule's network client, Context2,
 * Limiter and the ReferrerReceiver storage.
 */
package app.core;

import com.cyvazo.ReportSender;

public final class ReportSenderProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ReportSenderProvider INSTANCE = new ReportSenderProvider();

    public ReportSenderProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Each dependency is fetched into a local before construction, in this order, so Limiter
        // and its BatteryMonitor exist before the storage is created.
        NetworkClient networkClient = NetworkModule.INSTANCE.getNetworkClient();
        Context2 context = ServiceLocator.INSTANCE.getContext();
        Limiter limiter = ServiceLocator.INSTANCE.getLimiter();
        ReferrerReceiver storage = ServiceLocator.INSTANCE.getStorage();
        // static reads that make sure these classes are initialized
        DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
        NoOpMetrics metrics = NoOpMetrics.INSTANCE;
        return new ReportSender(networkClient, context, limiter, storage);
    }
}
