package ly.img.android.pesdk.backend.layer.base

import android.graphics.Canvas
import androidx.annotation.Keep
import editor.layer.TransformableLayer
import license.AppContext
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import app.settings.StateHandlerHolder
import editor.view.UiOverlay

/**
 * Base class for layer implementations.
 *
 * This class will handle:
 *  * StateHandler binding/unbinding
 *  * render events
 *
 * Subclasses can override [onAttachedToUI] and [onDetachedFromUI] to hook attaching and detaching.
 */
abstract class LayerBase @Keep constructor(
        override var stateHandler: StateHandler
) : UiOverlay, TransformableLayer, StateHandlerHolder {

  /**
   * Returns true when attached to a ui.
   */
  @JvmField
  var isAttached: Boolean = false

  /**
   * Resolved on first use and then cached, so a later change of stateHandler does not change which
   * show state this returns.
   */
  val showState: EditorShowState by lazy { stateHandler.getState(EditorShowState::class.java) }

  /**
   * Density from the display metrics
   */
  @JvmField
  var uiDensity: Float = AppContext.getAppResources().displayMetrics.density

  override fun onSizeChanged(width: Int, height: Int) {

  }

  /**
   * Attaches this layer once, then registers it at the [StateHandler].
   * Override [onAttachedToUI] to hook this event.
   */
  override fun onAttached(): Boolean {
    // Repeated calls are no-ops that return false, so the hook and the registration each happen
    // once per attach.
    if (!isAttached) {
      isAttached = true
      // The hook runs before the layer is added to the StateHandler, so a subclass can set itself
      // up before it is registered.
      onAttachedToUI(stateHandler)
      stateHandler.addLayer(this)
      return true
    }
    return false
  }

  /**
   * Detaches this layer once, after removing it from the [StateHandler].
   * Override [onDetachedFromUI] to hook this event.
   */
  override fun onDetached(): Boolean {
    if (isAttached) {
      isAttached = false
      // This is the reverse of the attach order: the layer is unregistered first, and only then
      // does the hook run.
      stateHandler.removeLayer(this)
      onDetachedFromUI(stateHandler)
      return true
    }
    return false
  }

  /**
   * Mark the UI overlay of the show state as invalid.
   */
  fun postInvalidateUi() {
    showState.notifyObservers("EditorShowState.UI_OVERLAY_INVALID", false)
  }

  /**
   * Draws the UI, does nothing by default.
   */
  override fun onDrawUI(canvas: Canvas) {
  }

  /**
   * Whether this layer draws UI.
   */
  override fun getWillDrawUi(): Boolean {
    return willDrawUi
  }

  /**
   * Set whether this layer draws UI.
   *
   * @param willDrawUi true if this layer draws UI
   */
  open fun setWillDrawUi(willDrawUi: Boolean) {
    this.willDrawUi = willDrawUi
  }

  /**
   * Starts false, so a layer draws no UI until setWillDrawUi(true) is called.
   */
  private var willDrawUi: Boolean = false

  /**
   * Called from [onAttached], does nothing by default.
   */
  @Keep
  open fun onAttachedToUI(stateHandler: StateHandler) {

  }

  /**
   * Called from [onDetached], does nothing by default.
   */
  @Keep
  open fun onDetachedFromUI(stateHandler: StateHandler) {

  }

  // ==============================================
  // region Transformable layer

  override fun onActivated() {
    // isEnabled follows activation and is false until the first onActivated.
    isEnabled = true
  }

  override fun onDeactivated() {
    isEnabled = false
  }

  @JvmField
  var isEnabled: Boolean = false

  // endregion
}
