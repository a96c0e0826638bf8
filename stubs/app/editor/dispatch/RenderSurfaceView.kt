/*
 * Stand-in for the photo-editor SDK's RenderSurfaceView: the base of the editor stage view (a
 * SurfaceView that owns the GL render thread). No GL is here, so a render request runs the
 * subclass's frame on the main thread (its GL calls reach no context) and the view is redrawn by
 * Canvas. It binds the view to the editor's StateHandler while it is attached to a window.
 */
package app.editor.dispatch

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.SurfaceView
import app.settings.StateHandlerProvider
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

abstract class RenderSurfaceView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    ModelLoader(context, attrs, defStyle), StateHandlerProvider {

    final override val stateHandler: StateHandler =
        if (isInEditMode) StateHandler(context) else StateHandler.findInViewContext(context)

    @JvmField
    val showState: EditorShowState = stateHandler.getState(EditorShowState::class.java)

    var uiDensity = 1f
    var frameRate = 60f
    open var allowBackgroundRender = false

    /** Set by the editor view's first state call, once its layers are known. */
    @JvmField
    var ready = false

    var isAttached = false
        private set
    var isBusy = false
        private set

    private var operatorReady = false
    private val renderHandler = Handler(Looper.getMainLooper())
    private val renderCall = Runnable {
        renderPending = false
        if (isAttached) {
            if (!operatorReady) operatorReady = setupRoxOperator()
            renderFrame()
            invalidate()
        }
    }
    @Volatile
    private var renderPending = false

    fun getShowState(): EditorShowState = showState

    /** Builds the operator once the stage has a size; false while it cannot yet. */
    abstract fun setupRoxOperator(): Boolean

    /** Draws one frame of the stage. */
    abstract fun renderFrame()

    open fun onAttach(stateHandler: StateHandler) {}

    open fun onDetach(stateHandler: StateHandler) {}

    open fun setBusy(busy: Boolean) {
        isBusy = busy
    }

    /** Asks for a frame; [force] also renders when one is already pending. */
    open fun render(force: Boolean) {
        if (force || !renderPending) {
            renderPending = true
            renderHandler.removeCallbacks(renderCall)
            renderHandler.post(renderCall)
        }
    }

    override fun restart(force: Boolean) {
        super.restart(force)
        render(force)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isAttached = true
        stateHandler.o(this)
        onAttach(stateHandler)
        render(true)
    }

    override fun onDetachedFromWindow() {
        renderHandler.removeCallbacks(renderCall)
        onDetach(stateHandler)
        isAttached = false
        stateHandler.y(this)
        super.onDetachedFromWindow()
    }
}
