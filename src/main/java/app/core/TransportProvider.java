/*
 * Builds the Transport held by ServiceLocator.TRANSPORT from Cache, ServiceLocator2's service, the
 * report sender from getReporter, Processor and Context2. SessionProvider reads it.
 */
package app.core;

public final class TransportProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final TransportProvider INSTANCE = new TransportProvider();

    public TransportProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Transport(ServiceLocator.INSTANCE.getCache(), ServiceLocator2.INSTANCE.getService(), ServiceLocator.INSTANCE.getReporter(), ServiceLocator.INSTANCE.getProcessor(), ServiceLocator.INSTANCE.getContext());
    }
}
