/*
 * Supplies the validation rules for property values and reports violations. The only rule bounds
 * values between 0 and 5000 using the default charset. Range violations are logged as a warning
 * that quotes the formatted limit and the offending value. One shared instance is created when the
 * class loads.
 */
package app.core;

import java.nio.charset.Charset;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import app.util.CollectionUtils;
import app.validation.RangeViolation;
import app.validation.StringValidator;
import app.validation.ValidationRules;
import app.validation.Validator;

public final class PropertyValueValidator implements ValidationRules<String> {

	public static final PropertyValueValidator instance;

	@Override
	@NotNull
	public final Set<Validator<String>> getRules() {
		// A new one-element set is built on every call. The 5000 here is the same limit that
		// report quotes in its message.
		return CollectionUtils.setOf(
			new StringValidator.CharsetLengthValidator(
				0, 5000, Charset.defaultCharset()
			)
		);
	}

	@Override
	public final void report(@NotNull Validator.Violation cause) {
		Intrinsics.checkNotNullParameter(cause, "cause");
		// Violations of any other kind are dropped without a log entry.
		if (cause instanceof RangeViolation) {
			String str = ((RangeViolation)cause).getValue();
			String formatSize = SelectorFormatter.format(5000, true);
			Intrinsics.checkNotNullParameter(formatSize, "size");
			String out = "Property value must not be bigger than " + formatSize + ":\n" + str;
			Logger.instance.log(
				0x8000000L,
				LogLevel.WARN,
				"API",
				out
			);
		}
	}

	static {
		instance = new PropertyValueValidator();
	}
}
