/*
 * Stand-in for the photo-editor SDK's RenderSurfaceView: the base of the editor stage view (a
 * SurfaceView that owns the GL render thread). No GL is here, so a render request runs the
 * subclass's frame on the main thread (its GL calls reach no context), computes the export's
 * picture of the photo and its layers (RoxSaveOperation.draw) and redraws the view by Canvas: the
 * stage's background, then the picture where EditorShowState places the crop on the stage (its
 * zoom and pan). While the transform tool is open (its layer activated), the picture is the whole
 * photo, so the crop frame can dim what is cut off and give it back. It binds the view to the editor's StateHandler while it is attached to a window.
 */
package app.editor.dispatch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.SurfaceView
import app.settings.StateHandlerProvider
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation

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
            picture?.recycle()
            val transform = stateHandler.getSettings(TransformSettings::class.java)
            if (transform.activated) transform.getTransformMatrix().also { it.mapRect(pictureArea, RectF(transform.imageRect)) }.recycle()
            else transform.obtainCropRect().also { pictureArea.set(it) }.recycle()
            picture = pictureOperation.draw(stateHandler, pictureArea)
            invalidate()
        }
    }
    @Volatile
    private var renderPending = false
    private val pictureOperation = RoxSaveOperation()
    /** The last frame's picture of the crop, as the export writes it (or of the whole photo, see above). */
    private var picture: Bitmap? = null
    /** What the picture shows, in the turned photo's space. */
    private val pictureArea = RectF()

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

    /** The background, then the picture: from its area's corner through the stage's matrix without the crop's own turn. */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val background = stateHandler.getSettings(LayerListSettings::class.java).backgroundColor
        canvas.drawColor(Color.argb(background[3], background[0], background[1], background[2]))
        val picture = picture ?: return
        val transform = stateHandler.getSettings(TransformSettings::class.java)
        val turn = transform.getTransformMatrix()
        val toStage = showState.transformMatrixValue
        turn.invert(turn)
        toStage.preConcat(turn)
        toStage.preTranslate(pictureArea.left, pictureArea.top)
        canvas.drawBitmap(picture, toStage, Paint(Paint.FILTER_BITMAP_FLAG))
        toStage.recycle()
        turn.recycle()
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
