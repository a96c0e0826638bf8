/*
 * Forwards exceptions and log lines to Firebase Crashlytics and swallows any Exception thrown by
 * the reporting calls, so such a failure does not reach the caller. Null inputs to logException
 * and log are skipped.
 */
package thug.life.photo.sticker.maker;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Logs exceptions and messages to Crashlytics, ignoring any failure while doing so.
 */

public final class ExceptionUtil {
    public static final ExceptionUtil INSTANCE = new ExceptionUtil();

    private ExceptionUtil() {
    }

    public static final void logException(final Throwable tr) {
        try {
            if (tr != null) {
                FirebaseCrashlytics.getInstance().recordException(tr);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Writes an Android-style info line, e.g. className "Editor" and message "saved" give
     * "I/Editor: saved". It then records a new Exception carrying className, so each call also
     * produces a recorded exception.
     */
    public static final void logWithTagInfo(final String className, final String message) {
        try {
            FirebaseCrashlytics.getInstance().log("I/" + className + ": " + message);
            FirebaseCrashlytics.getInstance().recordException(new Exception(className));

        } catch (Exception ignored) {
        }
    }

    /**
     * Unlike the two static methods, this one is an instance method and is reached through
     * INSTANCE.
     */
    public final void log(final String message) {
        try {
            if (message != null) {
                FirebaseCrashlytics.getInstance().log(message);
            }
        } catch (Exception ignored) {
        }
    }
}
