package app.graphics

import android.view.View
import ja.burhanrashid52.photoeditor.PhotoEditorView

/**
 * Gesture state of one layer on the canvas: the handle drag under way (pivot, start distance and
 * angle, start scale and rotation) and the cached pixels that decide whether a touch hits it.
 */
class ViewState(val editorView: PhotoEditorView, val parentView: View, var layerView: View?) {
    var scaleXFlip = 1f
    var centerX = 0f
    var centerY = 0f
    var heightScaleClosest = 0f
    var widthScaleClosest = 0f
    var xClosestTemp = 0f
    var yClosestTemp = 0f
    var xRotate = 0f
    var yRotate = 0f
    var touchDistance = 0f
    var touchAngle = 0f
    var startScale = 1f
    var startRotation = 0f

    var touchable = true
    var pixels: IntArray? = null
    var cacheWidth = 0
    var cacheHeight = 0

    /**
     * A change to apply to a layer: a factor on its start scale and an angle added to its start
     * rotation, or, where set, an absolute scale and rotation.
     */
    class ViewTransform {
        var scaleFactor = 1f
        var angleDelta = 0f
        var scale: Float? = null
        var rotation: Float? = null
    }

    companion object {
        private const val MIN_SCALE = 0.1f
        private const val MAX_SCALE = 10f

        /**
         * Scales and turns the layer. Its on-screen scale (its own times the zoom container's,
         * parentScale) stays between 0.1 and 10.
         */
        @JvmStatic
        fun applyTransform(view: View, transform: ViewTransform, parentScale: Float, startScale: Float, startRotation: Float) {
            val scale = ((transform.scale ?: startScale) * transform.scaleFactor)
                .coerceIn(MIN_SCALE / parentScale, MAX_SCALE / parentScale)
            view.scaleX = scale
            view.scaleY = scale
            view.rotation = (transform.rotation ?: startRotation) + transform.angleDelta
        }
    }
}
