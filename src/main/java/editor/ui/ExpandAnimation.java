/*
 * Grows an ExpandableView from zero toward a target height as the animation advances, and reports
 * that it changes the view's bounds.
 */
package editor.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import ly.img.android.pesdk.ui.widgets.ExpandableView;

public final class ExpandAnimation extends Animation {
    public final ExpandableView view;
    public final int targetHeight;

    public ExpandAnimation(ExpandableView view, int i) {
        this.view = view;
        this.targetHeight = i;
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Frames before the last scale linearly; for example, targetHeight 300 at interpolatedTime
        // 0.5 gives 150. The exact final frame passes -2 instead of the target height.
        this.view.setHeight(interpolatedTime == 1.0f ? -2 : (int) (((float) this.targetHeight) * interpolatedTime));
    }
}
