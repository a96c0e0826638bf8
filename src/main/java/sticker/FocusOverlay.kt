/*
 * Draws the handles of the focus effect in radial, linear and mirrored modes and turns gestures
 * into new values on focusSettings. Two TransformedVector fields carry the geometry. originalRect
 * holds the focus captured when event.w is true. modifiedRect is rebuilt from it on each later
 * event, changed by the gesture's transform, and written back through setFocusParameters. Drawing
 * reads focusSettings afresh on every frame through modifiedRect. setAnimating(true) holds the
 * handles at full strength; setAnimating(false) restarts a delayed fade whose value scales the
 * stroke alpha.
 */
package sticker

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import license.AppContext
import graphics.FloatRect as FloatRectHolder
import geometry.TransformMatrix
import layerbase.UiLayer
import mathutil.PointMath

import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.f_2
import ly.img.android.pesdk.utils.v0_2
import ly.img.android.pesdk.utils.TransformedVector

import thug.life.photo.sticker.maker.R

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class FocusOverlay(handler: StateHandler) : UiLayer(handler) {
  private val strokePaint: Paint
  /**
   * Runs from 1, with the handles fully drawn, down to 0, where onDrawUI draws nothing at all.
   */
  private var animationProgress = 0f
  private val fadeAnimator: ValueAnimator

  init {
    // Counts from 1 to 0 over 500 ms, starting 2000 ms after start(). Each step stores the value
    // and requests a redraw, so the handles fade smoothly once the delay ends.
    fadeAnimator = ValueAnimator.ofFloat(1f, 0f)
    fadeAnimator.duration = 500
    fadeAnimator.startDelay = 2000
    fadeAnimator.addUpdateListener { animation ->
      animationProgress = animation.animatedValue as Float
      postInvalidateUi()
    }

    strokePaint = Paint().apply {
      style = Paint.Style.STROKE
      // Only the RGB part lasts, because onDrawUI overwrites the alpha before each draw.
      color = 0x60FFFFFF
      isAntiAlias = true
      isFilterBitmap = true
    }
  }

  /**
   * onMotionEvent calls this with true when event.f() is 0 and with false when it is 1. Both paths
   * reset progress to 1. The false path also restarts the fade, so after each such event the
   * handles stay visible for 2000 ms and then fade over 500 ms.
   */
  fun setAnimating(animating: Boolean) {
    if (animating) {
      fadeAnimator.cancel()
      animationProgress = 1f
    } else {
      animationProgress = 1f
      fadeAnimator.cancel()
      fadeAnimator.start()
    }
    postInvalidateUi()
  }

  /**
   * The rect itself is ignored, because updateRects reads the image size from showState on every
   * draw and event.
   */
  override fun setImageRect(imageRect: Rect) {
    postInvalidateUi()
  }

  override fun isRelativeToCrop() = false

  val focusSettings: FocusSettings = handler.k(FocusSettings::class.java)
  private val centerThumb: Bitmap
  private val gradientThumb: Bitmap

  init {
    centerThumb = f_2.c(AppContext.get(), R.drawable.imgly_icon_focus_center_thumb)
    gradientThumb = f_2.c(AppContext.get(), R.drawable.imgly_icon_focus_gradient_thumb)
  }

  /**
   * Scratch matrix shared by rotatePoints and both thumb helpers. Each caller resets it first, so
   * no rotation carries over between calls.
   */
  private val tempMatrix: TransformMatrix = TransformMatrix.obtain()

  /**
   * Rotates the x,y pairs in points by rotation degrees about the given centre, in place, and
   * returns the same array.
   */
  @Synchronized
  fun rotatePoints(centerX: Float, centerY: Float, rotation: Float, points: FloatArray): FloatArray {
    tempMatrix.reset()
    tempMatrix.setRotate(rotation, centerX, centerY)
    tempMatrix.mapPoints(points)
    return points
  }

  /**
   * Each half-size is the thumb's own half-size capped at radius, so a small focus shrinks the
   * thumb. For example, a 64 px wide thumb with radius 20 is drawn 40 px wide.
   */
  fun drawCenterThumb(canvas: Canvas, centerX: Float, centerY: Float, centerRotation: Float, radius: Float) {
    canvas.save()
    tempMatrix.reset()
    tempMatrix.setRotate(centerRotation, centerX, centerY)
    canvas.concat(tempMatrix)
    val xRadius = min(centerThumb.width / 2f, radius)
    val yRadius = min(centerThumb.height / 2f, radius)
    thumbRect.set(
      centerX - xRadius, centerY - yRadius,
      centerX + xRadius, centerY + yRadius
    )
    canvas.drawBitmap(centerThumb, null, thumbRect, strokePaint)
    canvas.restore()
  }

  fun drawGradientThumb(canvas: Canvas, centerX: Float, centerY: Float, centerRotation: Float, radius: Float, position: Int) {
    canvas.save()
    tempMatrix.reset()
    tempMatrix.setRotate(centerRotation, centerX, centerY)
    canvas.concat(tempMatrix)

    // Offsets run along the unrotated y axis, and the canvas rotation turns them toward the focus
    // angle. With a 30 px tall thumb, radius 100 and centre y 500, position 1 spans y 385 to 415
    // and position 2 spans 370 to 400. Any other value leaves thumbRect as the previous draw set
    // it.
    when (position) {
      1 -> { // thumb centered on the point at the given radius
        thumbRect.set(
          centerX - gradientThumb.width / 2f, centerY - gradientThumb.height / 2f - radius,
          centerX + gradientThumb.width / 2f, centerY + gradientThumb.height / 2f - radius
        )
      }
      2 -> { // thumb placed above the point at the given radius
        thumbRect.set(
          centerX - gradientThumb.width / 2f, centerY - gradientThumb.height - radius,
          centerX + gradientThumb.width / 2f, centerY - radius
        )
      }
    }

    canvas.drawBitmap(gradientThumb, null, thumbRect, strokePaint)
    canvas.restore()
  }


  private val thumbRect = RectF()
  /**
   * modifiedRect is the working copy used for drawing and for the gesture result; originalRect
   * stays fixed during a gesture.
   */
  private val originalRect = TransformedVector()
  private val modifiedRect = TransformedVector()
  /**
   * Set when event.w is true: 3 for a touch near an outer-radius thumb, 2 near the inner edge in
   * radial or mirrored mode, and 1 otherwise, which moves, rotates and scales the whole focus.
   */
  private var dragState: Int = 1

  /**
   * Gives both vectors the current transform and image size. It runs before every draw and motion
   * event, so screen positions follow zoom and pan.
   */
  fun updateRects() {
    val imageRect = showState.imageRectValue
    originalRect.setTransformation(transform, imageRect.width().toDouble(), imageRect.height().toDouble())
    modifiedRect.setTransformation(transform, imageRect.width().toDouble(), imageRect.height().toDouble())
  }

  override fun onActivated() {
    super.onActivated()
    postInvalidateUi()
  }

  override fun onDeactivated() {
    super.onDeactivated()
    postInvalidateUi()
  }

  override fun onDrawUI(canvas: Canvas) {
    if (isEnabled && SUPPORTED_MODES.contains(focusSettings.focusMode)) {
      updateRects()

      // The settings are read fresh each frame, so the drawing matches values written by
      // onMotionEvent or by any other caller.
      modifiedRect.setRelativeSourceFocus(
        focusSettings.focusX, focusSettings.focusY,
        focusSettings.getFocusInnerRadius(), focusSettings.getFocusOuterRadius(), focusSettings.focusAngle
      )

      val centerX = modifiedRect.getDestinationPositionX()
      val centerY = modifiedRect.getDestinationPositionY()
      val centerRotation = modifiedRect.getDestinationRotationRaw()
      // Width holds the inner radius and height the outer radius, both in screen pixels.
      val centerRadius = modifiedRect.getDestinationWidth()
      val outerRadius = modifiedRect.getDestinationHeight()

      if (animationProgress > 0f) {
        strokePaint.strokeWidth = 2 * uiDensity
        // Halfway through the fade, progress 0.5 gives alpha 64. The thumb bitmaps are drawn with
        // this same paint and fade with it.
        strokePaint.alpha = (128 * animationProgress).roundToInt()

        when (focusSettings.focusMode) {
          FocusSettings.MODE.RADIAL -> {
            ovalRect.set(centerX - centerRadius, centerY - centerRadius, centerX + centerRadius, centerY + centerRadius)
            canvas.drawOval(ovalRect, strokePaint)

            drawCenterThumb(canvas, centerX, centerY, centerRotation, centerRadius)
            drawGradientThumb(canvas, centerX, centerY, centerRotation, outerRadius, 2)
            // The second gradient thumb, turned 180 degrees, sits on the opposite side of the
            // centre, so both ends of the outer radius get a handle.
            drawGradientThumb(canvas, centerX, centerY, centerRotation + 180, outerRadius, 2)
          }
          FocusSettings.MODE.LINEAR -> {
            // Five times the stage's longer side pushes the line past any visible edge. A 1080 x
            // 1920 stage gives 9600 px on each side of the centre.
            val boundsLength = max(stageRect.width(), stageRect.height()) * 5f
            val points = floatArrayOf(
              centerX - boundsLength, centerY,
              centerX + boundsLength, centerY
            )
            rotatePoints(centerX, centerY, centerRotation, points)

            drawCenterThumb(canvas, centerX, centerY, centerRotation, centerRadius)
            canvas.drawLine(points[0], points[1], points[2], points[3], strokePaint)
            drawGradientThumb(canvas, centerX, centerY, centerRotation, outerRadius, 1)
          }
          FocusSettings.MODE.MIRRORED -> {
            val boundsLength = max(stageRect.width(), stageRect.height()) * 5f

            val points = floatArrayOf(
              centerX - boundsLength, centerY - centerRadius,
              centerX + boundsLength, centerY - centerRadius,

              centerX - boundsLength, centerY + centerRadius,
              centerX + boundsLength, centerY + centerRadius
            )

            rotatePoints(centerX, centerY, centerRotation, points)

            canvas.drawLine(points[0], points[1], points[2], points[3], strokePaint)
            canvas.drawLine(points[4], points[5], points[6], points[7], strokePaint)

            drawCenterThumb(canvas, centerX, centerY, centerRotation, centerRadius)
            drawGradientThumb(canvas, centerX, centerY, centerRotation, outerRadius, 2)
            drawGradientThumb(canvas, centerX, centerY, centerRotation + 180, outerRadius, 2)
          }
          else -> {}
        }
      }

    }
  }


  /**
   * When event.w is true, the current settings are captured and dragState is chosen. Otherwise the
   * gesture transform is applied to the captured state and written back to focusSettings.
   */
  override fun onMotionEvent(event: v0_2) {
    if (isEnabled && SUPPORTED_MODES.contains(focusSettings.focusMode)) {

      when (event.f()) {
        0 -> {
          setAnimating(true)
        }

        1 -> {
          setAnimating(false)
        }
      }

      updateRects()

      val screenEvent = event.y

      if (event.w) {
        originalRect.setRelativeSourceFocus(
          focusSettings.focusX, focusSettings.focusY,
          focusSettings.getFocusInnerRadius(), focusSettings.getFocusOuterRadius(), focusSettings.focusAngle
        )

        // Hit-testing runs only when event.n() is 1. For other values, dragState keeps whatever an
        // earlier event chose.
        if (event.n() == 1) {
          val position = screenEvent.q()

          val centerX = originalRect.getDestinationPositionX()
          val centerY = originalRect.getDestinationPositionY()
          val centerRotation = originalRect.getDestinationRotationRaw()

          // The two points lie at the outer radius on each side of the centre, which is where the
          // gradient thumbs are drawn once rotated.
          val centerTopBottom = floatArrayOf(
            originalRect.getDestinationPositionX(), originalRect.getDestinationPositionY() - originalRect.getDestinationHeight(), originalRect.getDestinationPositionX(), originalRect.getDestinationPositionY() + originalRect.getDestinationHeight()
          )

          rotatePoints(centerX, centerY, centerRotation, centerTopBottom)

          val centerTouchDistance = PointMath.distance(position[0], position[1], centerTopBottom[0], centerTopBottom[1])
          val topTouchDistance = PointMath.distance(position[0], position[1], centerTopBottom[2], centerTopBottom[3])

          // Linear mode draws one gradient thumb, at the first point, so only that point counts;
          // the other modes accept either end.
          val touchDistance: Float = if (focusSettings.focusMode != FocusSettings.MODE.LINEAR) {
            min(topTouchDistance, centerTouchDistance)
          } else {
            centerTouchDistance
          }

          // With the 24 dp slop and a density of 2, any touch within 48 px of a thumb point
          // selects the outer-radius drag.
          if (touchDistance <= touchSlopDp * uiDensity) {
            dragState = 3
          } else {
            var nearInterEdge = false
            when (focusSettings.focusMode) {
              FocusSettings.MODE.RADIAL -> {
                // A touch is near the circle when its distance from the centre differs from the
                // inner radius by at most the slop. Example: radius 100 and a touch 130 px away
                // give 30, which is within a 48 px slop.
                nearInterEdge =
                  abs(originalRect.getDestinationWidth() - PointMath.distance(position[0], position[1], originalRect.getDestinationPositionX(), originalRect.getDestinationPositionY())) <= touchSlopDp * uiDensity
              }
              FocusSettings.MODE.MIRRORED -> {
                val dragPoint = floatArrayOf(
                  position[0], position[1]
                )

                // Undoing the rotation lays both lines horizontal, so only the touch's y offset
                // from the centre matters.
                rotatePoints(
                  originalRect.getDestinationPositionX(), originalRect.getDestinationPositionY(), -originalRect.getDestinationRotationRaw(), dragPoint
                )

                val top = dragPoint[1] - originalRect.getDestinationPositionY()

                // This is the distance to the nearer line, at centre y minus or plus the inner
                // radius. Inner radius 100 and a touch 90 px above the centre give min(10, 190) =
                // 10.
                val distance = min(abs(originalRect.getDestinationWidth() + top), abs(dragPoint[1] - originalRect.getDestinationPositionY() - originalRect.getDestinationWidth()))
                nearInterEdge = touchSlopDp * uiDensity >= distance
              }
              else -> {
              }
            }

            if (nearInterEdge) {
              dragState = 2
            } else {
              dragState = 1
            }
          }


          // Reads as (dragState 2 in radial mode) or dragState 3. Only in those cases is the focus
          // centre passed to screenEvent.D, both here and on every later event.
          if (dragState == 2 && focusSettings.focusMode == FocusSettings.MODE.RADIAL || dragState == 3) {
            screenEvent.D(originalRect.getDestinationPositionX(), originalRect.getDestinationPositionY())
          }
        }
      } else {
        // Rebuilding from originalRect each time applies the transform from A() to the geometry
        // captured when event.w was true. It is never stacked on the previous event's result.
        modifiedRect.setSourceFocus(
          originalRect.getSourcePositionX(), originalRect.getSourcePositionY(), originalRect.getSourceWidth(),
          originalRect.getSourceHeight(), originalRect.getSourceRotationRaw()
        )

        if (dragState == 2 && focusSettings.focusMode == FocusSettings.MODE.RADIAL || dragState == 3) {
          screenEvent.D(originalRect.getDestinationPositionX(), originalRect.getDestinationPositionY())
        }

        val eventTransform = screenEvent.A()

        if (dragState == 3) {
          // Outer-thumb drag changes the rotation and the outer radius. In linear mode the inner
          // radius is forced to half the outer one, so 200 gives 100.
          modifiedRect.setDestinationRotation(modifiedRect.getDestinationRotationRaw() + eventTransform.w)
          modifiedRect.setDestinationHeight(modifiedRect.getDestinationHeight() + eventTransform.v)
          if (focusSettings.focusMode == FocusSettings.MODE.LINEAR) {
            modifiedRect.setDestinationWidth(modifiedRect.getDestinationHeight() / 2)
          }
        } else if (dragState == 2) {
          if (focusSettings.focusMode == FocusSettings.MODE.RADIAL) {
            modifiedRect.setDestinationWidth(modifiedRect.getDestinationWidth() + eventTransform.v)
          } else if (focusSettings.focusMode == FocusSettings.MODE.MIRRORED) {
            val centerX = originalRect.getDestinationPositionX()
            val centerY = originalRect.getDestinationPositionY()
            // The points are turned back by the focus rotation, as adjusted by transform, so their
            // y values measure movement across the two lines.
            val rotation = transform.getAdjustedRotation(-originalRect.getDestinationRotationRaw())
            val points = floatArrayOf(eventTransform.A, eventTransform.B, eventTransform.C, eventTransform.D)

            rotatePoints(centerX, centerY, rotation, points)

            // The sign depends on which side of the centre points[3] lands, flipped again when
            // transform.isRotated(). Example: centre y 600, points[1] 500, points[3] 480, not
            // rotated. Then 480 < 600 is true, so v = 480 - 500 = -20 and the inner radius shrinks
            // by 20.
            val v = if (points[3] < originalRect.getDestinationPositionY() != transform.isRotated()) {
              points[3] - points[1]
            } else {
              points[1] - points[3]
            }
            modifiedRect.setDestinationWidth(modifiedRect.getDestinationWidth() + v)
          }
        } else {
          // Whole-focus drag applies translation, rotation and scale z from the gesture. The scale
          // multiplies both radii, so z of 1.5 turns 100 and 200 into 150 and 300.
          modifiedRect.translatePosition(eventTransform.x, eventTransform.y)
          modifiedRect.setDestinationRotation(modifiedRect.getDestinationRotationRaw() + eventTransform.w)
          modifiedRect.setDestinationWidth(modifiedRect.getDestinationWidth() * eventTransform.z)
          modifiedRect.setDestinationHeight(modifiedRect.getDestinationHeight() * eventTransform.z)

          val bounds = FloatRectHolder.obtain()

          showState.mapRect(transform, bounds)

          // The centre is kept inside the bounds filled by showState.mapRect.
          val x: Float = modifiedRect.getDestinationPositionX().coerceIn(bounds.left, bounds.right)
          val y2: Float = modifiedRect.getDestinationPositionY().coerceIn(bounds.top, bounds.bottom)

          val dx = x - modifiedRect.getDestinationPositionX()
          val dy = y2 - modifiedRect.getDestinationPositionY()

          // Shifting originalRect by the same clamp amount keeps later events, which restart from
          // originalRect, from jumping back past the edge. For example, a right bound of 1000 and
          // a centre at 1040 give dx = -40.
          if (dx != 0.0f || dy != 0.0f) {
            originalRect.setDestinationPosition(originalRect.getDestinationPositionX() + dx, originalRect.getDestinationPositionY() + dy)
          }
          modifiedRect.setDestinationPosition(x, y2)

          bounds.recycle()
        }

        // The result is stored in image-relative form, and onDrawUI draws from these settings on
        // the next frame.
        focusSettings.setFocusParameters(
          modifiedRect.getSourcePositionXNormalized(), modifiedRect.getSourcePositionYNormalized(), modifiedRect.getSourceRotationRaw(),
          modifiedRect.getSourceWidthNormalized(), modifiedRect.getSourceOuterRadiusNormalized()
        )
        eventTransform.a()
      }
      screenEvent.a()
      postInvalidateUi()
    }
  }

  override fun doRespondOnClick(event: v0_2) : Boolean {
    return false
  }


  public override fun onShowStateChanged(state: EditorShowState) {
    super.onShowStateChanged(state)
  }

  /**
   * Every FocusOverlay equals every other and all share one hash code, so any two instances count
   * as the same layer in a set or lookup.
   */
  override fun equals(other: Any?): Boolean {
    return other != null && other.javaClass == FocusOverlay::class.java
  }

  override fun hashCode(): Int {
    return FocusOverlay::class.java.hashCode()
  }

  companion object {
    /**
     * onDrawUI and onMotionEvent do nothing for any mode outside this list.
     */
    private val SUPPORTED_MODES = ArrayList<FocusSettings.MODE>()
    private val touchSlopDp = 24f

    init {
      SUPPORTED_MODES.add(FocusSettings.MODE.LINEAR)
      SUPPORTED_MODES.add(FocusSettings.MODE.MIRRORED)
      SUPPORTED_MODES.add(FocusSettings.MODE.RADIAL)
    }
  }

  private val ovalRect = RectF()
}

/*
 * The focus geometry is kept in a TransformedVector: the centre position, the rotation, the inner
 * radius as its width and the outer radius as its height, on the image (source) and on the screen
 * (destination).
 */
private fun TransformedVector.setSourceFocus(x: Float, y: Float, innerRadius: Float, outerRadius: Float, rotation: Float) {
  setPositionRaw(x, y, sourceRotation = rotation)
  setSourceWidth(innerRadius)
  setSourceHeight(outerRadius)
}

/** Sets the source focus from values relative to the image (positions per axis, radii per shorter side). */
private fun TransformedVector.setRelativeSourceFocus(x: Double, y: Double, innerRadius: Double, outerRadius: Double, rotation: Float) {
  setSourceFocus(
    (x * sourceContextWidth).toFloat(), (y * sourceContextHeight).toFloat(),
    (innerRadius * getMinScale()).toFloat(), (outerRadius * getMinScale()).toFloat(), rotation
  )
}

/**
 * Reverses the scaling in setRelativeSourceFocus: an outer radius of 300 with a min scale of 1000
 * gives 0.3.
 */
private fun TransformedVector.getSourceOuterRadiusNormalized(): Double = getSourceHeight() / getMinScale()

/**
 * Reaches an absolute point through a relative translation: moving from (100, 200) to (130, 180)
 * translates by (30, -20).
 */
private fun TransformedVector.setDestinationPosition(x: Float, y: Float) {
  translatePosition(x - getDestinationPositionX(), y - getDestinationPositionY())
}
