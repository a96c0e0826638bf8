/*
 * Supplies a Cache with no dependencies for ServiceLocator.CACHE, which Processor, Session,
 * Transport and ScreenInfo share.
 */
package app.core;

public final class CacheProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final CacheProvider INSTANCE = new CacheProvider();

    public CacheProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Cache();
    }
}
