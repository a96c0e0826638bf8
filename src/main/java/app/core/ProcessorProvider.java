/*
 * Builds the Processor that getProcessor returns, from Context2, Preferences, Buffer2 and Cache.
 * Buffer2 comes from the same Lazy whose value Pipeline also receives.
 */
package app.core;

public final class ProcessorProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final ProcessorProvider INSTANCE = new ProcessorProvider();

    public ProcessorProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Processor(ServiceLocator.INSTANCE.getContext(), ServiceLocator.INSTANCE.getPreferences(), ServiceLocator.BUFFER.getValue(), ServiceLocator.INSTANCE.getCache());
    }
}
