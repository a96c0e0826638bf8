/*
 * Builds the Session that getSession returns, from AppContextHolder's app context, Cache,
 * Transport and Pipeline. Transport in turn creates the report sender and Processor.
 */
package app.core;

public final class SessionProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final SessionProvider INSTANCE = new SessionProvider();

    public SessionProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Session(AppContextHolder.INSTANCE.getAppContext(), ServiceLocator.INSTANCE.getCache(), ServiceLocator.TRANSPORT.getValue(), ServiceLocator.INSTANCE.getPipeline());
    }
}
