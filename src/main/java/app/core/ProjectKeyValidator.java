/*
 * Validates a project key string with three checks: not null, length, and allowed characters. Each
 * violation becomes a warning that recording continues but records will not be uploaded.
 */
package app.core;

import java.util.Set;

import app.validation.BaseValidator;
import app.validation.NoneMarker;
import app.validation.RangeViolation;
import app.validation.RegexViolation;
import app.validation.StringValidator;
import app.validation.Validator;
import app.validation.ValidationHandler;
import app.view.util.SetUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ProjectKeyValidator implements ValidationHandler<String> {

    public static final ProjectKeyValidator instance = new ProjectKeyValidator();

    @Override
    public final Set<Validator<String>> validators() {
        // A new set is built on every call. The pattern's character class covers only lowercase
        // ASCII letters and digits, so a key such as "Ab1" is rejected because of the uppercase A.
        return SetUtils.toSet(new Validator[]{new BaseValidator.NonNullValidator(), new StringValidator.LengthValidator(), new StringValidator.RegexValidator("[a-z0-9]*")});
    }

    @Override
    public final void reportError(Validator.Violation violation) {
        Intrinsics.checkNotNullParameter(violation, "cause");
        // The null, pattern and length violations each log their own message. Any other violation
        // type is ignored without logging.
        if (violation instanceof NoneMarker) {
            Logger.INSTANCE.log((long) (1 << 27), LogLevel.WARN, "API", "Project key cannot be null. Recording will continue, but the records will not be uploaded.");
        } else if (violation instanceof RegexViolation) {
            // The rejected value is inserted into the warning text as is.
            Logger.INSTANCE.log((long) (1 << 27), LogLevel.WARN, "API", "Project key: " + ((RegexViolation) violation).value + ", contains invalid symbols. Recording will continue, but the records will not be uploaded.");
        } else if (violation instanceof RangeViolation) {
            Logger.INSTANCE.log((long) (1 << 27), LogLevel.WARN, "API", "Project key: " + ((RangeViolation) violation).value + ", must have exact length of 40 characters. Recording will continue, but the records will not be uploaded.");
        }
    }
}
