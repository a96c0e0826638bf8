// Stand-in for an obfuscated helper of the editor SDK (ly.img.android.pesdk.utils.i0_2, not served):
// the animator listener that the tool panels' show/exit animations use. It gives the animated views
// a hardware layer while the animation runs and takes it away when the animation ends or is
// cancelled.
package ly.img.android.pesdk.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class i0_2 extends AnimatorListenerAdapter {

    private final View[] views;

    public i0_2(View... views) {
        this.views = views;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        for (View view : views) {
            if (view != null) view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        for (View view : views) {
            if (view != null) view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
