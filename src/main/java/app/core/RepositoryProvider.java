/*
 * Builds the ActivityHolder that getRepository returns, from nine components, among them
 * NetworkModule's HEADERS_CLIENT value cast to HeadersClient, DeviceInfo2 and ScreenInfo.
 */
package app.core;

import com.cyvazo.HeadersClient;

public final class RepositoryProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final RepositoryProvider INSTANCE = new RepositoryProvider();

    public RepositoryProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Arguments resolve left to right: the dispatcher comes first, then identity, which builds
        // Pipeline. DeviceInfo2 and ScreenInfo then create Session and Transport.
        return new ActivityHolder(
                ServiceLocator.MEMORY_MONITOR.getValue(),
                ServiceLocator.INSTANCE.getIdentity(),
                (HeadersClient) NetworkModule.HEADERS_CLIENT.getValue(),
                ServiceLocator.DEVICE_INFO.getValue(),
                ServiceLocator.SCREEN_INFO.getValue(),
                ServiceLocator.INSTANCE.getPipeline(),
                ServiceLocator.INSTANCE.getContext(),
                ServiceLocator.INSTANCE.getPreferences(),
                ServiceLocator.INSTANCE.getSettings()
        );
    }
}
