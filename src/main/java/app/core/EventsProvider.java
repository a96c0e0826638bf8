/*
 * Builds the Events object that getEvents returns, from the SessionHolder in APP_INFO and
 * Context2. APP_INFO itself also reads Context2.
 */
package app.core;

public final class EventsProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final EventsProvider INSTANCE = new EventsProvider();

    public EventsProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Events(ServiceLocator.APP_INFO.getValue(), ServiceLocator.INSTANCE.getContext());
    }
}
