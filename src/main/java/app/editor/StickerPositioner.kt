/*
 * Places a sticker view so that its size and angle account for the photo editor's current zoom,
 * pan and rotation. positionView reads the parent layout's scale and translation and the canvas
 * layout's rotation. It passes a counter-scale and counter-rotation to ViewState.applyTransform
 * and then sets the view's translation. distance is a plain Euclidean helper.
 */
package app.editor

import android.graphics.PointF
import android.view.View
import app.graphics.ViewState
import app.graphics.canvasLayout
import app.graphics.parentLayout
import ja.burhanrashid52.photoeditor.PhotoEditorView
import kotlin.math.max

class StickerPositioner(photoEditorView: PhotoEditorView) {
        val sizeLimit = 350
        var initialScale = 0f
        val photoEditorView: PhotoEditorView?
        var startPoint: PointF? = null
        var endPoint: PointF? = null
        var centerPoint: PointF? = null
        var pivotPoint: PointF? = null

        /** The face found in the photo: its roll angle and landmark points, null without a face. */
        var faceRotation = 0f
        var mouthPosition: PointF? = null
        var rightEyePosition: PointF? = null
        var leftEyePosition: PointF? = null
        var nosePosition: PointF? = null
    init {
        this.photoEditorView = photoEditorView
        }

        fun positionView(view: View) {

            val viewTransform = ViewState.ViewTransform()
            // The constructor always assigns photoEditorView, so !! cannot fail here.
            val parentLayout = photoEditorView!!.parentLayout
            val canvasLayout = photoEditorView!!.canvasLayout
           // Stickers shrink as the parent zooms in, with a floor of 0.2. A scaleX of 1 gives 1, 2
           // gives 0.667, and 4 gives 0.2 after clamping from 0.
           viewTransform.scale = max(0.2f, 1f -(parentLayout.scaleX - 1f) * 1f / 3f )
            // Counter-rotates so the sticker stays upright on a rotated canvas.
            viewTransform.rotation = -canvasLayout.rotation;

            ViewState.applyTransform(
                view,
                viewTransform,
                parentLayout.scaleX,
                view.scaleX,
                view.rotation
            )
            // Divides the parent's pan by its scale to get canvas units, then adds
            // sizeLimit/2*(scale-1). For example, a pan of -300 at parent scale 2 with view scale
            // 0.667 gives 150 - 58.3 ≈ 91.7.
            view.translationX = (-parentLayout.translationX/parentLayout.scaleX)+(sizeLimit/2f)*((view.scaleX-1f))
            view.translationY = (-parentLayout.translationY/parentLayout.scaleY)+(sizeLimit/2f)*((view.scaleY-1f))
        }

    //use the pythagorean theory
    fun distance(x1: Double, y1: Double, x2: Double, y2: Double): Double {
        return Math.sqrt(Math.pow(y2 - y1, 2.0) + Math.pow(x2 - x1, 2.0));
    }

}
