/*
 * Holds a result, which may be null, together with a callback that takes the cancellation cause.
 * It is immutable, and equality, hashing and the string form all cover both fields.
 */
package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CompletedWithCancellation {

	@Nullable
	public final Object result;

	@NotNull
	public final Function1<Throwable, Unit> onCancellation;

	public CompletedWithCancellation(@Nullable Object result, @NotNull Function1<? super Throwable, Unit> onCancellation) {
		this.result = result;
		// The callback may accept any supertype of Throwable. Narrowing the stored type is sound
		// because such a callback accepts every Throwable it could be given.
		this.onCancellation = (Function1<Throwable, Unit>)onCancellation;
	}

	@Override
	@NotNull
	public final String toString() {
		return "CompletedWithCancellation(result=" + this.result + ", onCancellation=" + this.onCancellation + ")";
	}

	@Override
	public final boolean equals(@Nullable Object other) {
		if (this == other) {
			return true;
		}
		if (other instanceof CompletedWithCancellation) {
			CompletedWithCancellation completedWithCancellation = (CompletedWithCancellation)other;
			// Both fields use null-tolerant equals, and the callback is compared through its own
			// equals method.
			return Intrinsics.areEqual(this.result, completedWithCancellation.result) && Intrinsics.areEqual(this.onCancellation, completedWithCancellation.onCancellation);
		}
		return false;
	}

	@Override
	public final int hashCode() {
		Object result = this.result;
		int i = 0;
		// A null result contributes 0. With a null result and a callback hashing to 7, the sum is
		// 0*31 + 7 = 7.
		int n = ((result == null) ? 0 : result.hashCode()) * 31;
		Function1<Throwable, Unit> onCancellation = this.onCancellation;
		if (onCancellation != null) {
			i = onCancellation.hashCode();
		}
		return n + i;
	}
}
