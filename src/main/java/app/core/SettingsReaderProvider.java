/*
 * Builds the DefaultMetricsCollector held by ServiceLocator.SETTINGS_READER on the shared
 * Settings2 that getSettings returns.
 */
package app.core;

public final class SettingsReaderProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final SettingsReaderProvider INSTANCE = new SettingsReaderProvider();

    public SettingsReaderProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new DefaultMetricsCollector(ServiceLocator.INSTANCE.getSettings());
    }
}
