/*
 * Supplies a CrashHandler, built with no arguments, as the value source for
 * ServiceLocator.CRASH_HANDLER.
 */
package app.core;

public final class CrashHandlerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final CrashHandlerProvider INSTANCE = new CrashHandlerProvider();

    public CrashHandlerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new CrashHandler();
    }
}
