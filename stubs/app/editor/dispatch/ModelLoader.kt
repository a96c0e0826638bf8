/*
 * Stand-in for the photo-editor SDK's render-thread view base as the dispatch classes name it
 * (app.editor.dispatch.ModelLoader): a SurfaceView whose rendering can be switched off (enabled)
 * and started again (restart). RenderSurfaceView, the editor stage's base, is one.
 */
package app.editor.dispatch

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

abstract class ModelLoader(context: Context, attrs: AttributeSet?, defStyle: Int) :
    SurfaceView(context, attrs, defStyle) {

    /** False while the view must not render. */
    @JvmField
    var enabled = true

    /** Starts rendering again; [force] renders a frame even when one is already pending. */
    open fun restart(force: Boolean) {
        enabled = true
    }
}
