/*
 * A mutable integer rectangle, given as origin and size, that can be scaled in place and written
 * as a JSON object with keys x, y, w and h. Its string form is that JSON text. Equality and
 * hashing use all four values, so changing a rectangle while it sits in a hash-based collection
 * makes it unreachable there.
 */
package app.core;

import org.json.JSONObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import app.json.JsonConvertible;

public final class ViewRect implements JsonConvertible {

	public int x;
	public int y;
	public int width;
	public int height;

	public ViewRect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Each value is multiplied and then truncated toward zero. Scaling x=5 and width=3 by 0.5
	 * gives x=2 and width=1, so the origin moves along with the size.
	 */
	public final void scale(double ratioX, double ratioY) {
		this.width = (int)((double)this.width * ratioX);
		this.height = (int)((double)this.height * ratioY);
		this.x = (int)((double)this.x * ratioX);
		this.y = (int)((double)this.y * ratioY);
	}

	@NotNull
	@Override
	public final JSONObject toJson() {
		try {
			JSONObject jsonObject = new JSONObject().put("x", this.x).put("y", this.y).put("w", this.width).put("h", this.height);
			Intrinsics.checkNotNullExpressionValue(jsonObject, "JSONObject()\n           \u2026        .put(\"h\", height)");
			return jsonObject;
		} catch (Throwable thrown) {
			// Any exception, including the checked JSONException that put declares, leaves this
			// method unwrapped and undeclared.
			throw sneakyThrow(thrown);
		}
	}

	public ViewRect() {
		this(0, 0, 0, 0);
	}

	@Override
	public final boolean equals(@Nullable Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ViewRect)) {
			return false;
		}
		ViewRect viewRect = (ViewRect)other;
		if (this.x != viewRect.x) {
			return false;
		}
		if (this.y != viewRect.y) {
			return false;
		}
		if (this.width != viewRect.width) {
			return false;
		}
		return this.height == viewRect.height;
	}

	@Override
	public final int hashCode() {
		// Combines with the usual multiplier of 31. For x=1, y=2, w=3, h=4 the result is
		// ((1*31+2)*31+3)*31+4 = 31810.
		return (((this.x * 31 + this.y) * 31 + this.width) * 31 + this.height);
	}

	@NotNull
	@Override
	public final String toString() {
		String jsonObject = this.toJson().toString();
		Intrinsics.checkNotNullExpressionValue(jsonObject, "toJson().toString()");
		return jsonObject;
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
