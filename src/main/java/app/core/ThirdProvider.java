package app.core;

/**
 * Singleton no-argument function that returns the service locator's reporter each time it is
 * invoked.
 */
public final class ThirdProvider extends hd.i_2 implements gd.a_2 {
    public static final ThirdProvider INSTANCE = new ThirdProvider();

    public ThirdProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return ServiceLocator.INSTANCE.getReporter();
    }
}
