/*
 * String validators built with allowsNull false, each checking one property of the value. Length
 * checks measure either characters or encoded bytes against an inclusive IntRange, and the pattern
 * check needs the entire string to match. A pass returns the shared Valid instance, and a failure
 * returns an Invalid carrying a violation with the rejected string. A null value is measured as
 * length 0 and never matches a pattern.
 */
package app.validation;

import kotlin.ranges.IntRange;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import java.nio.charset.Charset;
import java.util.Objects;

public abstract class StringValidator extends Validator<String> {

    public StringValidator() {
        super(false);
    }

    public static final class CharsetLengthValidator extends StringValidator {

        public final IntRange range;

        public final Charset charset;

        public CharsetLengthValidator(int minLength, int maxLength, Charset charset) {
            // IntRange is inclusive at both ends, so 1 and 5 accept lengths 1 through 5.
            this.range = new IntRange(minLength, maxLength);
            this.charset = charset;
        }

        @Override
        public final Validator.Result validate(String value) {
            int bytes;
            int len = 0;
            if (value != null) {
                bytes = value.length();
            } else {
                bytes = 0;
            }

            Validator.Result result;
            // A character count already above max is rejected without encoding the string.
            if (bytes > this.range.max) {
                result = new Validator.Result.Invalid(new RangeViolation(value, this.range));
            } else {
                Charset current = this.charset;
                // For these two charsets the character count is taken as the byte count
                if (Objects.equals(current, Charsets.US_ASCII) ? true : Objects.equals(current, Charsets.ISO_8859_1)) {
                    if (value != null) {
                        len = value.length();
                    }

                    bytes = len;
                } else if (value != null) {
                    // For other charsets the real encoded length is measured: "héllo" passes the
                    // char check against range 1..5 but is 6 bytes in UTF-8 and fails.
                    byte[] encoded = value.getBytes(this.charset);
                    bytes = encoded.length;
                } else {
                    bytes = 0;
                }

                IntRange range = this.range;
                boolean valid = bytes <= range.max && range.min <= bytes;
                result = valid ? Validator.Result.Valid.INSTANCE
                        : new Validator.Result.Invalid(new RangeViolation(value, this.range));
            }

            return result;
        }
    }

    public static final class LengthValidator extends StringValidator {

        /**
         * Exactly 40 characters are required, since min and max are both 40.
         */
        public final IntRange range = new IntRange(40, 40);

        @Override
        public final Result validate(String str) {
            boolean valid;
            // Null counts as length 0 and therefore fails the 40-character requirement.
            int length = str == null ? 0 : str.length();
            if (length <= range.max && this.range.min <= length) {
                valid = true;
            } else {
                valid = false;
            }
            return valid ? Result.Valid.INSTANCE : new Result.Invalid(new RangeViolation(str, this.range));
        }

    }

    public static final class RegexValidator extends StringValidator {

        public final Regex regex;

        public RegexValidator(String regex) {
            this.regex = new Regex(regex);
        }

        @Override
        public final Validator.Result validate(String value) {
            boolean matches;
            if (value != null) {
                // matches() needs the whole string to match; a match on a substring alone fails.
                if (!this.regex.pattern.matcher(value).matches()) {
                    matches = false;
                } else {
                    matches = true;
                }
            } else {
                matches = false;
            }

            return matches ? Validator.Result.Valid.INSTANCE : new Validator.Result.Invalid(new RegexViolation(value, this.regex));
        }
    }
}
