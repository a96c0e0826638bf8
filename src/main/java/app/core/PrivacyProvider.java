/*
 * Builds the PrivacyObserver held by ServiceLocator.PRIVACY from Limiter, the ActivityHolder
 * repository and Settings2, which are created in that order.
 */
package app.core;

public final class PrivacyProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final PrivacyProvider INSTANCE = new PrivacyProvider();

    public PrivacyProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PrivacyObserver(ServiceLocator.INSTANCE.getLimiter(), ServiceLocator.INSTANCE.getRepository(), ServiceLocator.INSTANCE.getSettings());
    }
}
