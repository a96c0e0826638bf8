/*
 * Pairs a view with an arbitrary tag object; neither is null-checked.
 */
package app.core;

import android.view.View;

public final class ViewTag {
	public final View view;
	public final Object tag;

	public ViewTag(View view, Object tag) {
		this.view = view;
		this.tag = tag;
	}
}
