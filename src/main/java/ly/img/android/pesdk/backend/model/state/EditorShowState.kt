/*
 * Keeps the preview's view state: canvas size, canvas mode flags, source image rect, zoom scale
 * and the preview transform matrix, and notifies observers when each one changes. fitToRect works
 * out the scale and centres that fit a crop rect into the canvas. It then either applies them at
 * once through applyZoom or animates the matrix there, and a listener applies the exact zoom when
 * the animation ends. The lazily created transformMatrix holds only the view zoom, and each read
 * of transformMatrixValue combines it with the TransformSettings matrix. onImageLoaded records the
 * source size and PNG flag, then fits the crop rect on the main thread once both source and canvas
 * sizes are known.
 */
package ly.img.android.pesdk.backend.model.state

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect


import editor.view.EditorViewBase

import graphics.FloatRect
import graphics.PooledMatrix

import app.save.TransformationUpdateListener

import java.lang.ref.WeakReference

import kotlin.math.max
import kotlin.math.min

import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * Holds state informations of the preview (like transformation)
 */
class EditorShowState : ImglyState() {
  var initialized: Boolean = false
  var dirtyCanvas: Boolean = false
  var previewReady: Boolean = false
  var resumed: Boolean = false

  /**
   * Holds the current transform matrix of the preview
   */
  internal var transformMatrix: PooledMatrix? = null

  /**
   * The state lookups run on first access rather than at construction.
   */
  internal val transformSettingsLazy = lazy { getStateModel(TransformSettings::class.java) }
  internal val loadStateLazy = lazy { getStateModel(LoadState::class.java) }

  private var animator: ValueAnimator? = null
  var animating: Boolean = false

  var canvasMode: Int = 15
    internal set
  /**
   * Holds the physical size of the source
   */
  private var imageRect = Rect(0, 0, 1, 1)
  /**
   * Holds the physical source size
   */
  val imageRectF = FloatRect.obtain(1f, 1f)
  /**
   * Holds the size of the canvas
   */
  val canvasRect = Rect()
  /**
   * Scratch rect that every fitToRect call reuses instead of allocating one per fit.
   */
  private val tempRect = Rect()

  var zoomScale = 1f
    private set
  var previewRef = WeakReference<EditorViewBase>(null)
  /**
   * Zero or below means no cap. A positive value limits the bottom of the area that fitToRect fits
   * into.
   */
  var maxHeight: Int = -1
  /** Set when the editor finishes after its result was built. */
  var finishing: Boolean = false
  /**
   * Set in onImageLoaded and read through isPngSource, which EditorSaveState uses to force PNG
   * export.
   */
  private var pngSource = false
  private var hasPendingFit = false
  private var hasPendingZoom = false

  val previewView: EditorViewBase?
    get() = previewRef.get()

  val transformSettings: TransformSettings
    get() = transformSettingsLazy.value

  val imageRectValue: Rect
    get() {
      // The 1x1 placeholder means the size is not known yet. Off the main thread it is refreshed
      // from LoadState's source size; on the main thread the placeholder is returned as is.
      if (imageRect.width() <= 1 && !ThreadUtils.isMainThread()) {
        imageRect = Rect(0, 0, loadStateLazy.value.sourceSize.width, loadStateLazy.value.sourceSize.height)
      }
      return imageRect
    }

  val layerScale: Float
    get() {
      // The selected layer's aspect2 becomes the weight that fitToRect divides the canvas ratios
      // by. With no selection the weight is 1.
      val selectedLayer = getStateModel(LayerListSettings::class.java).selectedLayer
      return if (selectedLayer != null) {
        selectedLayer.aspect2
      } else {
        1f
      }
    }

  /**
   * Returns the height of [.canvasRect]
   */
  val canvasHeight: Int
    get() = canvasRect.height()

  /**
   * Returns the width of [.canvasRect]
   */
  val canvasWidth: Int
    get() = canvasRect.width()

  /**
   * Fits the preview to the current crop rect.
   */
  fun updateTransform(force: Boolean) {
    val transformSettings = transformSettings
    val tempRectF = FloatRect.obtain()
    transformSettings.fillCropRect(tempRectF)
    fitToRect(tempRectF, layerScale, force)
    tempRectF.recycle()
  }

  fun onImageLoaded(loadState: LoadState) {
    // If either the source size or a laid-out canvas is missing, this returns without recording or
    // fitting anything.
    if (!loadState.sourceSize.isEmpty() && canvasRect.width() > 0 && canvasRect.height() > 0) {
      pngSource = loadState.imageSource?.imageFormat == ImageFileFormat.PNG
      imageRect = Rect(0, 0, loadState.sourceSize.width, loadState.sourceSize.height)
      // imageRect was just replaced with a real size, so imageRectValue returns it without
      // refreshing.
      imageRectF.set(imageRectValue)
      notifyObservers(KEY_IMAGE_RECT, false)
      // The fit is posted to the main thread, where applyZoom and any animator start then run.
      ThreadUtils.runOnMainThread {
        val tempRectF = FloatRect.obtain()
        applyRect(tempRectF)
        fitToRect(tempRectF, layerScale, false)
        tempRectF.recycle()
      }
    }
  }

  val transformMatrixValue: PooledMatrix
    get() {
      // The matrix is assigned and reset before initTransform because that fit ends in applyZoom,
      // which scales this field in place.
      if (transformMatrix == null) {
        transformMatrix = PooledMatrix.acquire()
        transformMatrix!!.reset()
        initTransform(transformSettings)
      }
      // The result is the crop transform followed by the view zoom. Callers recycle it, as
      // transformedRect does in its finally block.
      val transformMatrix = transformSettings.getTransformMatrix()
      transformMatrix.postConcat(this.transformMatrix)
      return transformMatrix
    }

  /**
   * @return Returns the rect used by the preview
   */
  internal val transformedRect: FloatRect
    get() {
      val transformationMatrix = transformMatrixValue
      try {
        val transformedRectF = FloatRect.obtain()
        getStateModel(TransformSettings::class.java).transformCropRect(transformedRectF, transformationMatrix)
        return transformedRectF
      } finally {
        transformationMatrix.recycle()
      }
    }

  /**
   * Computes the initial fitting matrix for the current viewport size
   */
  fun initTransform(transformSettings: TransformSettings) {
    // The rect from obtainCropRect is recycled here once the fit has used it.
    val cropRect = transformSettings.obtainCropRect()
    fitToRect(cropRect, layerScale, false)
    cropRect.recycle()
  }

  fun setCanvasMode(newMode: Int) {
    canvasMode = newMode
    notifyObservers(KEY_CANVAS_MODE, false)
  }

  fun setCanvasRect(left: Int, top: Int, right: Int, bottom: Int): EditorShowState {
    canvasRect.set(left, top, right + left, bottom + top)
    notifyObservers(KEY_CHANGE_SIZE, false)
    return this
  }

  fun applyZoom(to: Float, centerFrom: FloatArray, centerTo: FloatArray) {
    // Cancels any running fit animation before setting the zoom directly.
    animator?.cancel()
    zoomScale = to
    transformMatrix?.setScaleRotateAt(zoomScale, centerFrom, centerTo)

    notifyObservers(KEY_TRANSFORMATION, false)
  }

  fun fitToRect(rect: FloatRect, toWeight: Float, animated: Boolean) {
    // The crop rect stays empty until the load thread has read the source size, which may come
    // after the stage's first layout: nothing to fit yet, onImageLoaded fits once it is known.
    if (rect.isEmpty) return
    tempRect.set(canvasRect)

    // The cap applies to the absolute bottom before the rect moves to the origin. A canvas from
    // top 100 to bottom 900 with maxHeight 600 gives a fit area 500 tall.
    if (maxHeight > 0)
      tempRect.bottom = min(canvasRect.bottom, maxHeight)

    tempRect.offsetTo(0, 0)

    // Taking the smaller axis ratio keeps the whole weighted rect inside the area. A 1000x800 area
    // and a 500x200 rect at weight 1 give min(2, 4) = 2.
    val scale = min(tempRect.width() / (rect.width() * toWeight), tempRect.height() / (rect.height() * toWeight))
    // The floor keeps the scale positive when the area has zero size.
    val finalScale = max(scale, 0.0001f)
    sourcePos[0] = rect.centerX()
    sourcePos[1] = rect.centerY()

    destinationPos[0] = tempRect.centerX().toFloat()
    destinationPos[1] = tempRect.centerY().toFloat()

    if (animated) {
      val c1 = sourcePos
      val c2 = destinationPos

      animator?.cancel()

      val field = transformMatrix

      // The animation starts from a copy of the current zoom matrix and ends at a pooled matrix
      // set to the target scale and centres.
      val matrix = PooledMatrix.obtainFromPool()
      matrix.set(field)
      val position = PooledMatrix.obtainFromPool()
      position.setScaleRotateAt(finalScale, c1, c2)

      // The animator and its listeners are created once; later fits only replace its start and end
      // values.
      if (animator == null) {
        val animator = ValueAnimator.ofObject(PooledMatrix.EVALUATOR, matrix, position)
        animator.addUpdateListener(TransformationUpdateListener(this))
        animator.addListener(this.animatorListener)

        this.animator = animator
      } else {
        animator!!.setObjectValues(matrix, position)
      }
      // The listener keeps its own copies of scale and centres because the next fitToRect
      // overwrites sourcePos and destinationPos. Clearing cancelled undoes a previous cancel, so
      // this run's end applies its zoom.
      animatorListener.cancelled = false
      animatorListener.scale = finalScale
      c1.copyInto(animatorListener.c)
      c2.copyInto(animatorListener.d)

      animator?.apply {
        // The animation waits 200 ms, then runs for 500 ms.
        startDelay = 200
        duration = 500
        start()
      }
    } else {
      applyZoom(finalScale, sourcePos, destinationPos)
    }
  }

  fun applyRect(rect: FloatRect): FloatRect {
    getStateModel(TransformSettings::class.java).fillCropRect(rect)
    return rect
  }

  fun mapRect(matrix: PooledMatrix, rect: FloatRect): FloatRect {
    getStateModel(TransformSettings::class.java).transformCropRect(rect, matrix)
    return rect
  }

  fun isCanvasFlag(flag: Int): Boolean {
    // Every bit of flag must be set. A mode of 0b0110 with flag 0b0011 gives false because bit 0
    // is clear.
    return (canvasMode and flag) == flag
  }

  internal fun notifyLayerCanceled() {
    notifyObservers(KEY_CANCELED_LAYER_EVENT, false)
  }

  val isPngSource: Boolean
    get() = pngSource

  fun notifyPreviewDirty() {
    notifyObservers(KEY_PREVIEW_DIRTY, false)
  }

  private val animatorListener = CanvasAnimationListener()
  private val sourcePos = FloatArray(2)
  private val destinationPos = FloatArray(2)

  /**
   * When an uncancelled fit animation ends, this applies the target zoom exactly, so the state
   * ends on the computed scale and centres rather than only the last animated frame.
   */
  private inner class CanvasAnimationListener : Animator.AnimatorListener {

    var cancelled: Boolean = false
    internal var scale: Float = 0.toFloat()
    internal var c = floatArrayOf(0f, 0f)
    internal var d = floatArrayOf(0f, 0f)

    override fun onAnimationEnd(animation: Animator) {
      if (!cancelled) {
        applyZoom(scale, c, d)
      }
    }

    override fun onAnimationCancel(animation: Animator) {
      // Android calls onAnimationEnd after onAnimationCancel as well, so this flag is what stops a
      // cancelled fit from applying its zoom.
      cancelled = true
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {
      cancelled = false
    }
  }

  /**
   * Keys passed to notifyObservers, one for each kind of change.
   */
  companion object {

    private const val KEY_CHANGE_SIZE = "EditorShowState.CHANGE_SIZE"
    private const val KEY_CANVAS_MODE = "EditorShowState.CANVAS_MODE"
    private const val KEY_TRANSFORMATION = "EditorShowState.TRANSFORMATION"
    private const val KEY_CANCELED_LAYER_EVENT = "EditorShowState.CANCELED_LAYER_EVENT"
    private const val KEY_IMAGE_RECT = "EditorShowState.IMAGE_RECT"
    private const val KEY_PREVIEW_DIRTY = "EditorShowState.PREVIEW_DIRTY"
  }
}
