/*
 * Builds the SdkContext held by ServiceLocator.CONFIG_LOADER from Clock, Pipeline, the
 * ActivityHolder repository and Settings2. BATCHER and SYNC_ENGINE read it directly through
 * getValue.
 */
package app.core;

public final class ConfigLoaderProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ConfigLoaderProvider INSTANCE = new ConfigLoaderProvider();

    public ConfigLoaderProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new SdkContext(ServiceLocator.INSTANCE.getClock(), ServiceLocator.INSTANCE.getPipeline(), ServiceLocator.INSTANCE.getRepository(), ServiceLocator.INSTANCE.getSettings());
    }
}
