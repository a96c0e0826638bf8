package app.core;

/**
 * Singleton no-argument function that returns the service locator's context each time it is
 * invoked.
 */
public final class SecondProvider extends hd.i_2 implements gd.a_2 {
    public static final SecondProvider INSTANCE = new SecondProvider();

    public SecondProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return ServiceLocator.INSTANCE.getContext();
    }
}
