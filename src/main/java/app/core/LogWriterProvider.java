/*
 * Builds the LogWriter held by ServiceLocator.LOG_WRITER from the ActivityHolder repository and
 * Settings2, creating the whole repository chain the first time it is needed.
 */
package app.core;

public final class LogWriterProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final LogWriterProvider INSTANCE = new LogWriterProvider();

    public LogWriterProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new LogWriter(ServiceLocator.INSTANCE.getRepository(), ServiceLocator.INSTANCE.getSettings());
    }
}
