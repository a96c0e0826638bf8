/*
 * Builds the RecordingConfigurator that getIdentity returns, from the shared Pipeline. The
 * Database, ActivityHolder and SyncEngine builders depend on it.
 */
package app.core;

public final class IdentityProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final IdentityProvider INSTANCE = new IdentityProvider();

    public IdentityProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new RecordingConfigurator(ServiceLocator.INSTANCE.getPipeline());
    }
}
