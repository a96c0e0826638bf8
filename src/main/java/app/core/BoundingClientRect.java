/*
 * Immutable value holding an element id with its position, size and edge coordinates, plus
 * field-by-field equality, hashing and a readable string form.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class BoundingClientRect {
	public final String id;
	public final double x;
	public final double y;
	public final double width;
	public final double height;
	public final double left;
	public final double top;
	public final double right;
	public final double bottom;

	public String toString() {
		StringBuilder builder = (new StringBuilder()).append("BoundingClientRect(id=").append(this.id).append(", x=").append(this.x).append(", y=").append(this.y).append(", width=").append(this.width).append(", height=").append(this.height).append(", left=").append(this.left).append(", top=").append(this.top).append(", right=").append(this.right).append(", bottom=").append(this.bottom);
		return builder + ")";
	}

	/**
	 * Two rects are equal only when the id and all eight coordinates match; the same instance is
	 * equal without any field checks.
	 */
	public boolean equals(Object obj) {
		if(this != obj) {
			if(obj instanceof BoundingClientRect) {
				BoundingClientRect other = (BoundingClientRect)obj;
				if(!Intrinsics.areEqual(this.id, other.id)) {
					return false;
				}

				if(!Intrinsics.areEqual(this.x, other.x)) {
					return false;
				}

				if(!Intrinsics.areEqual(this.y, other.y)) {
					return false;
				}

				if(!Intrinsics.areEqual(this.width, other.width)) {
					return false;
				}

				if(!Intrinsics.areEqual(this.height, other.height)) {
					return false;
				}

				if(!Intrinsics.areEqual( this.left, other.left)) {
					return false;
				}

				if(!Intrinsics.areEqual(this.top, other.top))  {
					return false;
				}

				if(!Intrinsics.areEqual(this.right,  other.right)) {
					return false;
				}

				if(!Intrinsics.areEqual (this.bottom, other.bottom)) {
					return false;
				}

				return true;
			}

			return false;
		}

		return true;
	}

	public int hashCode() {
		// Uses the usual multiply-by-31 scheme and folds each double's 64 bits into an int by XOR
		// of the high and low halves; e.g. x = 1.0 has bits 0x3FF0000000000000, which folds to
		// 0x3FF00000.
		int hash = this.id.hashCode() * 31;
		long xBits = Double.doubleToLongBits(this.x);
		long yBits = Double.doubleToLongBits(this.y);
		long widthBits = Double.doubleToLongBits(this.width);
		long heightBits = Double.doubleToLongBits(this.height);
		long leftBits = Double.doubleToLongBits(this.left);
		long topBits = Double.doubleToLongBits(this.top);
		long rightBits = Double.doubleToLongBits(this.right);
		long bottomBits = Double.doubleToLongBits(this.bottom);
		return (((((((hash + (int) (xBits ^ xBits >>> 32)) * 31
				+ (int) (yBits ^ yBits >>> 32)) * 31
				+ (int) (widthBits ^ widthBits >>> 32)) * 31
				+ (int) (heightBits ^ heightBits >>> 32)) * 31
				+ (int) (leftBits ^ leftBits >>> 32)) * 31
				+ (int) (topBits ^ topBits >>> 32)) * 31
				+ (int) (rightBits ^ rightBits >>> 32)) * 31
				+ (int) (bottomBits ^ bottomBits >>> 32);
	}

	public BoundingClientRect(String id, double x, double y, double width, double height, double left, double top, double right, double bottom) {
		super();
		// Only id is null-checked, and it must be non-null because hashCode calls id.hashCode()
		// directly.
		Intrinsics.checkNotNullParameter(id, "id");
		this.id = id;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
