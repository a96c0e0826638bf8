// Stand-in for a helper of the editor SDK (bounds.ViewBounds, not served): it takes the screen band
// a view covers out of the visible screen rect. A view in the lower half of the rect cuts the rect's
// bottom at the view's top; a view in the upper half moves the rect's top to the view's bottom.
package bounds;

import android.graphics.Rect;

public final class ViewBounds {

    private ViewBounds() {
    }

    public static void applyOffset(Rect visible, float viewTop, float viewBottom) {
        if ((viewTop + viewBottom) / 2f > visible.centerY()) {
            visible.bottom = Math.max(visible.top, Math.min(visible.bottom, (int) viewTop));
        } else {
            visible.top = Math.min(visible.bottom, Math.max(visible.top, (int) viewBottom));
        }
    }
}
