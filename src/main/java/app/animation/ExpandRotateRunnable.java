/*
 * Rotates the wrapped toggle button from its current angle to 0 degrees when it is checked, or to
 * 180 degrees when it is not, over 500 ms with a bouncing ease, each time run is called.
 */
package app.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.BounceInterpolator;

import ly.img.android.pesdk.ui.activity.widgets.buttons.ExpandToggleButton;

public final class ExpandRotateRunnable implements Runnable {
    public final ExpandToggleButton button;

    public ExpandRotateRunnable(ExpandToggleButton button) {
        this.button = button;
    }


    @Override
    public final void run() {
        ExpandToggleButton it = button;
        boolean isVisible = it.isChecked();
        int backValue = ExpandToggleButton.NONE;
        float buttonRotationBeginValue = it.getRotation();
        // Example: an unchecked button at 0 turns to 180, and once checked it turns back from 180
        // to 0, so the angle follows the checked state.
        float buttonRotationEndValue = isVisible ? 0.0F : 180.0F;

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(it, "rotation", new float[]{buttonRotationBeginValue, buttonRotationEndValue}));
        animatorSet.setDuration((long) 500);
        animatorSet.setInterpolator(new BounceInterpolator());
        animatorSet.start();
    }
}
