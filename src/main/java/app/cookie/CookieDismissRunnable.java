/*
 * Carries out the timed auto-dismissal posted by CookieBuilder: it flags the cookie as dismissing,
 * then dismisses it without a callback.
 */
package app.cookie;

public final class CookieDismissRunnable implements Runnable {

    public final CookieView cookie;

    public CookieDismissRunnable(CookieView cookie) {
        this.cookie = cookie;
    }

    @Override
    public final void run() {
        CookieView cookie = this.cookie;
        cookie.dismissing = true;
        cookie.dismiss(null);
    }
}
