/*
 * Links dismiss callbacks into a chain. runChain first runs the previous link, recursing back to
 * the oldest, and then adds this link's cookie to its group, so cookies are added in the order the
 * links were created.
 */
package app.cookie;

import android.view.ViewGroup;

public final class DismissChain implements DismissCallback {
    public final DismissCallback previous;
    public final ViewGroup group;
    public final CookieView cookie;

    public DismissChain(DismissCallback previous, ViewGroup group, CookieView cookie) {
        this.previous = previous;
        this.group = group;
        this.cookie = cookie;
    }

    public final void runChain() {
        DismissCallback prev = this.previous;
        if (prev != null) {
            ((DismissChain) prev).runChain();
        }
        this.group.addView(this.cookie);
    }
}
