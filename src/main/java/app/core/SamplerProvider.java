/*
 * Builds the Sampler held by ServiceLocator.SAMPLER from Pipeline, ErrorHandler,
 * LifecycleObserver, MessageQueue, Network, Timer2 and Logger.
 */
package app.core;

public final class SamplerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final SamplerProvider INSTANCE = new SamplerProvider();

    public SamplerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Pipeline resolves first, so LifecycleObserver, which also needs Pipeline, finds it
        // already built. The remaining five arguments have no dependencies.
        return new Sampler(
                ServiceLocator.INSTANCE.getPipeline(),
                ServiceLocator.ERROR_HANDLER.getValue(),
                ServiceLocator.LIFECYCLE_OBSERVER.getValue(),
                ServiceLocator.MESSAGE_QUEUE.getValue(),
                ServiceLocator.INSTANCE.getNetwork(),
                ServiceLocator.TIMER.getValue(),
                ServiceLocator.LOGGER.getValue()
        );
    }
}
