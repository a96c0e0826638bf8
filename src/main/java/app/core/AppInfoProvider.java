/*
 * Builds the SessionHolder kept in ServiceLocator.APP_INFO and passes it the shared Context2, read
 * through getContext.
 */
package app.core;

public final class AppInfoProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final AppInfoProvider INSTANCE = new AppInfoProvider();

    public AppInfoProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new SessionHolder(ServiceLocator.INSTANCE.getContext());
    }
}
