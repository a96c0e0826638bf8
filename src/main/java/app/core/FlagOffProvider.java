/*
 * Builds the ViewHighlightRenderer for ServiceLocator.FLAG_OFF with a false argument.
 * FlagOnProvider differs only in passing true.
 */
package app.core;

public final class FlagOffProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final FlagOffProvider INSTANCE = new FlagOffProvider();

    public FlagOffProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ViewHighlightRenderer(false);
    }
}
