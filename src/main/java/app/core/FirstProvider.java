/*
 * Singleton no-argument function that returns the service locator's processor each time it is
 * invoked.
 */
package app.core;

public final class FirstProvider extends hd.i_2 implements gd.a_2 {
    public static final FirstProvider INSTANCE = new FirstProvider();

    public FirstProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return ServiceLocator.INSTANCE.getProcessor();
    }
}
