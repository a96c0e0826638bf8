/*
 * Builds the DataCollector held by ServiceLocator.DATA_COLLECTOR from Context2, the SessionHolder
 * in APP_INFO, Sampler, Pipeline and Recorder. The first use of Sampler and Recorder creates their
 * own seven and five dependencies.
 */
package app.core;

public final class DataCollectorProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final DataCollectorProvider INSTANCE = new DataCollectorProvider();

    public DataCollectorProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new DataCollector(
                ServiceLocator.INSTANCE.getContext(),
                ServiceLocator.APP_INFO.getValue(),
                ServiceLocator.SAMPLER.getValue(),
                ServiceLocator.INSTANCE.getPipeline(),
                ServiceLocator.RECORDER.getValue()
        );
    }
}
