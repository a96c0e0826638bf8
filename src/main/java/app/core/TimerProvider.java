/*
 * Supplies a Timer2 with no dependencies for ServiceLocator.TIMER, which SamplerProvider reads.
 */
package app.core;

public final class TimerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final TimerProvider INSTANCE = new TimerProvider();

    public TimerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Timer2();
    }
}
