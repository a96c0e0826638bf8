/*
 * Stand-in for the photo-editor SDK's ProgressState: whether the editor is exporting (y) or loading
 * (z) and how far the export is (A), sent as the ProgressState.* events.
 */
package ly.img.android.pesdk.backend.model.state

import java.util.concurrent.atomic.AtomicBoolean
import ly.img.android.pesdk.backend.model.state.manager.ImglyState

class ProgressState : ImglyState() {
  /** Set while an export runs. */
  @JvmField val y = AtomicBoolean(false)
  /** Set while the source loads. */
  @JvmField val z = AtomicBoolean(false)
  /** How far the running export is. */
  @JvmField val A = ly.img.android.pesdk.utils.s_2()
  /** Told of the export's progress (0..1). */
  fun interface b_2 {
    fun a(progress: Float)
  }
  @JvmField var B: b_2? = null

  /** Whether an export runs. */
  fun w(): Boolean = y.get()

  /** Ends the export (once) and sends EXPORT_FINISH. */
  fun y() {
    if (y.compareAndSet(true, false)) {
      b("ProgressState.EXPORT_FINISH", false)
    }
  }

  fun notifyLoadingStart() {
    if (z.compareAndSet(false, true)) b("ProgressState.LOADING_START", false)
  }

  fun notifyLoadingFinish() {
    if (z.compareAndSet(true, false)) b("ProgressState.LOADING_FINISH", false)
  }
}
