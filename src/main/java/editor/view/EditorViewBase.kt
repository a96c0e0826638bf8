/*
 * Provides the OpenGL surface view that shows the editor preview and routes touches on it. When
 * attached, it copies the show state's transform and background colour, notifies each layer
 * handler and sizes the layers. setupRoxOperator builds the operator once the stage and image rect
 * are large enough. renderFrame resets GL state, snapshots the UI transform and renders through
 * that operator. onDraw paints the UI overlays of layers on a canvas, and touches are routed to
 * layer selection, to the active layer, or to pinch and pan zoom that is written back to the show
 * state. Every read of the layer list happens between lockRead and unlockRead, with the unlock in
 * a finally block.
 */
package editor.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.opengl.GLES20
import android.util.AttributeSet
import android.view.MotionEvent
import app.color.ColorProgram
import app.settings.calls.RoxOperation
import app.settings.calls.RoxOperator
import app.view.SurfaceEditorView
import graphics.FloatRect
import graphics.PooledMatrix
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.recursiveClassArrayLoad
import ly.img.android.pesdk.utils.TouchPointer
import thug.life.photo.sticker.maker.R
import java.lang.ref.WeakReference

/**
 * Implements RoxOperator.Listener so that onRoxRenderDone clears the busy state once the operator
 * reports a finished render.
 */
open class EditorViewBase : SurfaceEditorView, RoxOperator.Listener {
    /**
     * While true, renderFrame calls render(false) and sends no preview notifications. It is
     * switched off on the first frame rendered after editorSaveState.saving becomes false.
     */
    override var allowBackgroundRender = false

    /**
     * Both constructors end up here, so init() always runs. A null context throws at the !! before
     * the view is built.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        init()
    }

    /**
     * These are resolved on first access rather than at construction, so the state handler must be
     * ready by the time one of them is first read.
     */
    private val editorSaveState: EditorSaveState by lazy { stateHandler.k(EditorSaveState::class.java) }

    private val layerListSettings: LayerListSettings by lazy { stateHandler.k(LayerListSettings::class.java) }

    private val transformSettings: TransformSettings by lazy { stateHandler.k(TransformSettings::class.java) }

    /**
     * Current pan offset of the zoomed canvas. handleTouch clamps it to plus or minus the movable
     * range on each axis.
     */
    private var translateX = 0f
    private var translateY = 0f

    /**
     * Captured when a gesture resets. Each later move applies the gesture's total diff to these
     * start values, not to the previous frame's result.
     */
    private var startScale = 0f
    private var startX = 0f
    private var startY = 0f

    /**
     * Operator that renders the operation stacks of the editor.
     */
    var roxOperator: RoxOperator? = null

    /**
     * singleTouch and multiTouch record that the current gesture is driving canvas pan or zoom.
     * layerTouchStarted records that events went to a layer handler, so a later switch of path can
     * send notifyLayerCanceled.
     */
    private var singleTouch = false
    private var multiTouch = false
    private var layerTouchStarted = false

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Every instance gets the same fixed view id.
     */
    private fun init() {
        id = R.id.glGroundView
    }

    final override fun setupRoxOperator(): Boolean {
        // Returns false and leaves roxOperator unchanged while the stage has no area or the image
        // rect is at most 1 wide.
        if (stage.width() <= 0 || stage.height() <= 0 || showState.imageRectValue.width() <= 1) {
            return false
        }
        val roxOperator = RoxOperator(stateHandler, false)
        // Set Static model operation stack
        roxOperator.setOperations(recursiveClassArrayLoad(R.array.imgly_operator_stack, RoxOperation::class.java), false)
        roxOperator.setOperations(recursiveClassArrayLoad(R.array.imgly_operator_export_stack, RoxOperation::class), true)
        // The operator is published to the field only after both stacks and the listener are set.
        roxOperator.setListener(this)
        this.roxOperator = roxOperator
        return true
    }

    /*
     * ###################################################################################################################################
     * ###################################################### Attach & Detach ############################################################
     */
    final override fun onAttach(stateHandler: StateHandler) {
        // setBusy only forwards the value while attached or saving; see setBusy below.
        setBusy(true)

        // Set single instance and update ui.
        showState.previewRef = WeakReference(this)
        // The matrix taken from the show state is copied and then recycled straight away, so only
        // the copy in uiSafeTransformation may be kept.
        val matrix = showState.transformMatrixValue
        uiSafeTransformation.set(matrix)
        matrix.recycle()
        backgroundColor = stateHandler.getSettings(LayerListSettings::class.java).backgroundColor
        // The unlock sits in finally so that an exception from a layer handler does not leave the
        // list read-locked.
        layerListSettings.lockRead()
        try {
            for (layerSettings in layerListSettings.layers) {
                layerSettings.layerHandler.onAttached()
            }
        } finally {
            layerListSettings.unlockRead()
        }
        // Layer sizes are pushed after all handlers were attached. If the view is not yet attached
        // this does nothing.
        updateLayerSizes()
        setBusy(false)
    }

    final override fun onDetach(stateHandler: StateHandler) {
        setBusy(true)
        layerListSettings.lockRead()
        try {
            for (layerSettings in layerListSettings.layers) {
                layerSettings.layerHandler.onDetached()
            }
        } finally {
            layerListSettings.unlockRead()
        }
        // The operator is released and cleared, so the next setupRoxOperator call builds a fresh
        // one.
        if (roxOperator != null) {
            roxOperator!!.onRelease()
        }
        roxOperator = null
        // The field keeps a WeakReference that holds null instead of being set to null itself.
        showState.previewRef = WeakReference(null)
    }

    /*
     * ###################################################################################################################################
     * ###################################################### GLSurface View #############################################################
     */
    var backgroundColor = floatArrayOf(0f, 0f, 0f, 1f)
    /**
     * Float.MIN_VALUE marks the ratio as not yet set. The first onSizeChanged fixes it to width /
     * height, and later resizes keep it. For example, 1080 x 1920 gives 0.5625.
     */
    var aspectRatio = Float.MIN_VALUE
    /**
     * User zoom factor relative to the fit scale, kept between 1 and 30 by handleTouch.
     */
    private var scale = 1f
    /**
     * Reused on every zoom move to pass the pivot and offset to applyZoom without allocating.
     */
    private val pivot = FloatArray(2)
    private val offset = FloatArray(2)

    /**
     * The [PooledMatrix] of the ui, taken from the [EditorShowState]
     */
    var uiSafeTransformation = PooledMatrix.acquire()

    /**
     * Copy of [uiSafeTransformation] taken at the start of each rendered frame
     */
    var glSafeTransformation = PooledMatrix.acquire()

    /**
     * The [Rect] of the currently usable OpenGL stage area.
     */
    var stage = Rect()
    final override fun renderFrame() {
        // Unbind all gl state to default.
        GLES20.glDisable(GLES20.GL_BLEND)
        GLES20.glDisable(GLES20.GL_DITHER)
        GLES20.glDisable(GLES20.GL_CULL_FACE)
        GLES20.glDisable(GLES20.GL_SAMPLE_COVERAGE)
        GLES20.glDisable(GLES20.GL_POLYGON_OFFSET_FILL)
        GLES20.glHint(GLES20.GL_GENERATE_MIPMAP_HINT, GLES20.GL_NICEST)
        ColorProgram.setClearColor(
                backgroundColor[0],
                backgroundColor[1],
                backgroundColor[2],
                backgroundColor[3]
        )
        // Copying at the start of the frame gives the GL side one fixed transform for the whole
        // frame, even if uiSafeTransformation changes meanwhile.
        glSafeTransformation.set(uiSafeTransformation)

        // Stop background rendering once saving is done
        if (allowBackgroundRender && !editorSaveState.saving) {
            allowBackgroundRender = false
        }
        // Background rendering only calls render(false). The normal path calls render(true) and
        // then sends the preview notifications.
        if (allowBackgroundRender) {
            if (roxOperator != null) {
                roxOperator!!.render(false)
            }
        } else {
            if (roxOperator != null) {
                roxOperator!!.render(true)
            }
            // PREVIEW_IS_READY is sent only once, guarded by showState.previewReady. PREVIEW_RENDERED is sent
            // on every frame that takes this branch.
            if (!showState.previewReady) {
                showState.previewReady = true
                showState.b("EditorShowState.PREVIEW_IS_READY", false)
            }
            showState.b("EditorShowState.PREVIEW_RENDERED", false)
        }
    }

    /**
     * Called by the operator as its listener, and ends the busy state set during attach or
     * transform sync.
     */
    final override fun onRoxRenderDone() {
        setBusy(false)
    }

    /**
     * Any two instances of the same concrete class compare equal, whatever their state. hashCode
     * matches this by using the class hash.
     */
    final override fun equals(other: Any?): Boolean {
        return other != null && javaClass == other.javaClass
    }

    final override fun hashCode(): Int {
        return this.javaClass.hashCode()
    }

    //############################## Busy State Updater ##############################
    final override fun invalidate() {
        super.invalidate()
    }

    final override fun postInvalidate() {
        super.postInvalidate()
    }

    /**
     * Forwards the busy state only while attached or while saving.
     */
    final override fun setBusy(busy: Boolean) {
        // Busy changes are dropped while detached unless editorSaveState.saving is true.
        if (isAttached || editorSaveState.saving) {
            super.setBusy(busy)
        }
    }

    /**
     * Calls onAttached() on each handler and passes the current stage size only to those that
     * return true. Nothing happens while detached.
     */
    fun updateLayerSizes() {
        if (isAttached) {
            layerListSettings.lockRead()
            try {
                for (layerSettings in layerListSettings.layers) {
                    val layerHandler = layerSettings.layerHandler
                    if (layerHandler.onAttached()) {
                        layerHandler.onSizeChanged(stage.width(), stage.height())
                    }
                }
            } finally {
                layerListSettings.unlockRead()
            }
        }
    }

    /**
     * frameRate keeps its previous value when there is no video source or no format info.
     */
    fun updateFrameRate(loadState: LoadState) {
        val videoSource = loadState.videoSource
        if (videoSource != null) {
            val info = videoSource.fetchFormatInfo()
            if (info != null) {
                frameRate = info.frameRate.toFloat()
            }
        }
    }

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Until the show state is initialised and the first preview frame has rendered, the canvas
        // is filled with the background colour. The 0..1 floats become 0..255 channels, with index
        // 3 used as alpha; for example {0, 0, 0, 1} gives opaque black.
        if (!showState.initialized || !showState.previewReady) {
            val layerListSettings = stateHandler.getSettings(LayerListSettings::class.java)
            canvas.drawColor(
                    Color.argb(
                            Math.round(layerListSettings.backgroundColor[3] * 255f),
                            Math.round(layerListSettings.backgroundColor[0] * 255f),
                            Math.round(layerListSettings.backgroundColor[1] * 255f),
                            Math.round(layerListSettings.backgroundColor[2] * 255f)
                    )
            )
        }
        layerListSettings.lockRead()
        try {
            val layers = layerListSettings.layers
            // Overlays are drawn in list order, so a later layer's UI is painted over an earlier
            // one's.
            for (i in layers.indices) {
                val settings = layers[i]
                val handler = settings.layerHandler
                // Only handlers that implement UiOverlay and report getWillDrawUi() true draw
                // anything.
                val uiOverlay = if (handler is UiOverlay) handler else null
                if (uiOverlay != null && uiOverlay.getWillDrawUi()) {
                    uiOverlay.onDrawUI(canvas)
                }
            }
        } finally {
            layerListSettings.unlockRead()
        }
    }

    override fun onSizeChanged(
            newWidth: Int,
            newHeight: Int,
            oldWidth: Int,
            oldHeight: Int
    ) {
        super.onSizeChanged(
                newWidth,
                newHeight,
                oldWidth,
                oldHeight
        )
        aspectRatio =
                if (aspectRatio == Float.MIN_VALUE)
                    // Integer sizes are converted first, so the ratio is a float division. A zero
                    // height gives infinity or NaN.
                    newWidth.toFloat() / newHeight
                else
                    aspectRatio
        // The stage always covers the whole view starting at 0,0.
        stage.set(
                0,
                0,
                newWidth,
                newHeight
        )
        layerListSettings.lockRead()
        try {
            for (layerSettings in layerListSettings.layers) {
                val layerHandler = layerSettings.layerHandler
                // Unlike updateLayerSizes, every handler gets the new size here, without any
                // check.
                layerHandler.onSizeChanged(stage.width(), stage.height())
            }
        } finally {
            layerListSettings.unlockRead()
        }
    }

    /*
     * ###################################################################################################################################
     * ###################################################### Touch Listener #############################################################
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The inverted copy of the UI transform goes to TouchPointer.obtain and is recycled right
        // after. The pointer is recycled in finally, so it returns even if handling throws.
        val touchNews = uiSafeTransformation.invertCopy()
        val buildEvent = TouchPointer.obtain(
                event,
                touchNews,
                false
        )
        touchNews.recycle()
        try {
            handleTouch(buildEvent)
        } finally {
            buildEvent.recycle()
        }
        // Always consuming the event keeps the rest of every gesture coming to this view.
        return true
    }

    fun handleTouch(event: TouchPointer) {
        // Flags 1, 2, 4 and 8 are checked through showState.isCanvasFlag(). Single input also needs n() equal
        // to 1, and multi input needs n() equal to 2.
        val singleInputEnabled = showState.isCanvasFlag(1) && event.pointerCount == 1
        val multiInputEnabled = showState.isCanvasFlag(2) && event.pointerCount == 2
        val selectEnabled = showState.isCanvasFlag(4) && event.isFirstTap
        val doubleTapEnabled: Boolean = showState.isCanvasFlag(8)
                && TouchPointer.doubleTap

        // A gesture that was driving pan or zoom, but whose flags no longer allow it, is ignored
        // until release. Only then are the cancel, LAYER_TOUCH_END and flag reset sent.
        if ((singleTouch || multiTouch) && !singleInputEnabled && !multiInputEnabled) {
            if (event.isActionUp) {
                if (layerTouchStarted) {
                    layerTouchStarted = false
                    showState.notifyLayerCanceled()
                }
                showState.b("EditorShowState.LAYER_TOUCH_END", false)
                singleTouch = false
                multiTouch = false
            }
            return
        }
        singleTouch = singleInputEnabled
        multiTouch = multiInputEnabled
        // Branch precedence is double tap, then select, then layer motion when neither pan nor
        // zoom is enabled, and otherwise canvas pan and zoom.
        if (doubleTapEnabled) {
            showState.b("EditorShowState.LAYER_DOUBLE_TAPPED", false)
        } else if (selectEnabled) {
            if (layerTouchStarted) {
                layerTouchStarted = false
                showState.notifyLayerCanceled()
            }
            var newSettings: AbsLayerSettings? = null
            layerListSettings.lockRead()
            try {
                val layers = layerListSettings.layers
                // Walks from the last layer to the first and stops at the first selectable handler
                // that responds. The last layer in the list wins overlapping hits, and newSettings
                // stays null if none responds.
                var i = layers.size - 1
                while (i >= 0) {
                    val layerSettings = layers[i]
                    if (layerSettings.layerHandler.isSelectable) {
                        if (layerSettings.layerHandler.doRespondOnClick(event)) {
                            newSettings = layerSettings
                            break
                        }
                    }
                    i--
                }
            } finally {
                layerListSettings.unlockRead()
            }
            // Called after the read lock is released, with null when no layer took the tap.
            layerListSettings.selectLayer(newSettings)
        } else if (!singleInputEnabled && !multiInputEnabled) {
            if (event.needsReset) {
                showState.b("EditorShowState.LAYER_TOUCH_START", false)
            }
            // The active layer is preferred, and the selected layer is used only when there is no
            // active one. If neither exists, nothing receives the event.
            val editSettings = layerListSettings.activeLayer
                    ?: layerListSettings.selectedLayer
            val editLayer = editSettings?.layerHandler
            if (editLayer != null) {
                layerTouchStarted = true
                editLayer.onMotionEvent(event)
            }
            if (event.isActionUp) {
                showState.b("EditorShowState.LAYER_TOUCH_END", false)
            }
        } else {
            if (layerTouchStarted) {
                layerTouchStarted = false
                showState.notifyLayerCanceled()
            }
            // On a reset the current pan and scale become the gesture's start values, and nothing
            // is applied yet.
            if (event.needsReset) {
                startX = translateX
                startY = translateY
                startScale = scale
            } else {
                val touch = event.obtainDiff()
                val centerTouch = event.parent.obtainDiff()
                val stageRect = FloatRect.obtain()
                // stageRect starts as the canvas rect. If maxHeight is positive, its bottom is
                // capped at maxHeight, and the rect is then moved to the origin so only its size
                // counts.
                stageRect.set(showState.canvasRect)
                val maxHeight = showState.maxHeight
                if (maxHeight > 0) {
                    stageRect.bottom = Math.min(showState.canvasRect.bottom, maxHeight).toFloat()
                }
                stageRect.offsetTo(0f, 0f)
                val cropRect = transformSettings.obtainCropRect()
                // The new scale is the start scale times the pinch factor, clamped to 1..30. For
                // example, 2 x 20 gives 30.
                scale = (startScale * centerTouch.scale).coerceIn(1f, 30f)
                // Fit scale is the smaller of the width and height ratios, so the whole crop fits
                // the stage, with a floor of 0.001. Stage 1000x800 and crop 2000x1000 give
                // min(0.5, 0.8) = 0.5, and scale 2 gives currentScale 1.0.
                val minScale = Math.max(
                        0.001f,
                        Math.min(
                                stageRect.width() / cropRect.width(),
                                stageRect.height() / cropRect.height()
                        )
                )
                val currentScale = minScale * scale
                val scaledCropWidth = cropRect.width() * currentScale
                val scaledCropHeight = cropRect.height() * currentScale
                // Pan is limited to half the overflow of the scaled crop. Continuing the example,
                // the scaled crop is 2000x1000, so maxMoveX = 500 and maxMoveY = 100. When the
                // crop is smaller than the stage the limit is 0 and that axis stays centred.
                val maxMoveX = Math.max((scaledCropWidth - stageRect.width()) / 2, 0f)
                val maxMoveY = Math.max((scaledCropHeight - stageRect.height()) / 2, 0f)
                translateX = (startX - centerTouch.xDiff).coerceIn(-maxMoveX, maxMoveX)
                translateY = (startY - centerTouch.yDiff).coerceIn(-maxMoveY, maxMoveY)
                // Zoom is applied around the crop centre and placed at the stage centre shifted by
                // the pan offset.
                pivot[0] = cropRect.centerX()
                pivot[1] = cropRect.centerY()
                offset[0] = stageRect.centerX() - translateX
                offset[1] = stageRect.centerY() - translateY
                showState.applyZoom(
                        currentScale,
                        pivot,
                        offset
                )
                touch.recycle()
                cropRect.recycle()
                stageRect.recycle()
            }
        }
        // On release, the chained assignments set all three gesture flags to false.
        if (event.isActionUp) {
            singleTouch = false
            multiTouch = singleTouch
            layerTouchStarted = singleTouch
        }
    }

    /**
     * Copies the show state's transform for the UI, recycles the source matrix and ends the busy
     * state.
     */
    fun syncUiTransformation(showState: EditorShowState) {
        val transformation = showState.transformMatrixValue
        uiSafeTransformation.set(transformation)
        transformation.recycle()
        setBusy(false)
    }

    fun resetZoomIfSmall() {
        val scroller = showState
        // Zoom just above 1 is treated as not zoomed. For example, 1.005 is reset by
        // updateTransform(true), while 1.02 is kept.
        if (scroller.zoomScale < 1.01f) {
            scroller.updateTransform(true)
        }
    }

}
