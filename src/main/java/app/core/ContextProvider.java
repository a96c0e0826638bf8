/*
 * Supplies a Context2 with no dependencies for ServiceLocator.CONTEXT, which getContext returns to
 * many other providers.
 */
package app.core;

public final class ContextProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final ContextProvider INSTANCE = new ContextProvider();

    public ContextProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Context2();
    }
}
