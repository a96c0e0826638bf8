/*
 * Shared violation with no data, reported when a value is null.
 */
package app.validation;

public final class NoneMarker implements Validator.Violation {

    public static final NoneMarker INSTANCE;

    static {
        NoneMarker marker = new NoneMarker();
        INSTANCE = marker;
    }
}
