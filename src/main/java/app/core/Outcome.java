/*
 * Wraps one value, which may be a Closed marker carrying a cause, and compares by the wrapped
 * value. toString prints a Closed value as itself and anything else as Value(...).
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Outcome<T> {
   public final Object value;

   @Override
   public final boolean equals(Object other) {
	   Object current = this.value;
	   // Only the wrapped values are compared; e.g. two Outcome(null) are equal and both hash to
	   // 0.
	   return other instanceof Outcome && Intrinsics.areEqual(current, ((Outcome) other).value);
   }

   @Override
   public final int hashCode() {
	   Object current = this.value;
	   return current != null ? current.hashCode() : 0;
   }

   public String toString() {
	   Object current = this.value;
	   return current instanceof Closed ? current.toString() : "Value(" + this.value + ')';
   }

   public Outcome(Object value) {
	   this.value = value;
   }

   /**
    * A Closed with a null cause is allowed; it equals any other Closed with a null cause and
    * hashes to 0.
    */
   public static final class Closed {
	   public final Throwable cause;

	   public String toString() {
		   return "Closed(" + this.cause + ')';
	   }

	   public Closed(Throwable cause) {
		   this.cause = cause;
	   }

	   public boolean equals(Object other) {
		   return other instanceof Closed && Intrinsics.areEqual(this.cause, ((Closed)other).cause);
	   }

	   public int hashCode() {
		   Throwable cause = this.cause;
		   return cause != null ? cause.hashCode() : 0;
	   }
   }
}
