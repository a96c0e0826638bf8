/*
 * A LinearLayout that holds one banner's views and handles its exit, either by timed or explicit
 * dismissal or by a horizontal swipe on its container. dismiss cancels pending handler posts, then
 * removes the view straight away after a swipe or plays the exit animation and removes it when
 * that ends, running the stored DismissChain afterwards. Removal itself is posted 200 ms later on
 * the view's handler. container must be set before a top-gravity layout, and exitAnimation before
 * a non-swipe dismiss.
 */
package app.cookie;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CookieView extends LinearLayout implements View.OnTouchListener {

    public ViewGroup container;

    public TextView titleView;

    public TextView messageView;

    public ImageView iconView;

    public TextView actionView;

    public long durationMillis = 2000L;

    public boolean autoDismiss;

    public int slideInTopRes;

    public int slideInBottomRes;

    public int slideOutTopRes;

    public int slideOutBottomRes;

    public int gravity = 80;

    public boolean dismissing;
    public boolean dismissed;
    /**
     * The no-argument Handler binds to the creating thread's looper, so the view must be built on
     * a looper thread such as the UI thread.
     */
    public Handler handler = new Handler();
    public Animation exitAnimation;
    public boolean touchEnabled;
    public float touchStartX;
    public float viewWidth;
    /**
     * One third of the width, recomputed in onLayout; a drag past it commits the swipe dismissal.
     */
    public float swipeThreshold;
    public boolean swiping;
    public DismissCallback dismissCallback;

    public CookieView(Context context) {
        super(context, null, 0);
    }




    /**
     * The callback is cast to DismissChain, so only that implementation can be run here.
     */
    public final void notifyDismissed() {
        DismissCallback callback = dismissCallback;
        if (callback != null) {
            ((DismissChain) callback).runChain();
        }
    }

    public final void dismiss(DismissCallback callback) {
        dismissed = true;
        // Drops every pending post on this handler, including the timed auto-dismissal.
        handler.removeCallbacksAndMessages(null);
        // A null callback keeps any callback stored earlier instead of clearing it.
        if (callback != null) {
            dismissCallback = callback;
        }
        // After a swipe the view has already slid off screen, so the exit animation is skipped.
        if (swiping) {
            removeFromParent();
            notifyDismissed();
            return;
        }
        final CookieView view = this;
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                view.removeFromParent();
                view.notifyDismissed();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Hiding, removal and the chain notification happen only when this animation ends.
        startAnimation(exitAnimation);
    }

    /**
     * Sizes are applied in pixels, since unit 0 is TypedValue.COMPLEX_UNIT_PX; a missing or zero
     * theme size leaves the text size unchanged.
     */
    public final void applyTextSize(TextView container, int attrId) {
        float size = (float) ThemeUtils.getThemeDimensionPixelSize(getContext(), attrId, 0);
        if (size > (float) 0) {
            container.setTextSize(0, size);
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example: a 900 px wide view gets a 300 px swipe threshold. With top gravity (48), the
        // children are laid out from the top edge down to the container's measured height.
        this.viewWidth = (float) getWidth();
        this.swipeThreshold = viewWidth / (float) 3;
        if (this.gravity == 48) {
            super.onLayout(changed, l, 0, r, container.getMeasuredHeight());
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // While touch is disabled, events are still consumed, so views beneath never receive them.
        if (!touchEnabled)
            return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getRawX();
                return true;
            case MotionEvent.ACTION_UP:
                // Releasing before the threshold springs the container back to x 0 and full
                // opacity over 200 ms.
                if (!swiping) {
                    v.animate().x(0).alpha(1).setDuration(200).start();
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                // Once a swipe is committed, further moves are ignored.
                if (swiping) {
                    return true;
                }
                // Opacity falls with distance: 300 px on a 900 px view gives alpha 1 - 1/3, about
                // 0.67. Moves below the threshold use zero duration, so the view tracks the
                // finger.
                float deltaX = event.getRawX() - touchStartX;
                float alpha = 1 - Math.abs(deltaX / viewWidth);

                long duration = 0;

                // Past the threshold the container is flung a full width in the drag direction and
                // faded out over 200 ms; for example, -350 px on a 900 px view becomes -900 px.
                // The end listener is attached only for this final animation and cleared
                // otherwise.
                if (Math.abs(deltaX) > swipeThreshold) {
                    deltaX = Math.signum(deltaX) * viewWidth;
                    swiping = true;
                    alpha = 0f;
                    duration = 200L;
                }

                v.animate()
                        .setListener(swiping ? new SwipeEndListener(this) : null)
                        .x(deltaX)
                        .alpha(alpha)
                        .setDuration(duration)
                        .start();
                return true;
            default:
                return false;

        }
    }

    /**
     * Because removal is posted on the same handler, clearing that handler's messages within the
     * 200 ms cancels it. When it runs, it does nothing if the view no longer has a parent.
     */
    public final void removeFromParent() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewParent parent = getParent();
                if (parent != null) {
                    clearAnimation();
                    ((ViewGroup) parent).removeView(CookieView.this);
                }
            }
        }, 200L);
    }

}
