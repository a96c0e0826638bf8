/*
 * On each animation frame, casts the animator's current value to PooledMatrix and stores it as the
 * show state's transform. It then dispatches the TRANSFORMATION event.
 */
package app.save

import android.animation.ValueAnimator
import graphics.PooledMatrix
import ly.img.android.pesdk.backend.model.state.EditorShowState

class TransformationUpdateListener(
    val showState: EditorShowState,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        showState.transformMatrix = animation.animatedValue as PooledMatrix
        showState.b("EditorShowState.TRANSFORMATION", false)
    }
}
