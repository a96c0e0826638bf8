/*
 * Builds the RestHandlerHolder held by ServiceLocator.NETWORK_INFO around the network client that
 * NetworkModule provides.
 */
package app.core;

public final class NetworkInfoProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final NetworkInfoProvider INSTANCE = new NetworkInfoProvider();

    public NetworkInfoProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new RestHandlerHolder(NetworkModule.INSTANCE.getNetworkClient());
    }
}
