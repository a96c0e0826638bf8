/*
 * Supplies a Settings2 with no dependencies for ServiceLocator.SETTINGS, which getSettings returns
 * to many providers.
 */
package app.core;

public final class SettingsProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final SettingsProvider INSTANCE = new SettingsProvider();

    public SettingsProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Settings2();
    }
}
