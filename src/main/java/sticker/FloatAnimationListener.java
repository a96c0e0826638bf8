/*
 * Copies each animation frame's value into the FocusOverlay's animationProgress and then asks the
 * overlay to redraw.
 */
package sticker;

import android.animation.ValueAnimator;

public final class FloatAnimationListener implements ValueAnimator.AnimatorUpdateListener
{

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        FocusOverlay editor = this.editor;
        Object animatedValue = it.getAnimatedValue();
        // A value that is not a Float, null included, becomes 0.0, so this cast cannot fail.
        editor.animationProgress = animatedValue instanceof Float ? ((Float) animatedValue).floatValue() : 0.0F;
        editor.postInvalidateUi();
    }

    public FloatAnimationListener(FocusOverlay editor) {
        this.editor = editor;
    }

    public final FocusOverlay editor;
}
