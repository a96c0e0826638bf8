/*
 * Each layer gets its own instance, which keeps per-gesture state in private fields from one event
 * to the next and reads the layer's gesture state from editor.viewState. ACTION_DOWN records the
 * raw start point. A second finger records baselines. Each ACTION_MOVE either applies a two-finger
 * transform against those baselines through ViewState.applyTransform or translates the layer. Once
 * ACTION_DOWN is taken, every event returns true, so this layer keeps the whole gesture.
 */
package app.graphics

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import ja.burhanrashid52.photoeditor.ViewType
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Touches on one layer: a tap selects it, one finger moves it, two fingers scale and turn it.
 * A touch on a transparent part of the layer (its gesture state says not touchable) passes to the
 * layers below. The editor's listener hears when a move starts, goes on and ends.
 */
class LayerTouchListener(private val editor: PhotoEditor, private val layer: View) : View.OnTouchListener {
    private var lastX = 0f
    private var lastY = 0f
    private var moved = false
    /**
     * These baselines are taken only when exactly two pointers are down. A startSpan of 0 means no
     * two-finger gesture is active.
     */
    private var startSpan = 0f
    private var startAngle = 0f
    private var startScale = 1f
    private var startRotation = 0f
    /**
     * Set when a finger lifts, because pointer 0 may now be the other finger. The next move then
     * resets lastX and lastY instead of jumping the layer by the distance between the fingers.
     */
    private var resync = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val state = editor.viewState.viewStates[layer]
        // Returning false on ACTION_DOWN means the view gets no further events of this gesture,
        // which is how the touch reaches the layers below. A layer with no state entry counts as
        // touchable.
        if (event.actionMasked == MotionEvent.ACTION_DOWN && state != null && !state.touchable) return false
        val type = layer.tag as? ViewType
        val parentScale = editor.photoEditorView.parentLayout.scaleX
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
                moved = false
                editor.inFocusListener?.onStartViewChangeListener(type)
            }
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2) {
                startSpan = span(event)
                startAngle = angle(event)
                startScale = layer.scaleX
                startRotation = layer.rotation
            }
            MotionEvent.ACTION_MOVE -> {
                if (resync) {
                    lastX = event.rawX
                    lastY = event.rawY
                    resync = false
                }
                // After any finger lifts, startSpan is 0, so scaling and turning stay off until a
                // new finger brings the count back to exactly two.
                if (event.pointerCount >= 2 && startSpan > 0f) {
                    val transform = ViewState.ViewTransform()
                    transform.scaleFactor = span(event) / startSpan
                    transform.angleDelta = angle(event) - startAngle
                    ViewState.applyTransform(layer, transform, parentScale, startScale, startRotation)
                } else {
                    // The raw delta is divided by the zoom container's scale because the layer's
                    // translation is in the container's unscaled coordinates. At zoom 2, a 100 px
                    // finger move adds 50, which shows as 100 px on screen.
                    layer.translationX += (event.rawX - lastX) / parentScale
                    layer.translationY += (event.rawY - lastY) / parentScale
                }
                // There is no threshold: any change of raw position marks the touch as moved, and
                // a moved touch does not select the layer on ACTION_UP.
                if (hypot(event.rawX - lastX, event.rawY - lastY) > 0f) moved = true
                lastX = event.rawX
                lastY = event.rawY
                editor.inFocusListener?.onMoveViewChangeListener(type)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                startSpan = 0f
                resync = true
            }
            MotionEvent.ACTION_UP -> {
                if (!moved) {
                    editor.viewState.selectedView = layer
                    editor.inFocusListener?.onInFocusViewChangeListener(layer)
                }
                editor.inFocusListener?.onStopViewChangeListener(type)
            }
            MotionEvent.ACTION_CANCEL -> editor.inFocusListener?.onStopViewChangeListener(type)
        }
        return true
    }

    private fun span(event: MotionEvent) = hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0))

    private fun angle(event: MotionEvent) =
        Math.toDegrees(atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())).toFloat()
}
