package app.core;

import android.view.View;
import java.util.Comparator;
import crypto.Curve25519Ops;

public final class ViewZOrderComparator<T> implements Comparator {
	// Orders views from the highest z to the lowest.
	@Override
	public final int compare(Object first, Object second) {
		// The arguments are swapped to get descending order, and both must be Views.
		return Curve25519Ops.compare(((View)second).getZ(), ((View)first).getZ());
	}
}
