/*
 * Builds the TrackingFilter held by ServiceLocator.BATCHER from Pipeline, Settings2 and the
 * SdkContext in CONFIG_LOADER, which itself needs Clock, Pipeline, the repository and Settings2.
 */
package app.core;

public final class BatcherProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final BatcherProvider INSTANCE = new BatcherProvider();

    public BatcherProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new TrackingFilter(ServiceLocator.INSTANCE.getPipeline(), ServiceLocator.INSTANCE.getSettings(), ServiceLocator.CONFIG_LOADER.getValue());
    }
}
