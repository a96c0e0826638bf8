/*
 * Violation holding the string that failed a regex match.
 */
package app.validation;

import kotlin.text.Regex;

public final class RegexViolation implements Validator.Violation {

    public final String value;

    public RegexViolation(String value, Regex regex) {
        this.value = value;
    }
}
