/*
 * Builds the SensitivityViewTagger held by ServiceLocator.IDENTIFIER from the shared Network and
 * Settings2 components, creating either one the first time it is needed.
 */
package app.core;

public final class IdentifierProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final IdentifierProvider INSTANCE = new IdentifierProvider();

    public IdentifierProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new SensitivityViewTagger(ServiceLocator.INSTANCE.getNetwork(), ServiceLocator.INSTANCE.getSettings());
    }
}
