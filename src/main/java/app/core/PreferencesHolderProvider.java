/*
 * Builds the PreferencesHolder held by ServiceLocator.PREFERENCES_HOLDER around NetworkModule's
 * network client. PipelineProvider resolves it before any other Pipeline dependency.
 */
package app.core;

public final class PreferencesHolderProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final PreferencesHolderProvider INSTANCE = new PreferencesHolderProvider();

    public PreferencesHolderProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PreferencesHolder(NetworkModule.INSTANCE.getNetworkClient());
    }
}
