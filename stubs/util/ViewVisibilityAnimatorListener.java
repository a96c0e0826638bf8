/*
 * Stand-in for the photo-editor SDK's view-visibility animator listener: shows the view when a
 * fade starts and hides it once the fade ends fully transparent (OverlayToolPanel's mode bar).
 */
package util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ViewVisibilityAnimatorListener extends AnimatorListenerAdapter {
    private final View view;

    public ViewVisibilityAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(view.getAlpha() == 0f ? View.INVISIBLE : View.VISIBLE);
    }
}
