/*
 * Base for validators: validate maps a value to a Result, which is either the shared Valid
 * singleton or an Invalid wrapping a Violation that describes the failure. Subclasses set
 * allowsNull through the constructor, and the no-argument form sets it to false.
 */
package app.validation;

public abstract class Validator<T> {

    public final boolean allowsNull;

    public Validator() {
        this(false);
    }

    public Validator(boolean allowsNull) {
        this.allowsNull = allowsNull;
    }

    public abstract Validator.Result validate(T value);

    public interface Result {
        final class Valid implements Result {

            public static final Validator.Result.Valid INSTANCE;

            static {
                Validator.Result.Valid valid = new Validator.Result.Valid();
                INSTANCE = valid;
            }
        }

        final class Invalid implements Result {

            public final Validator.Violation violation;

            public Invalid(Validator.Violation violation) {
                this.violation = violation;
            }
        }
    }

    public interface Violation {
    }
}
