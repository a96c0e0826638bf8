package sticker

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import license.AppContext
import geometry.FloatRectHolder
import geometry.TransformMatrix
import layerbase.UiLayer
import mathutil.PointMath

import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.f_2
import ly.img.android.pesdk.utils.v0_2
import ly.img.android.pesdk.utils.w0

import thug.life.photo.sticker.maker.R

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class FocusOverlay(handler: StateHandler) : UiLayer(handler) {
  private val strokePaint: Paint
  private var animationProgress = 0f
  private val fadeAnimator: ValueAnimator

  init {
    // The animation runs from 1 to 0. The guides stay fully visible for 2 s after release, then
    // fade over 500 ms.
    fadeAnimator = ValueAnimator.ofFloat(1f, 0f)
    fadeAnimator.duration = 500
    fadeAnimator.startDelay = 2000
    fadeAnimator.addUpdateListener { animation ->
      animationProgress = animation.animatedValue as Float
      postInvalidateUi()
    }

    strokePaint = Paint().apply {
      style = Paint.Style.STROKE
      color = 0x60FFFFFF
      isAntiAlias = true
      isFilterBitmap = true
    }
  }

  /**
   * While touching, the fade is stopped at full opacity. On release it is cancelled before
   * starting, so a running fade restarts from 1 after the delay.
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

  override fun setImageRect(imageRect: Rect) {
    postInvalidateUi()
  }

  override val isRelativeToCrop = false

  private val focusSettings: FocusSettings = handler.k(FocusSettings::class.java)
  private val centerThumb: Bitmap
  private val gradientThumb: Bitmap

  init {
    centerThumb = f_2.c(AppContext.get(), R.drawable.imgly_icon_focus_center_thumb)
    gradientThumb = f_2.c(AppContext.get(), R.drawable.imgly_icon_focus_gradient_thumb)
  }

  private val tempMatrix: TransformMatrix = TransformMatrix.obtain()

  @Synchronized
  fun rotatePoints(centerX: Float, centerY: Float, rotation: Float, points: FloatArray): FloatArray {
    tempMatrix.reset()
    tempMatrix.setRotate(rotation, centerX, centerY)
    tempMatrix.mapPoints(points)
    return points
  }

  fun drawCenterThumb(canvas: Canvas, centerX: Float, centerY: Float, centerRotation: Float, radius: Float) {
    canvas.save()
    tempMatrix.reset()
    tempMatrix.setRotate(centerRotation, centerX, centerY)
    canvas.concat(tempMatrix)
    // The thumb is capped at the radius so it never exceeds the circle. For example, a 64 px thumb
    // with radius 20 is drawn 40 px wide.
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
  private val originalRect = w0.Q.a()
  private val modifiedRect = w0.Q.a()
  private var dragState: Int = 1

  fun updateRects() {
    val imageRect = showState.G()
    originalRect.d0(transform, imageRect.width().toFloat(), imageRect.height().toFloat())
    modifiedRect.d0(transform, imageRect.width().toFloat(), imageRect.height().toFloat())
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
    if (isEnabled && SUPPORTED_MODES.contains(focusSettings.h0())) {
      updateRects()

      modifiedRect.U(
        focusSettings.j0(), focusSettings.k0(),
        focusSettings.g0(), focusSettings.i0(), focusSettings.f0()
      )

      val centerX = modifiedRect.n()
      val centerY = modifiedRect.q()
      val centerRotation = modifiedRect.t()
      val centerRadius = modifiedRect.u()
      val outerRadius = modifiedRect.d()

      if (animationProgress > 0f) {
        strokePaint.strokeWidth = 2 * uiDensity
        // This alpha replaces the 0x60 alpha in the color. For example, progress 0.5 gives alpha
        // 64.
        strokePaint.alpha = (128 * animationProgress).roundToInt()

        when (focusSettings.h0()) {
          FocusSettings.a_2.RADIAL -> {
            ovalRect.set(centerX - centerRadius, centerY - centerRadius, centerX + centerRadius, centerY + centerRadius)
            canvas.drawOval(ovalRect, strokePaint)

            drawCenterThumb(canvas, centerX, centerY, centerRotation, centerRadius)
            drawGradientThumb(canvas, centerX, centerY, centerRotation, outerRadius, 2)
            // Adding 180 degrees puts the second thumb opposite the first at the same distance.
            drawGradientThumb(canvas, centerX, centerY, centerRotation + 180, outerRadius, 2)
          }
          FocusSettings.a_2.LINEAR -> {
            // Five times the larger stage side keeps the line ends off screen at any rotation. For
            // example, a 1000 px side gives 5000 px each way.
            val boundsLength = max(stageRect.width(), stageRect.height()) * 5f
            val points = floatArrayOf(
              centerX - boundsLength, centerY,
              centerX + boundsLength, centerY
            )
            // The array is rotated in place.
            rotatePoints(centerX, centerY, centerRotation, points)

            drawCenterThumb(canvas, centerX, centerY, centerRotation, centerRadius)
            canvas.drawLine(points[0], points[1], points[2], points[3], strokePaint)
            drawGradientThumb(canvas, centerX, centerY, centerRotation, outerRadius, 1)
          }
          FocusSettings.a_2.MIRRORED -> {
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


  override fun onMotionEvent(event: v0_2) {
    if (isEnabled && SUPPORTED_MODES.contains(focusSettings.h0())) {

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
        originalRect.U(
          focusSettings.j0(), focusSettings.k0(),
          focusSettings.g0(), focusSettings.i0(), focusSettings.f0()
        )

        if (event.n() == 1) {
          val position = screenEvent.q()

          val centerX = originalRect.n()
          val centerY = originalRect.q()
          val centerRotation = originalRect.t()

          // Two points at outerRadius above and below the center, rotated to match the drawn
          // gradient thumbs. LINEAR draws only the first thumb, so only its distance counts there.
          val centerTopBottom = floatArrayOf(
            originalRect.n(), originalRect.q() - originalRect.d(), originalRect.n(), originalRect.q() + originalRect.d()
          )

          rotatePoints(centerX, centerY, centerRotation, centerTopBottom)

          val centerTouchDistance = PointMath.distance(position[0], position[1], centerTopBottom[0], centerTopBottom[1])
          val topTouchDistance = PointMath.distance(position[0], position[1], centerTopBottom[2], centerTopBottom[3])

          val touchDistance: Float = if (focusSettings.h0() != FocusSettings.a_2.LINEAR) {
            min(topTouchDistance, centerTouchDistance)
          } else {
            centerTouchDistance
          }

          // Inside the slop, for example 24 * 3 = 72 px at density 3, a thumb grabs the gesture as
          // dragState 3.
          if (touchDistance <= touchSlopDp * uiDensity) {
            dragState = 3
          } else {
            var nearInterEdge = false
            when (focusSettings.h0()) {
              FocusSettings.a_2.RADIAL -> {
                // RADIAL counts as near the edge when the touch's distance from the center is
                // within the slop of the inner radius.
                nearInterEdge =
                  abs(originalRect.u() - PointMath.distance(position[0], position[1], originalRect.n(), originalRect.q())) <= touchSlopDp * uiDensity
              }
              FocusSettings.a_2.MIRRORED -> {
                val dragPoint = floatArrayOf(
                  position[0], position[1]
                )

                // Rotating the touch by the negative rotation brings it into the unrotated frame,
                // so only its y offset matters.
                rotatePoints(
                  originalRect.n(), originalRect.q(), -originalRect.t(), dragPoint
                )

                val top = dragPoint[1] - originalRect.q()

                // After unrotating, top is the vertical offset from the center. |u + top| and |top
                // - u| are the distances to the lines at centerY - u and centerY + u.
                val distance = min(abs(originalRect.u() + top), abs(dragPoint[1] - originalRect.q() - originalRect.u()))
                nearInterEdge = touchSlopDp * uiDensity >= distance
              }
              else -> {
              }
            }

            if (nearInterEdge) {
              dragState = 2
            } else {
              // Touches away from thumbs and edges move, rotate and pinch the whole area.
              dragState = 1
            }
          }


          // && binds tighter than ||, so this reads (2 and RADIAL) or 3. The same test is repeated
          // for later events.
          if (dragState == 2 && focusSettings.h0() == FocusSettings.a_2.RADIAL || dragState == 3) {
            screenEvent.D(originalRect.n(), originalRect.q())
          }
        }
      } else {
        // Every move restarts modifiedRect from originalRect, so the event transform is applied to
        // that saved state rather than stacked on the previous move.
        modifiedRect.W(
          originalRect.F(), originalRect.G(), originalRect.J(),
          originalRect.D(), originalRect.I()
        )

        if (dragState == 2 && focusSettings.h0() == FocusSettings.a_2.RADIAL || dragState == 3) {
          screenEvent.D(originalRect.n(), originalRect.q())
        }

        val eventTransform = screenEvent.A()

        if (dragState == 3) {
          modifiedRect.S(modifiedRect.t() + eventTransform.w)
          modifiedRect.O(modifiedRect.d() + eventTransform.v)
          if (focusSettings.h0() == FocusSettings.a_2.LINEAR) {
            // LINEAR keeps the inner radius at half the outer one. For example, outer 200 gives
            // inner 100.
            modifiedRect.T(modifiedRect.d() / 2)
          }
        } else if (dragState == 2) {
          if (focusSettings.h0() == FocusSettings.a_2.RADIAL) {
            modifiedRect.T(modifiedRect.u() + eventTransform.v)
          } else if (focusSettings.h0() == FocusSettings.a_2.MIRRORED) {
            val centerX = originalRect.n()
            val centerY = originalRect.q()
            val rotation = transform.mapRotation(-originalRect.t())
            val points = floatArrayOf(eventTransform.A, eventTransform.B, eventTransform.C, eventTransform.D)

            rotatePoints(centerX, centerY, rotation, points)

            // The sign depends on whether points[3] lies above the center, flipped again when the
            // transform is mirrored. Unmirrored with points[3] above, v = points[3] - points[1];
            // otherwise the reverse.
            val v = if (points[3] < originalRect.q() != transform.isMirrored()) {
              points[3] - points[1]
            } else {
              points[1] - points[3]
            }
            modifiedRect.T(modifiedRect.u() + v)
          }
        } else {
          modifiedRect.Q(eventTransform.x, eventTransform.y)
          modifiedRect.S(modifiedRect.t() + eventTransform.w)
          // A pinch factor scales both radii together, so their ratio is kept.
          modifiedRect.T(modifiedRect.u() * eventTransform.z)
          modifiedRect.O(modifiedRect.d() * eventTransform.z)

          val bounds = FloatRectHolder.obtain()

          showState.Q(transform, bounds)

          // The center is clamped into bounds. For example, x 1050 with right edge 1000 gives dx
          // -50.
          val x: Float = modifiedRect.n().coerceIn(bounds.left, bounds.right)
          val y2: Float = modifiedRect.q().coerceIn(bounds.top, bounds.bottom)

          val dx = x - modifiedRect.n()
          val dy = y2 - modifiedRect.q()

          // originalRect is shifted by the same delta so the next move, which restarts from
          // originalRect, stays at the edge instead of jumping past it.
          if (dx != 0.0f || dy != 0.0f) {
            originalRect.N(originalRect.n() + dx, originalRect.q() + dy)
          }
          modifiedRect.P(x, y2)

          bounds.recycle()
        }

        focusSettings.n0(
          modifiedRect.x(), modifiedRect.z(), modifiedRect.I(),
          modifiedRect.B(), modifiedRect.v()
        )
        // Release the transform obtained for this move.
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
   * All instances compare equal, so a set or list lookup treats any two as the same layer.
   */
  override fun equals(other: Any?): Boolean {
    return other != null && other.javaClass == FocusOverlay::class.java
  }

  override fun hashCode(): Int {
    return FocusOverlay::class.java.hashCode()
  }

  companion object {
    /**
     * Modes not listed here draw nothing and ignore touches.
     */
    private val SUPPORTED_MODES = ArrayList<FocusSettings.a_2>()
    private val touchSlopDp = 24f

    init {
      SUPPORTED_MODES.add(FocusSettings.a_2.LINEAR)
      SUPPORTED_MODES.add(FocusSettings.a_2.MIRRORED)
      SUPPORTED_MODES.add(FocusSettings.a_2.RADIAL)
    }
  }

  private val ovalRect = RectF()
}
