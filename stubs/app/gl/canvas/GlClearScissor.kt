/*
 * Stand-in for the photo-editor SDK's clearing scissor: limits GL drawing to a rect of the stage
 * (the layer's crop rect within the requested region) and clears it. A renderer part: Robolectric
 * has no GL, so it only keeps the rect and whether the scissor is on.
 */
package app.gl.canvas

import android.graphics.RectF

open class GlClearScissor {
    val scissorRect = RectF()
    val region = RectF()

    var isEnabled: Boolean = false
        private set

    /** Sets the scissor to [rect] within [region]. */
    fun e(rect: RectF, region: RectF) {
        scissorRect.set(rect)
        this.region.set(region)
    }

    /** Turns the scissor on (and clears the rect). */
    fun d() {
        isEnabled = true
    }

    /** Turns the scissor off. */
    fun c() {
        isEnabled = false
    }
}
