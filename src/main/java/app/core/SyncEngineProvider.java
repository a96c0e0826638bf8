/*
 * Builds the SyncEngine held by ServiceLocator.SYNC_ENGINE from seven components: identity,
 * Database, storage, Logger, Settings2, the SdkContext in CONFIG_LOADER and Network.
 */
package app.core;

public final class SyncEngineProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final SyncEngineProvider INSTANCE = new SyncEngineProvider();

    public SyncEngineProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new SyncEngine(ServiceLocator.INSTANCE.getIdentity(), ServiceLocator.INSTANCE.getDatabase(), ServiceLocator.INSTANCE.getStorage(), ServiceLocator.LOGGER.getValue(), ServiceLocator.INSTANCE.getSettings(), ServiceLocator.CONFIG_LOADER.getValue(), ServiceLocator.INSTANCE.getNetwork());
    }
}
