/*
 * Stand-in for the photo-editor SDK's EditorRootView: the root layout of the editor screen. Bound
 * to the editor's state, it follows the ProgressState and holds back touches from the editor's
 * views while the source loads or an export runs.
 */
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import app.view.StateRelativeLayout
import ly.img.android.pesdk.backend.model.state.ProgressState

class EditorRootView(context: Context, attrs: AttributeSet?) : StateRelativeLayout(context, attrs) {

    var isExporting = false
        private set
    var isLoading = false
        private set

    /** The export started or finished. */
    fun a(progressState: ProgressState) {
        isExporting = progressState.w()
    }

    /** The source started or finished loading. */
    fun b(progressState: ProgressState) {
        isLoading = progressState.z.get()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        isExporting || isLoading || super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean =
        isExporting || isLoading || super.onTouchEvent(event)
}
