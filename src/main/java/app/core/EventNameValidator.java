/*
 * Supplies the rule set that checks an event name and turns each kind of failed check into a
 * warning log line. getValidators builds a new set on every call holding a non-null check, a
 * length check of 1 to 200 under UTF-8, and a pattern check. reportInvalid receives the violation
 * one of them produced and picks its message by the violation's class.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import app.validation.BaseValidator;
import app.validation.NoneMarker;
import app.validation.RangeViolation;
import app.validation.RegexViolation;
import app.validation.StringValidator;
import app.validation.Validator;
import app.view.util.SetUtils;
import java.util.Set;
import kotlin.ranges.IntRange;
import rules.ValidationSpec;
import kotlin.text.Charsets;

public final class EventNameValidator implements ValidationSpec<String> {
    public static final EventNameValidator INSTANCE = new EventNameValidator();

    public EventNameValidator() {
    }

    @Override
    public Set<Validator<String>> getValidators() {
        // The pattern needs an ASCII letter first, then only letters, digits, underscore, space,
        // dot or hyphen; "Sign-up v2" fits it, while "2nd step" and "_x" do not.
        return SetUtils.setOf(new Validator[]{new BaseValidator.NonNullValidator<>(),
            new StringValidator.CharsetLengthValidator(1, 200, Charsets.UTF_8),
            new StringValidator.RegexValidator("^[a-zA-Z][a-zA-Z0-9_ \\.-]*")});
    }

    @Override
    public void reportInvalid(Validator.Violation violation) {
        LogLevel level = LogLevel.WARN;
        String message;
        Intrinsics.checkNotNullParameter(violation, "cause");
        // Violation classes other than these three match no branch, so nothing is logged for them.
        if (violation instanceof NoneMarker) {
            Logger.INSTANCE.log(134217728L, level, "API", "Event name cannot be null.");
        } else if (violation instanceof RegexViolation) {
            message = Intrinsics.stringPlus("Event name contains invalid symbols: ", ((RegexViolation) violation).value);
            Logger.INSTANCE.log(134217728L, level, "API", message);
        } else if (violation instanceof RangeViolation) {
            RangeViolation rangeViolation = (RangeViolation) violation;
            IntRange range = rangeViolation.range;
            Intrinsics.checkNotNullParameter(range, "range");
            // With a 1..200 range and an empty name this yields "Event name must have length
            // between 1 and 200 symbols: " followed by nothing.
            message = "Event name must have length between " + range.first + " and " + range.last + " symbols: " + rangeViolation.value;
            Logger.INSTANCE.log(134217728L, level, "API", message);
        }
    }
}
