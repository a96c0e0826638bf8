package app.core;

import android.view.View;

import java.util.Comparator;
import ordering.Curve25519Ops;

// Orders views by their z position
public final class ViewZComparator<T> implements Comparator {
    /**
     * Casts both arguments to View. Any other type throws a ClassCastException.
     */
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        return Curve25519Ops.compare(((View) t).getZ(), ((View) t2).getZ());
    }
}
