package app.cookie;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends a swipe that flung the cookie off screen: the cookie leaves its parent and its dismiss
 * callback runs.
 */
public final class SwipeEndListener extends AnimatorListenerAdapter {
    public final CookieView cookie;

    public SwipeEndListener(CookieView cookie) {
        this.cookie = cookie;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        cookie.removeFromParent();
        cookie.notifyDismissed();
    }
}
