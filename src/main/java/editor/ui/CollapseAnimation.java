/*
 * Shrinks an ExpandableView from a fixed start height down to nothing as the animation runs, then
 * hides it on the last frame. willChangeBounds returns true, which tells Android the animation
 * changes the view's bounds.
 */
package editor.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import ly.img.android.pesdk.ui.widgets.ExpandableView;

public final class CollapseAnimation extends Animation {
    public final ExpandableView view;
    public final int startHeight;

    public CollapseAnimation(ExpandableView view, int i) {
        this.view = view;
        this.startHeight = i;
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // The height shrinks linearly: with startHeight 200 and interpolatedTime 0.25 the view
        // gets 200 - 50 = 150. Only an exact 1.0 skips the resize and instead sets visibility 8,
        // which is Android's GONE value.
        if (interpolatedTime != 1.0f) {
            this.view.setHeight(this.startHeight - ((int) (((float) this.startHeight) * interpolatedTime)));
        } else {
            this.view.setVisibility(8);
        }
    }
}
