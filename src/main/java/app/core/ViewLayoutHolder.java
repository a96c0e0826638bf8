/*
 * Mutable per-view layout state: a laid-out flag, a ViewRect, and a weakly held global layout
 * listener.
 */
package app.core;

import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public final class ViewLayoutHolder {
    public boolean isLaidOut;
    public WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listener;
    public ViewRect viewRect;

    public interface Callback {
    }
}
