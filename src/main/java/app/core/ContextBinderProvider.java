/*
 * Builds the SessionHandlers held by ServiceLocator.CONTEXT_BINDER from the ActivityHolder
 * repository and Database, and RecorderProvider passes the result into each Recorder.
 */
package app.core;

public final class ContextBinderProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ContextBinderProvider INSTANCE = new ContextBinderProvider();

    public ContextBinderProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new SessionHandlers(ServiceLocator.INSTANCE.getRepository(), ServiceLocator.INSTANCE.getDatabase());
    }
}
