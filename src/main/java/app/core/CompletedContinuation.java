/*
 * Immutable record of a continuation's resumed state: the result, an optional cancel handler and
 * cancellation callback, an idempotent-resume marker and a cancellation cause. A mask-driven
 * constructor and the static copy build instances with chosen fields defaulted. equals and
 * hashCode compare all five fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CompletedContinuation {
	public final Object result;
	public final ErrorHandler2 cancelHandler;
	public final Function1<Throwable, Unit> onCancellation;
	public final Object idempotentResume;
	public final Throwable cancelCause;

	public CompletedContinuation(Object result, ErrorHandler2 cancelHandler, Function1<? super Throwable, Unit> onCancellation, Object idempotentResume, Throwable cancelCause) {
		this.result = result;
		this.cancelHandler = cancelHandler;
		this.onCancellation = (Function1<Throwable, Unit>) onCancellation;
		this.idempotentResume = idempotentResume;
		this.cancelCause = cancelCause;
	}

	public String toString() {
		return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
	}

	/**
	 * Mask bits 2, 4 and 16 set cancelHandler, onCancellation and cancelCause to null, and
	 * idempotentResume is always null here; e.g. mask 18 (16 + 2) keeps the result and
	 * onCancellation but clears the handler and the cause.
	 */
	public  CompletedContinuation(Object result, ErrorHandler2 cancelHandler, Function1 onCancellation, Throwable cause, int mask)  {
		ErrorHandler2 cancelHandler1 = (mask & 2) != 0 ? null : cancelHandler;
		Function1 onCancellation1 = (mask & 4) != 0 ? null : onCancellation;
		Throwable cancelCause;

		cancelCause = (mask & 16) != 0 ? null : cause;
		this.result = result;
		this.cancelHandler = cancelHandler1;
		this.onCancellation = onCancellation1;
		this.idempotentResume = null;
		this.cancelCause = cancelCause;
	}

	/**
	 * Here a set bit keeps cont's field and a clear bit takes the argument: the handler and the
	 * cause come from the parameters, and the other three fields become null. For example, mask 29
	 * (1 + 4 + 8 + 16) copies everything from cont except cancelHandler.
	 */
	public static  CompletedContinuation copy(CompletedContinuation cont, final ErrorHandler2 cancelHandler, final Throwable cause, int mask) {
		Object result0;

		result0 = (mask & 1) != 0 ? cont.result : null;
		ErrorHandler2 cancelHandler0 = (mask & 2) != 0 ? cont.cancelHandler : cancelHandler;
		Function1 onCancellation0 = (mask & 4) != 0 ? cont.onCancellation : null;
		Object idempotentResume0 = (mask & 8) != 0 ? cont.idempotentResume : null;
		Throwable cancelCause = (mask & 16) != 0 ? cont.cancelCause : cause;

		return new CompletedContinuation(result0, cancelHandler0, onCancellation0, idempotentResume0, cancelCause);
	}

	public boolean equals(Object obj) {
		if(this != obj) {
			if(obj instanceof CompletedContinuation) {
				CompletedContinuation other = (CompletedContinuation)obj;
				if(Intrinsics.areEqual(this.result, other.result) && Intrinsics.areEqual(this.cancelHandler, other.cancelHandler) && Intrinsics.areEqual(this.onCancellation, other.onCancellation) && Intrinsics.areEqual(this.idempotentResume, other.idempotentResume) && Intrinsics.areEqual(this.cancelCause, other.cancelCause)) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	public int hashCode() {
		Object value = this.result;
		// Each null field adds 0 before the next multiply by 31, so a record with all fields null
		// hashes to 0.
		int hash = (value != null ? value.hashCode() : 0) * 31;
		ErrorHandler2 handler = this.cancelHandler;
		hash = (hash + (handler != null ? handler.hashCode() : 0)) * 31;
		Function1 callback = this.onCancellation;
		hash = (hash + (callback != null ? callback.hashCode() : 0)) * 31;
		value = this.idempotentResume;
		hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
		Throwable cause = this.cancelCause;
		return hash + (cause != null ? cause.hashCode() : 0);
	}
}
