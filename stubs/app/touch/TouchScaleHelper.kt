/*
 * Stand-in for the photo-editor SDK's text-design sprite snapping helper (app.touch.TouchScaleHelper):
 * the same snapping as snapping.SnappingHelper under the names the text-design renderer calls.
 */
package app.touch

import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import snapping.SnappingHelper
import android.graphics.RectF

class TouchScaleHelper(
    snapRange: Float,
    paddingLeft: Float,
    paddingTop: Float,
    paddingRight: Float,
    paddingBottom: Float,
    snapToHorizontalCenter: Boolean,
    snapToVerticalCenter: Boolean,
    rotationSnapPoints: FloatArray,
    stateHandler: StateHandler?
) : SnappingHelper(
    snapRange, paddingLeft, paddingTop, paddingRight, paddingBottom,
    snapToHorizontalCenter, snapToVerticalCenter, rotationSnapPoints, stateHandler
) {
    /** The rotation at the start of a gesture, snapped. */
    fun scaleFor(rotation: Float, distance: Float): Float = snapRotation(rotation, distance)

    /** The rotation during a move, snapped unless [skip]. */
    fun rotationFor(rotation: Float, distance: Float, skip: Boolean): Float = snapFormatRotation(rotation, distance, skip)

    fun clampX(x: Float, area: RectF, spriteBounds: RectF): Float = snapFormatX(x, area, spriteBounds)

    fun clampY(y: Float, area: RectF, spriteBounds: RectF): Float = snapFormatY(y, area, spriteBounds)

    fun onTouchReset() = clearGuides()
}
