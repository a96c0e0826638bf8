/*
 * Attached to the canvas, it passes every event to a ScaleGestureDetector first and then handles
 * one-finger panning itself. Both act on the zoom container photoEditorView.parentLayout.
 * panReady, lastX and lastY carry state across events, so panning resumes only after a move seen
 * with a single pointer.
 */
package app.graphics

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.RelativeLayout
import ja.burhanrashid52.photoeditor.PhotoEditorView

/**
 * Zoom and pan of the canvas: two fingers scale the zoom container between 1 and 4, one finger
 * moves it while zoomed in. Nothing moves while the main image is locked. A tap on the canvas
 * clears the selection.
 */
class MultiTouchListener(
    private val photoEditorView: PhotoEditorView,
    private val canvasLayout: RelativeLayout,
    private val viewState: PhotoEditorModel
) : View.OnTouchListener {
    var listener: InFocusListener? = null
    private var lastX = 0f
    private var lastY = 0f
    private var panReady = false
    private val scaleDetector = ScaleGestureDetector(photoEditorView.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val zoom = photoEditorView.parentLayout
            // The new scale is multiplied onto the current one at each callback and then clamped.
            // At 3.5, a factor of 1.2 gives 4.2, which is stored as 4. Back at 1, the translation
            // is cleared so the canvas sits in place again.
            val scale = (zoom.scaleX * detector.scaleFactor).coerceIn(MIN_ZOOM, MAX_ZOOM)
            zoom.scaleX = scale
            zoom.scaleY = scale
            if (scale == MIN_ZOOM) {
                zoom.translationX = 0f
                zoom.translationY = 0f
            }
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // While locked, every event is consumed and neither zoom nor pan runs. Only a new touch
        // still clears the selection.
        if (photoEditorView.lockedZoom) {
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                viewState.selectedView = null
                listener?.onInFocusViewChangeListener(null)
            }
            return true
        }
        scaleDetector.onTouchEvent(event)
        val zoom = photoEditorView.parentLayout
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
                panReady = true
                viewState.selectedView = null
                listener?.onInFocusViewChangeListener(null)
            }
            MotionEvent.ACTION_POINTER_DOWN -> panReady = false
            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount == 1 && panReady && zoom.scaleX > MIN_ZOOM && !scaleDetector.isInProgress) {
                    // There is no division by scale here, because the container's translation is
                    // in its parent's coordinates. The canvas therefore follows the finger one to
                    // one at any zoom.
                    zoom.translationX += event.rawX - lastX
                    zoom.translationY += event.rawY - lastY
                }
                // After a second finger lifts, the first one-pointer move only re-arms panning and
                // refreshes lastX and lastY. The next move then pans from where the remaining
                // finger is.
                panReady = event.pointerCount == 1
                lastX = event.rawX
                lastY = event.rawY
            }
        }
        return true
    }

    private companion object {
        const val MIN_ZOOM = 1f
        const val MAX_ZOOM = 4f
    }
}
