/*
 * Holds an index, a rectangle and two flags for whether it is clipped and visible, all in final
 * fields set once by the constructor; the RectF reference is stored as given.
 */
package app.core;

import android.graphics.RectF;

public final class RectSpec {

    public final int index;
    public final RectF bounds;
    public final boolean clipped;
    public final boolean visible;

    public RectSpec(int index, RectF rect, boolean clipped, boolean visible) {
        super();
        this.index = index;
        this.bounds = rect;
        this.clipped = clipped;
        this.visible = visible;
    }
}
