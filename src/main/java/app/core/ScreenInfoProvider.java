/*
 * Builds the ScreenInfo held by ServiceLocator.SCREEN_INFO from eight components: Session,
 * ServiceLocator2's service, Pipeline, Preferences, Context2, Processor, Events and Cache.
 */
package app.core;

public final class ScreenInfoProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ScreenInfoProvider INSTANCE = new ScreenInfoProvider();

    public ScreenInfoProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Session is resolved first and already builds Pipeline, Cache and Transport, so the later
        // arguments mostly reuse values that already exist.
        return new ScreenInfo(
                ServiceLocator.INSTANCE.getSession(),
                ServiceLocator2.INSTANCE.getService(),
                ServiceLocator.INSTANCE.getPipeline(),
                ServiceLocator.INSTANCE.getPreferences(),
                ServiceLocator.INSTANCE.getContext(),
                ServiceLocator.INSTANCE.getProcessor(),
                ServiceLocator.INSTANCE.getEvents(),
                ServiceLocator.INSTANCE.getCache()
        );
    }
}
