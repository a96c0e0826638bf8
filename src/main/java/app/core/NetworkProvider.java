/*
 * Supplies a Network with no dependencies for ServiceLocator.NETWORK, which getNetwork returns to
 * the Sampler, SyncEngine and SensitivityViewTagger builders.
 */
package app.core;

public final class NetworkProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final NetworkProvider INSTANCE = new NetworkProvider();

    public NetworkProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Network();
    }
}
