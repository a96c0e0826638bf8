/*
 * Builds the ViewHighlightRenderer for ServiceLocator.FLAG_ON with a true argument, as the
 * counterpart of FlagOffProvider.
 */
package app.core;

public final class FlagOnProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final FlagOnProvider INSTANCE = new FlagOnProvider();

    public FlagOnProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ViewHighlightRenderer(true);
    }
}
