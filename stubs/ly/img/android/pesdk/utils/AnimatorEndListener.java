/*
 * Stand-in for the photo-editor SDK's AnimatorEndListener: runs a callback once an animation ends
 * (ImgLyTitleBar removes the old title with it).
 */
package ly.img.android.pesdk.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class AnimatorEndListener extends AnimatorListenerAdapter {
    private final Function0<Unit> onEnd;

    public AnimatorEndListener(Function0<Unit> onEnd) {
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onEnd.invoke();
    }
}
