/*
 * Lets the user rotate and scale an editor graphic by dragging any of its four corner handles.
 * setupHandleTouchListeners routes all four handles to onHandleTouch, which reads the graphic's
 * entry in the PhotoEditor's viewStates map. On press, it hides the other handles, finds the
 * pressed corner's position and works out the graphic's centre in raw screen coordinates. It
 * stores the press distance and angle around that centre and the layer's starting scale and
 * rotation. Each move turns the new distance ratio and angle change into a
 * ViewState.ViewTransform, and the caller's callbacks receive the graphic's ViewType tag at down,
 * move and up.
 */
package app.sticker2

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import app.graphics.EditorCallbacks
import app.graphics.PhotoEditor
import app.graphics.ViewState
import app.graphics.parentLayout
import ja.burhanrashid52.photoeditor.ViewType
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import thug.life.photo.sticker.maker.R

/**
 * The three callbacks get the touched graphic's tag cast to ViewType, so that cast fails for
 * graphics whose tag is not a ViewType.
 */
class HandleController(
    val editor: EditorCallbacks,
    val onHandleDown: (ViewType) -> Unit,
    val onHandleMove: (ViewType) -> Unit,
    val onHandleUp: (ViewType) -> Unit
) {
    /**
     * Names a corner both to choose the corner math in onHandleTouch and to mark the one handle
     * hideHandles leaves visible.
     */
    enum class Handle { TOP_RIGHT, TOP_LEFT, BOTTOM_RIGHT, BOTTOM_LEFT }



    /**
     * The view must contain all four handle ids, since each lookup result is used without a null
     * check.
     */
    fun setupHandleTouchListeners(view: View) {
        val imgIcRotate = view.findViewById<ImageView>(R.id.imgHandleTopLeft)
        // Each listener passes the graphic root view rather than the handle, because that root
        // view is the key for the state lookup.
        imgIcRotate.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                return onHandleTouch(Handle.TOP_LEFT, imgIcRotate, view, event)
            }
        })

        val imgIcResize = view.findViewById<ImageView>(R.id.imgHandleTopRight)
        imgIcResize.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                return onHandleTouch(Handle.TOP_RIGHT, imgIcResize, view, event)
            }
        })

        val imgIcRotate2 = view.findViewById<ImageView>(R.id.imgHandleBottomLeft)
        imgIcRotate2.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                return onHandleTouch(Handle.BOTTOM_LEFT, imgIcRotate2, view, event)
            }
        })

        val imgIcResize2 = view.findViewById<ImageView>(R.id.imgHandleBottomRight)
        imgIcResize2.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                return onHandleTouch(Handle.BOTTOM_RIGHT, imgIcResize2, view, event)
            }
        })
    }


    fun onHandleTouch(position: Handle, imgRotate: ImageView, graphicRootView: View, event: MotionEvent): Boolean {
        // Casts editor to PhotoEditor, and returns false so the event is not consumed if the
        // graphic has no stored state.
        val handleHandler = (editor as PhotoEditor).viewState.viewStates[graphicRootView] ?: return false

        // ANDing action with actionMasked gives actionMasked, so the pointer-index bits are
        // dropped.
        when (event.action and event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A handle that is not visible refuses the press, returning false.
                if (imgRotate.visibility != View.VISIBLE) return false
                handleHandler.scaleXFlip = handleHandler.editorView.parentLayout.scaleX
                handleHandler.centerX = (handleHandler.layerView!!.left + handleHandler.layerView!!.right) / 2.0f
                handleHandler.centerY = (handleHandler.layerView!!.top + handleHandler.layerView!!.bottom) / 2.0f
                handleHandler.heightScaleClosest = handleHandler.layerView!!.height * handleHandler.scaleXFlip
                handleHandler.widthScaleClosest = handleHandler.layerView!!.width * handleHandler.scaleXFlip


                val cx = handleHandler.centerX.toDouble()
                val cy = handleHandler.centerY.toDouble()
                val diagonal = Math.hypot(
                    handleHandler.widthScaleClosest.toDouble(),
                    handleHandler.heightScaleClosest.toDouble()
                )
                // Half the diagonal times the layer scale is the distance from the centre to any
                // corner.
                val linkLength = diagonal / 2f * handleHandler.layerView!!.scaleX
                // Adds the parent's rotation so the corner is found at its on-screen angle.
                val totalAngleDeg = handleHandler.layerView!!.rotation + handleHandler.parentView.rotation
                val angleRad = Math.toRadians(totalAngleDeg.toDouble())
                // The angle between the width axis and the diagonal, which is added to or
                // subtracted from the rotation to reach each corner.
                val diagAngle = atan2(
                    handleHandler.heightScaleClosest.toDouble(),
                    handleHandler.widthScaleClosest.toDouble()
                )

                when (position) {
                    // Example with no rotation and scale 1: a 200x100 layer centred at (300,200)
                    // gives L=111.8 and diagAngle=0.4636. The angle is -0.4636, so the corner is
                    // (300+100, 200-50) = (400,150), the top-right corner.
                    Handle.TOP_RIGHT -> {
                        hideHandles(graphicRootView, setOf(Handle.TOP_RIGHT))
                        val diagTopLeftAngle = angleRad - diagAngle
                        handleHandler.xClosestTemp = (cx + linkLength * cos(diagTopLeftAngle)).toFloat()
                        handleHandler.yClosestTemp = (cy + linkLength * sin(diagTopLeftAngle)).toFloat()
                    }

                    // At rotation 0, subtracting the (+cos,+sin) offset yields (-x,-y) from
                    // centre, the top-left corner.
                    Handle.TOP_LEFT -> {
                        hideHandles(graphicRootView, setOf(Handle.TOP_LEFT))
                        val diagBottomRightAngle = angleRad + diagAngle
                        handleHandler.xClosestTemp = (cx - linkLength * cos(diagBottomRightAngle)).toFloat()
                        handleHandler.yClosestTemp = (cy - linkLength * sin(diagBottomRightAngle)).toFloat()
                    }

                    Handle.BOTTOM_RIGHT -> {
                        hideHandles(graphicRootView, setOf(Handle.BOTTOM_RIGHT))
                        val diagTopRightAngle = angleRad + diagAngle
                        handleHandler.xClosestTemp = (cx + linkLength * cos(diagTopRightAngle)).toFloat()
                        handleHandler.yClosestTemp = (cy + linkLength * sin(diagTopRightAngle)).toFloat()
                    }

                    // At rotation 0, subtracting cos and sin of -diagAngle yields (-x,+y), the
                    // bottom-left corner.
                    Handle.BOTTOM_LEFT -> {
                        hideHandles(graphicRootView, setOf(Handle.BOTTOM_LEFT))
                        val diagBottomLeftAngle = angleRad - diagAngle
                        handleHandler.xClosestTemp = (cx - linkLength * cos(diagBottomLeftAngle)).toFloat()
                        handleHandler.yClosestTemp = (cy - linkLength * sin(diagBottomLeftAngle)).toFloat()
                    }
                }

                // Assumes the finger is on the corner, so the finger-to-corner offset moves the
                // centre into raw screen coordinates. With the example corner (400,150) and a
                // touch at (450,350), the pivot is (350,400).
                handleHandler.xRotate = event.rawX - handleHandler.xClosestTemp + handleHandler.centerX
                handleHandler.yRotate = event.rawY - handleHandler.yClosestTemp + handleHandler.centerY
                // Distance from the finger to the pivot. In the example it is
                // hypot(100,-50)=111.8, which equals the corner distance.
                handleHandler.touchDistance = Math.hypot(
                    (event.rawX - handleHandler.xRotate).toDouble(),
                    (event.rawY - handleHandler.yRotate).toDouble()
                ).toFloat()
                // The finger's angle around the pivot, in degrees, used as the zero for later
                // rotation deltas.
                handleHandler.touchAngle = Math.toDegrees(
                    Math.atan2(
                        (event.rawY - handleHandler.yRotate).toDouble(),
                        (event.rawX - handleHandler.xRotate).toDouble()
                    )
                ).toFloat()
                // Moves are measured against the press, so the layer's scale and rotation at press
                // time are kept as the baseline for applyTransform.
                handleHandler.startScale = handleHandler.layerView!!.scaleX
                handleHandler.startRotation = handleHandler.layerView!!.rotation
                onHandleDown(graphicRootView.tag as ViewType)
            }

            MotionEvent.ACTION_MOVE -> {
                val newDistance = Math.hypot(
                    (event.rawX - handleHandler.xRotate).toDouble(),
                    (event.rawY - handleHandler.yRotate).toDouble()
                ).toFloat()
                val newAngle = Math.toDegrees(
                    Math.atan2(
                        (event.rawY - handleHandler.yRotate).toDouble(),
                        (event.rawX - handleHandler.xRotate).toDouble()
                    )
                ).toFloat()
                // The scale factor is relative to the press distance: dragging from 111.8 to 223.6
                // pixels from the pivot gives 2. touchDistance is zero only for a zero-sized
                // layer.
                val sx: Float = newDistance / handleHandler.touchDistance
                val transform = ViewState.ViewTransform()
                transform.scaleFactor = sx
                // The angle change since the press in degrees, with no wrapping across the ±180
                // boundary of atan2.
                transform.angleDelta = newAngle - handleHandler.touchAngle
                ViewState.applyTransform(
                    handleHandler.layerView!!,
                    transform,
                    handleHandler.editorView.parentLayout.scaleX,
                    handleHandler.startScale,
                    handleHandler.startRotation
                )

                onHandleMove(graphicRootView.tag as ViewType)
            }

            // Handles hidden at DOWN are not shown again here. ACTION_CANCEL is treated like
            // ACTION_UP, so onHandleUp is called for it too.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                onHandleUp(graphicRootView.tag as ViewType)
            }

            else -> return false
        }
        // Returning true consumes the event, so later move and up events of the gesture reach this
        // handler.
        return true
    }

    /**
     * Makes every handle not in the set invisible. Handles in the set keep whatever visibility
     * they had.
     */
    fun hideHandles(graphicRootView: View, excludeHandles: Set<Handle>) {
        if (!excludeHandles.contains(Handle.TOP_LEFT)) {
            val imgHandleTopLeft = graphicRootView.findViewById<ImageView>(R.id.imgHandleTopLeft)
            imgHandleTopLeft.visibility = View.INVISIBLE
        }
        if (!excludeHandles.contains(Handle.TOP_RIGHT)) {
            val imgHandleTopLeft = graphicRootView.findViewById<ImageView>(R.id.imgHandleTopRight)
            imgHandleTopLeft.visibility = View.INVISIBLE
        }
        if (!excludeHandles.contains(Handle.BOTTOM_LEFT)) {
            val imgHandleTopLeft = graphicRootView.findViewById<ImageView>(R.id.imgHandleBottomLeft)
            imgHandleTopLeft.visibility = View.INVISIBLE
        }
        if (!excludeHandles.contains(Handle.BOTTOM_RIGHT)) {
            val imgHandleTopLeft = graphicRootView.findViewById<ImageView>(R.id.imgHandleBottomRight)
            imgHandleTopLeft.visibility = View.INVISIBLE
        }
    }

    /**
     * Sets all four handles back to visible, undoing hideHandles.
     */
    fun showHandles(view: View) {
        val imgIcRotate = view.findViewById<ImageView>(R.id.imgHandleTopLeft)
        val imgIcDelete = view.findViewById<ImageView>(R.id.imgHandleTopRight)
        val imgIcRotate2 = view.findViewById<ImageView>(R.id.imgHandleBottomLeft)
        val imgIcResize2 = view.findViewById<ImageView>(R.id.imgHandleBottomRight)

        imgIcRotate.visibility = View.VISIBLE
        imgIcDelete.visibility = View.VISIBLE
        imgIcRotate2.visibility = View.VISIBLE
        imgIcResize2.visibility = View.VISIBLE
    }



    fun scaleHandles(view: View) {

        val imgIcRotate = view.findViewById<ImageView>(R.id.imgHandleTopLeft)
        val imgIcDelete = view.findViewById<ImageView>(R.id.imgHandleTopRight)
        val imgIcRotate2 = view.findViewById<ImageView>(R.id.imgHandleBottomLeft)
        val imgIcResize2 = view.findViewById<ImageView>(R.id.imgHandleBottomRight)

        val currentScale = view.scaleX
        // Example: a view scale of 0.6 gives an offset of 0.4 and a handle scale of 1.4. Scales of
        // 1 or more leave the handle scales unchanged.
        if (currentScale < 1f) {
            // Counter-scale the handles so they keep a usable size on shrunken views
            val offset = 1f - currentScale
            val fixedScale = 1f + offset
            imgIcRotate?.scaleX = fixedScale
            imgIcRotate?.scaleY = fixedScale
            imgIcDelete?.scaleX = fixedScale
            imgIcDelete?.scaleY = fixedScale
            imgIcRotate2?.scaleX = fixedScale
            imgIcRotate2?.scaleY = fixedScale
            imgIcResize2?.scaleX = fixedScale
            imgIcResize2?.scaleY = fixedScale
        }

    }
}
