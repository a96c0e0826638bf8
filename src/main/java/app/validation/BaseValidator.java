/*
 * Validator base built with allowsNull true; its nested NonNullValidator rejects null with a
 * NoneMarker violation.
 */
package app.validation;

public abstract class BaseValidator<T> extends Validator<T> {

    public BaseValidator() {
        super(true);
    }

    public static final class NonNullValidator<T> extends BaseValidator<T> {
        @Override
        public final Validator.Result validate(T value) {
            return value != null ? Validator.Result.Valid.INSTANCE : new Validator.Result.Invalid(NoneMarker.INSTANCE);
        }
    }
}
