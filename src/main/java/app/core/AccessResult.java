/*
 * Models the outcome of an access check. It is either the shared Allowed singleton or a NotAllowed
 * that carries an int cause code, and NotAllowed compares, hashes and prints by that code alone.
 */
package app.core;

import app.assets.values.EnumChecks;
import util.ArrayFactory;

public interface AccessResult {

    public static final class Allowed implements AccessResult {
        public static final Allowed instance = new Allowed();
    }

    public static final class NotAllowed implements AccessResult {
        public final int cause;

        public NotAllowed(int cause) {
            EnumChecks.checkNotNullParameter(cause, "cause");
            this.cause = cause;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Two instances are equal only when both are NotAllowed with the same cause code, so
            // equals agrees with hashCode, which also depends only on cause.
            if (!(obj instanceof NotAllowed) || this.cause != ((NotAllowed) obj).cause) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return ArrayFactory.enumHashCode(this.cause);
        }

        @Override
        public String toString() {
            // The cause prints through DenialCause.nameOf, so the text shows a name while equality
            // still uses the raw int.
            return "NotAllowed(cause=" + DenialCause.nameOf(this.cause) + ')';
        }
    }
}
