/*
 * Supplies the validation rules for property names and turns each kind of rule violation into a
 * warning logged under the API tag. The rules require a non-null name, a UTF-8 length from 1 to
 * 200, and a leading ASCII letter followed by letters, digits, underscores, spaces, dots or
 * hyphens.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import app.ranges.LengthRange;
import app.validation.BaseValidator;
import app.validation.NoneMarker;
import app.validation.RangeViolation;
import app.validation.RegexViolation;
import app.validation.StringValidator;
import app.validation.Validator;
import app.validators.ValidationSource;
import app.view.util.CollectionUtils;
import java.util.Set;

public final class PropertyNameValidator implements ValidationSource {
    public static final PropertyNameValidator instance = new PropertyNameValidator();

    @Override
    public final Set getValidationRules() {
        // Example: "Total count" fits the pattern, while "1total" fails it because ^ requires a
        // letter as the first character.
        return CollectionUtils.setOf(new BaseValidator.NonNullValidator(), new StringValidator.CharsetLengthValidator(1, 200, Charsets.UTF_8), new StringValidator.RegexValidator("^[a-zA-Z][a-zA-Z0-9_ \\.-]*"));
    }

    @Override
    public final void onValidationError(Validator.Violation cause) {
        LogLevel severity = LogLevel.WARN;
        Intrinsics.checkNotNullParameter(cause, "cause");
        // The violation's type picks the message; a violation of any other type logs nothing.
        if (cause instanceof NoneMarker) {
            Logger.instance.log(134217728L, severity, "API", "Property name cannot be null.");
        } else if (cause instanceof RegexViolation) {
            String message = Intrinsics.stringPlus("Property name contains invalid symbols: ", ((RegexViolation) cause).value);
            Logger.instance.log(134217728L, severity, "API", message);
        } else if (cause instanceof RangeViolation) {
            RangeViolation rangeViolation = (RangeViolation) cause;
            String value = rangeViolation.value;
            LengthRange range = rangeViolation.range;
            Intrinsics.checkNotNullParameter(range, "range");
            // The bounds in this message come from the violation's own range, not from the
            // constants in the rule set.
            String message = "Property name must have length between " + range.min + " and " + range.max + " symbols: " + value;
            Logger.instance.log(134217728L, severity, "API", message);
        }
    }
}
