/*
 * Supplies a ReferrerReceiver, built with no arguments, as ServiceLocator.STORAGE, which
 * getStorage returns.
 */
package app.core;

public final class StorageProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final StorageProvider INSTANCE = new StorageProvider();

    public StorageProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ReferrerReceiver();
    }
}
