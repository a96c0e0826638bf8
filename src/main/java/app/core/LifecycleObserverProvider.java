/*
 * Builds the LifecycleObserver held by ServiceLocator.LIFECYCLE_OBSERVER on the shared Pipeline,
 * and SamplerProvider reads it when it builds a Sampler.
 */
package app.core;

public final class LifecycleObserverProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final LifecycleObserverProvider INSTANCE = new LifecycleObserverProvider();

    public LifecycleObserverProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new LifecycleObserver(ServiceLocator.INSTANCE.getPipeline());
    }
}
