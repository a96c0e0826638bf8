/*
 * String helpers for log text. concat joins a prefix, a number and a suffix, and causeText labels
 * write-cause codes 1 to 3.
 */
package app.core;

public final class LogMessages {

    public static String concat(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String causeText(int cause) {
        if (cause == 1) {
            return "log limit exceeded";
        }
        if (cause == 2) {
            return "application closed";
        }
        if (cause == 3) {
            return "application crashed";
        }
        // Any other code reaches throw null, which raises NullPointerException.
        throw null;
    }
}
