/*
 * Supplies an ErrorHandler with no dependencies for ServiceLocator.ERROR_HANDLER, which
 * SamplerProvider reads when it builds a Sampler.
 */
package app.core;

public final class ErrorHandlerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final ErrorHandlerProvider INSTANCE = new ErrorHandlerProvider();

    public ErrorHandlerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ErrorHandler();
    }
}
