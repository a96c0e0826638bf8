/*
 * Animator listener for the brush tool panel: when the animation it is attached to ends, it hides
 * the panel's w member.
 */
package app.editor.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ly.img.android.pesdk.ui.panels.BrushToolPanel;

public final class BrushPanelHideListener extends AnimatorListenerAdapter {
    public final BrushToolPanel panel;

    public BrushPanelHideListener(BrushToolPanel brushToolPanel) {
        this.panel = brushToolPanel;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // 8 is View.GONE, so w stops taking layout space as well as being hidden.
        this.panel.w.setVisibility(8);
    }
}
