/*
 * Waits for the photo editor view's first layout, then launches a sticker refresh in the
 * activity's lifecycle scope.
 */
package app.sticker2

import android.view.ViewTreeObserver
import app.view.util.CoroutineHelper
import com.velrelia.stickereditor.EditImageActivity
import support.LifecycleScopes

class SetSourceLayoutListener(val activity: EditImageActivity) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The listener removes itself first, because global layout fires on every layout pass.
        // Staying registered would relaunch the refresh each time.
        activity.photoEditorView!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
        CoroutineHelper.launch(LifecycleScopes.scopeOf(activity)) {
            SetSourceCoroutine(activity).invokeSuspend()
        }
    }
}
