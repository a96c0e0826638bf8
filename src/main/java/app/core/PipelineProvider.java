/*
 * Builds the Pipeline that getPipeline returns from PreferencesHolder, ServiceLocator2's service,
 * Buffer2, Context2 and Processor.
 */
package app.core;

public final class PipelineProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final PipelineProvider INSTANCE = new PipelineProvider();

    public PipelineProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // This value is read into a local before the constructor call, so PreferencesHolder and
        // its network client exist before the other arguments are resolved.
        PreferencesHolder preferencesHolder = ServiceLocator.PREFERENCES_HOLDER.getValue();
        return new Pipeline(preferencesHolder, ServiceLocator2.INSTANCE.getService(), ServiceLocator.BUFFER.getValue(), ServiceLocator.INSTANCE.getContext(), ServiceLocator.INSTANCE.getProcessor());
    }
}
