/*
 * Builds the EventUploader held by ServiceLocator.EVENT_UPLOADER from the shared Pipeline and
 * Settings2, creating either one the first time it is needed.
 */
package app.core;

public final class EventUploaderProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final EventUploaderProvider INSTANCE = new EventUploaderProvider();

    public EventUploaderProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new EventUploader(ServiceLocator.INSTANCE.getPipeline(), ServiceLocator.INSTANCE.getSettings());
    }
}
