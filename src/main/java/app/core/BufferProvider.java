/*
 * Supplies a Buffer2 with no dependencies for ServiceLocator.BUFFER, which both the Pipeline and
 * Processor providers read.
 */
package app.core;

public final class BufferProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final BufferProvider INSTANCE = new BufferProvider();

    public BufferProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Buffer2();
    }
}
