/*
 * A value object grouping a view with its full and visible rectangles, an integer depth, a hash
 * string, an optional parent hash, a scrollable-parent hash string and a boolean flag. Equality
 * and hashing use all eight fields, so two items match only when every field matches.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class RenderingItem {

	@NotNull
	public final Rect fullViewRect;

	@NotNull
	public final Rect visibleViewRect;
	public final int treeDepth;

	@NotNull
	public final View view;

	@NotNull
	public final String hash;

	@Nullable
	public final String parentHash;

	@NotNull
	public final String scrollableParentHash;
	public final boolean isRecyclerViewItem;

	/**
	 * Only view and hash are checked here, and a null in either throws NullPointerException. The
	 * other arguments are stored as given. The rectangles are stored by reference, so mutating a
	 * passed Rect afterwards changes this item's equality and hash code.
	 */
	public RenderingItem(@NotNull Rect fullViewRect, @NotNull Rect visibleViewRect, int treeDepth, @NotNull View view, @NotNull String hash, @Nullable String parentHash, @NotNull String scrollableParentHash, boolean isRecyclerViewItem) {
		Intrinsics.checkNotNullParameter(view, "view");
		Intrinsics.checkNotNullParameter(hash, "hash");
		this.fullViewRect = fullViewRect;
		this.visibleViewRect = visibleViewRect;
		this.treeDepth = treeDepth;
		this.view = view;
		this.hash = hash;
		this.parentHash = parentHash;
		this.scrollableParentHash = scrollableParentHash;
		this.isRecyclerViewItem = isRecyclerViewItem;
	}

	@Override
	public final int hashCode() {
		int result = fullViewRect.hashCode();
		// Folds the fields in declaration order with the usual multiplier of 31. A null parentHash
		// adds 0.
		int result2 = ((((result * 31) + visibleViewRect.hashCode()) * 31) + treeDepth) * 31;
		int result3 = (((((result2 + view.hashCode()) * 31) + hash.hashCode()) * 31) + (parentHash == null ? 0 : parentHash.hashCode())) * 31;
		int result4 = (result3 + scrollableParentHash.hashCode()) * 31;
		// The flag adds 1 when true and 0 when false, so two items differing only in the flag have
		// hash codes exactly 1 apart.
		int i = isRecyclerViewItem ? 1 : 0;
		if (i != 0) {
			i = 1;
		}
		return result4 + i;
	}

	@Override
	@NotNull
	public final String toString() {
		return "RenderingItem(fullViewRect=" + fullViewRect + ", visibleViewRect=" + visibleViewRect + ", treeDepth=" + treeDepth + ", view=" + view + ", hash=" + hash + ", parentHash=" + parentHash + ", scrollableParentHash=" + scrollableParentHash + ", isRecyclerViewItem=" + isRecyclerViewItem + ')';
	}

	@Override
	public final boolean equals(@Nullable Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof RenderingItem)) {
			return false;
		}
		RenderingItem renderingItem = (RenderingItem) other;
		// Returns false at the first mismatch, checking fields in declaration order. Objects use
		// null-tolerant equals, while depth and flag use ==.
		if (!Intrinsics.areEqual(fullViewRect, renderingItem.fullViewRect)) {
			return false;
		}
		if (!Intrinsics.areEqual(visibleViewRect, renderingItem.visibleViewRect)) {
			return false;
		}
		if (treeDepth != renderingItem.treeDepth) {
			return false;
		}
		if (!Intrinsics.areEqual(view, renderingItem.view)) {
			return false;
		}
		if (!Intrinsics.areEqual(hash, renderingItem.hash)) {
			return false;
		}
		if (!Intrinsics.areEqual(parentHash, renderingItem.parentHash)) {
			return false;
		}
		if (!Intrinsics.areEqual(scrollableParentHash, renderingItem.scrollableParentHash)) {
			return false;
		}
		return isRecyclerViewItem == renderingItem.isRecyclerViewItem;
	}
}
