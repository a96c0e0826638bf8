/*
 * Draws a layer whose picture is a layout built from its settings' text, sticker config and seed.
 * RenderTask paints that layout onto a Canvas-backed GL texture, and onDrawLayer draws the texture
 * as a transformed quad; for inverted layers it first fills a padded cut-out area with the layer
 * colour. Settings events either request a new frame or force a texture re-render through
 * scheduleRenderForSize. onMotionEvent turns gestures into snapped position, rotation, size or
 * padding values written back to the settings, and onDrawUI draws guides and the frame sprite
 * while the layer is selected. glSetup creates the GL objects that texture renders need,
 * setImageRect supplies the image rect every geometry helper reads, and the volatile flags
 * textChanged, renderPending and textureReady are shared by the drawing path and the render task.
 */
package sticker

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.opengl.GLES20
import app.callback.CanvasSurfaceTexture
import app.gl.ColorProgram
import app.gl.canvas.GlLayerRect
import app.settings.StateChangeListener
import app.shader.BackgroundShaderProgram
import app.shader.StickerShaderProgram
import app.obvilix.ObviLixLayout
import snapping.SnappingHelper
import geometry.TouchGeometry
import graphics.FloatRect
import graphics.PooledMatrix
import graphics.RenderState
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.math.sqrt
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.ObviLixLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.v0_2
import ly.img.android.pesdk.utils.TransformedVector as w0
import render2.LayoutRenderer
import request.ReadableRequest
import sprite.CornerHandleSprite
import sprite.ResizableFrameSprite

/**
 * OpenGL renderer of a text design layer
 */
@SuppressLint("ViewConstructor")
class StickerRenderer(stateHandler: StateHandler, obviLixLayerSettings: ObviLixLayerSettings) :
    BaseSpriteLayer(stateHandler, obviLixLayerSettings), StateChangeListener {

    /**
     * Render scale factor to determine the amount of pixels needed for rendering, relative to the
     * size of the sticker layer.
     */
    private val renderScale = 1f

    /**
     * Class name plus the identity hash, so each instance hands a distinct tag to its RenderTask's
     * base constructor.
     */
    private val tag = "StickerRenderer" + System.identityHashCode(this)

    private val settings: ObviLixLayerSettings = obviLixLayerSettings

    private val paint = Paint()

    /**
     * Pixel size of the last requested texture.
     */
    private var lastRequestedSize = -1L

    /**
     * Size of the pending texture.
     */
    private var pendingSize = -1L

    /**
     * Maximum texture size.
     */
    private val maxSize = Long.MAX_VALUE
    /**
     * Copy of the rect given to setImageRect; its width and height go into every transformed
     * vector, and while it is empty scheduleRenderForView requests no texture.
     */
    private val imageRect = Rect()
    private val displayMetrics = resources.displayMetrics
    /**
     * Pixel size of the last rendered texture, set by updateSize; the sprite rect helpers pass it
     * to FloatRect.obtainZeroOriginCentered.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Display size captured in setImageRect; the product of width and height caps the texture
     * pixel count in scheduleRender, so before setImageRect runs both are 0 and so is that cap.
     */
    private var screenWidth = 0
    private var screenHeight = 0

    /**
     * Set by scheduleRenderForSize and cleared once renderTexture rebuilds the layout; volatile so
     * the write is visible when the render task and the caller run on different threads.
     */
    @Volatile
    private var textChanged = false

    /**
     * True from the moment scheduleRender starts a render until RenderTask.run's finally block
     * clears it; while it is true, scheduleRender and scheduleRenderForView start nothing, so
     * requests do not stack.
     */
    @Volatile
    private var renderPending = false

    /**
     * Set after renderTexture draws successfully; cleared by onRebound and when the GL texture
     * reports not ready. While false, onDrawLayer draws nothing and flags the frame incomplete.
     */
    @Volatile
    private var textureReady = false

    /**
     * `true` while the touch is pinned to the center of the sprite
     */
    private var transformActive = false
    /**
     * True when the first event of a gesture hit the frame child tagged
     * ResizableFrameSprite.childId; later events then change padding instead of position, size and
     * rotation.
     */
    private var dragging = false

    /**
     * Sprite centre in destination coordinates, saved when a centre-pinned transform starts and
     * passed to event.y.D again on each later event of that gesture.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f

    /**
     * All created in glSetup. scheduleRender uses the initialization of glTexture to tell whether
     * GL setup has run, and onDrawLayer uses these objects only after textureReady is set, which
     * in turn needs a render into glTexture.
     */
    private lateinit var glClearScissor: ColorProgram
    private lateinit var glLayerRect: GlLayerRect
    private lateinit var glInvertCutRect: GlLayerRect
    private lateinit var glTexture: CanvasSurfaceTexture
    private lateinit var glProgramSticker: StickerShaderProgram
    private lateinit var glProgramInvertCut: BackgroundShaderProgram

    /**
     * The original size and position of the sticker without any translation / scaling applied to the
     * sticker.
     */
    private val startVector = w0(false)

    /**
     * Translation / scaling / rotation to update sticker based on translations applied to the sticker
     * after touch gestures.
     */
    private val endVector = w0(false)

    /**
     * Anchor of the padding handle while it is dragged.
     */
    private val diffs = w0(false)

    /**
     * Encapsulation of the render task
     */
    private val renderTask = RenderTask()

    /**
     * Helper which handles alignments and snapping to the image
     */
    private val transformHelper = SnappingHelper(
        10f, 0.05f, 0.05f,
        0.05f, 0.05f, true, true,
        rotationSteps, stateHandler
    )
    /**
     * Frame with handles drawn in onDrawUI; updateUIElements refreshes its matrix, position,
     * rotation, size and colour from the settings before each use.
     */
    private val uiController = ResizableFrameSprite()
    /**
     * Ratio derived from the image rect in setImageRect; padding is divided by it for handle and
     * drag maths and multiplied by it when a dragged padding is written back.
     */
    private var zoomRatio = 2f
    /**
     * Holds the built layout and its scale; renderTexture rebuilds and draws it, while updateSize
     * reads its scale to adapt the sticker size.
     */
    private val textRenderer = LayoutRenderer(stateHandler)
    /**
     * Provides the crop rect for onDrawLayer and the horizontal flip state compared with the
     * layer's mirroring.
     */
    private val transformSettings = settings.getStateModel(TransformSettings::class.java)

    init {
        setWillDrawUi(true)
    }

    /**
     * Events that change the texture content (colour, config, invert, seed, text) go through
     * scheduleRenderForSize; events that change only placement, colour filter, padding, edit mode
     * or placement validity just request a frame. Other event names are ignored.
     */
    override fun onStateChangeEvent(event: String) {
        when (event) {
            "ObviLixLayerSettings.COLOR" -> scheduleRenderForSize()
            "ObviLixLayerSettings.EDIT_MODE" -> render()
            "ObviLixLayerSettings.STATE_REVERTED" -> {
                // A revert can change both content and placement, so a frame is also requested
                // directly, because scheduleRenderForSize returns without rendering while a render
                // is pending or the image rect is empty.
                scheduleRenderForSize()
                render()
            }
            "ObviLixLayerSettings.SpriteLayer.POSITION" -> render()
            "ObviLixLayerSettings.SpriteLayer.COLOR_FILTER" -> render()
            "ObviLixLayerSettings.PADDING" -> render()
            "ObviLixLayerSettings.SpriteLayer.PLACEMENT_INVALID" -> render()
            "ObviLixLayerSettings.CONFIG" -> scheduleRenderForSize()
            "ObviLixLayerSettings.INVERT" -> scheduleRenderForSize()
            "ObviLixLayerSettings.SEED" -> scheduleRenderForSize()
            "ObviLixLayerSettings.TEXT" -> scheduleRenderForSize()
        }
    }

    /**
     * Hit test: the point from event.q() is mapped into sprite space with the inverse of the
     * sprite matrix and checked against the unpadded destination rect grown by uiDensity * 10.
     * Both the inverted matrix and the rect come from pools and are recycled before returning.
     */
    override fun doRespondOnClick(event: v0_2): Boolean {
        val destinationRect = obtainSpriteDestinationRect(getImageToScreenUITransformation())
        destinationRect.expand(uiDensity * 10)
        val point = event.q()
        val invertedMatrix = obtainSpriteMatrix().invertCopy()
        invertedMatrix.mapPoints(point)
        invertedMatrix.recycle()
        val contains = destinationRect.contains(point[0], point[1])
        destinationRect.recycle()
        return contains
    }

    /**
     * Marks the text as changed and schedules a new rendering
     */
    private fun scheduleRenderForSize(): Boolean {
        // textChanged makes renderTexture rebuild the layout, and resetting lastRequestedSize to
        // -1 makes scheduleRender skip its minimum-change test, so a content change re-renders
        // even at an unchanged size.
        textChanged = true
        lastRequestedSize = -1L
        return scheduleRenderForView(true)
    }

    /**
     * Render the text as a texture with in a specific `size`
     *
     * @param size The pixel size of the texture to request
     * @param runNow `true` to render on the calling thread, otherwise the rendering is posted
     */
    private fun scheduleRender(size: Long, runNow: Boolean) {
        // Make sure that the size is valid
        var localSize = max(size, 16384L)
        // Clamp order matters: the floor of 16384 comes first, then the screen pixel count and
        // maxSize as ceilings, so a ceiling wins over the floor. Example: a request of 10000 on a
        // 1080 x 2400 screen becomes max(10000, 16384) = 16384, then min(16384, 2592000) = 16384.
        localSize = min(localSize, (screenHeight * screenWidth).toLong())
        localSize = min(localSize, maxSize)

        // Check if the size we has changed
        if (!renderPending && this::glTexture.isInitialized) {
            val texture = glTexture
            // (w + 2) * (h + 2) - w * h = 2w + 2h + 4, the pixels gained by growing the current
            // texture by one pixel on each side, floored at 16384. For 512 x 256 that gives 1540,
            // so the floor applies, and size changes smaller than the result keep the existing
            // texture.
            val minRenderChange = max(
                (texture.width + 2) * (texture.height + 2) -
                        texture.width * texture.height, 16384
            )
            // A negative lastRequestedSize forces the render. Example: last 100000, new 110000,
            // threshold 16384 gives a difference of 10000, so nothing is rendered.
            if (lastRequestedSize < 0 || abs(localSize - lastRequestedSize) >= minRenderChange) {
                // Flags are set before the task starts so further calls are refused until
                // RenderTask.run's finally clears renderPending; renderTexture reads pendingSize
                // as its pixel count.
                renderPending = true
                pendingSize = localSize
                lastRequestedSize = localSize
                if (runNow) {
                    renderTask.run()
                } else {
                    renderTask.b()
                }
            }
        } else if (!this::glTexture.isInitialized) {
            // The Canvas stage makes no GL texture: it draws the design from its settings, so a new
            // frame is all the change needs.
            render()
        }
    }

    /**
     * Render the text as a texture based on the current view size.
     *
     * @return `false` if a rendering is pending or the image rect is empty
     */
    private fun scheduleRenderForView(runNow: Boolean): Boolean {
        // A false result means nothing was requested; a true result can still end with no render
        // when scheduleRender's change threshold declines the size.
        if (renderPending || imageRect.width() <= 0 || imageRect.height() <= 0) {
            return false
        }

        // The requested pixel count is the area of the padded sprite rect under the
        // image-to-screen UI transformation.
        val spriteRect = obtainSpriteRect(getImageToScreenUITransformation())
        scheduleRender((spriteRect.width() * spriteRect.height()).roundToLong(), runNow)

        spriteRect.recycle()
        return true
    }

    /**
     * Setup method to set values to uninitialized variables and schedule the first rendering.
     */
    override fun glSetup(): Boolean {
        // The GL objects are created before the first schedule because scheduleRender treats an
        // initialized glTexture as the sign that GL is ready; the 1 x 1 texture is resized by
        // renderTexture before anything is drawn into it.
        glLayerRect = GlLayerRect()
        glInvertCutRect = GlLayerRect()
        glTexture = CanvasSurfaceTexture(1, 1)
        glTexture.setFilterAndWrap(
            GLES20.GL_LINEAR, GLES20.GL_LINEAR,
            GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE
        )
        glProgramSticker = StickerShaderProgram().apply {
            initialize(true)
        }
        glProgramInvertCut = BackgroundShaderProgram()
        glClearScissor = ColorProgram()

        // glSetup returns false when scheduleRenderForView refuses, for example because
        // setImageRect has not yet given a non-empty rect.
        return scheduleRenderForSize()
    }

    /**
     * Obtains a source [FloatRect] to this image.
     *
     * @param matrix The current transformation matrix to the object
     */
    private fun obtainSpriteRect(matrix: PooledMatrix): FloatRect {
        // The vector's source width is passed for both dimensions of the rect, then the rect is
        // grown by padding times that width. The caller must recycle the returned rect.
        val transformedVector = obtainSpriteVector(matrix)
        val result = FloatRect.obtainZeroOriginCentered(
            viewWidth, viewHeight, transformedVector.getSourceWidth(),
            transformedVector.getSourceWidth()
        )
        // Moves the rect's centre to (0, 0), matching obtainSpriteMatrix, which translates from
        // the origin to the sprite position.
        result.offset(-result.centerX(), -result.centerY())
        // Example: source width 200 and padding 0.1 expand the rect by 20.
        result.expand((settings.padding * transformedVector.getSourceWidth()).toFloat())

        transformedVector.recycle()
        return result
    }

    /**
     * Mirrors the layer if its mirroring does not match the horizontal flip of the transformation.
     */
    fun onTransformFlipChanged(transformSettings: TransformSettings) {
        // Toggles mirroring only on a mismatch, so repeated calls with the same transform leave
        // the layer unchanged.
        if (transformSettings.horizontalFlippedValue != settings.horizontalMirrored) {
            settings.flipHorizontal()
        }
    }

    /**
     * Obtains a destination [FloatRect] to this image.
     *
     * @param matrix The current transformation matrix to the object
     */
    fun obtainSpriteDestinationRect(matrix: PooledMatrix): FloatRect {
        // Same origin-centred rect as obtainSpriteRect but without padding; onDrawLayer uses it as
        // the drawn quad's rect and, shrunk by one pixel, as the inner rect of the inverted
        // cut-out. The caller must recycle it.
        val transformedVector = obtainSpriteVector(matrix)
        val result = FloatRect.obtainZeroOriginCentered(
            viewWidth, viewHeight, transformedVector.getSourceWidth(),
            transformedVector.getSourceWidth()
        )
        result.offset(-result.centerX(), -result.centerY())
        transformedVector.recycle()
        return result
    }

    /**
     * Obtains a [PooledMatrix] placed at the center of this image.
     */
    fun obtainSpriteMatrix(): PooledMatrix {
        // With no transformation the vector's source values are used. Steps are applied in order:
        // translate from the origin to the sprite position, mirror about that position, then
        // rotate about it. Mirroring after the rotation would also mirror the angle. The caller
        // must recycle the returned matrix.
        val transformedVector = obtainSpriteVector(null)
        val matrix = PooledMatrix.obtainFromPool()
        matrix.postTranslate(transformedVector.getSourcePositionX(), transformedVector.getSourcePositionY())
        if (settings.horizontalMirrored) {
            matrix.postScale(
                -1f, 1f, transformedVector.getSourcePositionX(),
                transformedVector.getSourcePositionY()
            )
        }
        matrix.postRotate(
            transformedVector.getSourceRotationRaw(), transformedVector.getSourcePositionX(),
            transformedVector.getSourcePositionY()
        )
        transformedVector.recycle()
        return matrix
    }

    /**
     * Obtains a sprite rect in relation to the [imageRect]
     */
    fun obtainSpriteScreenBounds(applyRotation: Boolean): FloatRect {
        // Same construction in destination coordinates under the image-to-screen UI
        // transformation. With applyRotation false the result is the mirrored, unrotated box,
        // which onDrawUI passes to the snapping helper next to the rotated one.
        val transformedVector = obtainSpriteVector(getImageToScreenUITransformation())
        val rect = FloatRect.obtainZeroOriginCentered(
            viewWidth, viewHeight, transformedVector.getDestinationWidth(),
            transformedVector.getDestinationWidth()
        )
        rect.offset(-rect.centerX(), -rect.centerY())

        val matrix = PooledMatrix.obtainFromPool()
        matrix.postTranslate(transformedVector.getDestinationPositionX(), transformedVector.getDestinationPositionY())
        if (settings.horizontalMirrored) {
            matrix.postScale(
                -1f, 1f, transformedVector.getDestinationPositionX(),
                transformedVector.getDestinationPositionY()
            )
        }

        if (applyRotation) {
            matrix.postRotate(
                transformedVector.getDestinationRotationRaw(), transformedVector.getDestinationPositionX(),
                transformedVector.getDestinationPositionY()
            )
        }
        // The box is mapped through the matrix in place; the matrix goes back to the pool and the
        // rect goes to the caller.
        matrix.mapRect(rect)
        matrix.recycle()

        transformedVector.recycle()
        return rect
    }

    /**
     * Obtains and calculate a [w0] for the sprite object.
     */
    fun obtainSpriteVector(matrix: PooledMatrix?): w0 {
        // Acquires a vector from the pool, gives it the transformation and the image rect size,
        // then the settings' normalized position, rotation and size as its source. Callers must
        // recycle it.
        val transformedVector = w0.pool.acquire()
        transformedVector.setTransformationRaw(matrix, imageRect.width(), imageRect.height())
        transformedVector.setSource(
            settings.normalizedXValue, settings.normalizedYValue,
            settings.rotationValue, settings.sizeValue
        )
        return transformedVector
    }

    override fun onActivated() {
        super.onActivated()
        render()
    }

    /**
     * Paired with settings.r(this) in onDetachedFromUI.
     */
    override fun onAttachedToUI(stateHandler: StateHandler) {
        super.onAttachedToUI(stateHandler)
        settings.a(this)
    }

    override fun onDeactivated() {
        super.onDeactivated()
        render()
    }

    override fun onDetachedFromUI(stateHandler: StateHandler) {
        super.onDetachedFromUI(stateHandler)
        settings.r(this)
    }

    override fun onDrawLayer(readableRequest: ReadableRequest) {
        // Every rect obtained below is appended to this state's chain via last.next and last, and
        // renderState.recycle() at the end is the only release call made for them.
        val renderState = RenderState.pool.obtain()
        if (!textureReady) {
            // With no texture yet, nothing is drawn and the frame is flagged incomplete.
            flagAsIncomplete()
        } else {
            // Base matrix for the sticker
            val spriteMatrix = obtainSpriteMatrix()
            // Sprite placement first, then the request's transformation.
            spriteMatrix.postConcat(readableRequest.transformation)

            // Rect of the region
            val regionRect = readableRequest.region

            // Rect of the crop
            val cropRect = transformSettings.mapCropRect(readableRequest.transformation)
            renderState.last.next = cropRect
            renderState.last = cropRect

            // Rect of the destination, shrunk by one pixel
            val destinationRect = obtainSpriteDestinationRect(readableRequest.transformation)
            // Shrunk by one pixel; used as the inner rect of the inverted cut-out.
            destinationRect.expand(-1f)
            renderState.last.next = destinationRect
            renderState.last = destinationRect

            // Rect of the solid text with padding
            val spriteRect = obtainSpriteRect(readableRequest.transformation)
            renderState.last.next = spriteRect
            renderState.last = spriteRect

            // Rect of the destination
            val layerRect = obtainSpriteDestinationRect(readableRequest.transformation)
            renderState.last.next = layerRect
            renderState.last = layerRect

            // The sticker quad uses the unpadded destination rect with the crop rect as its invert
            // rect, while the cut quad uses the padded rect with the shrunk destination rect and
            // no matrix.
            glLayerRect.setRect(layerRect, spriteMatrix, readableRequest.region)
            glLayerRect.setInvertRect(layerRect, spriteMatrix, cropRect)

            glInvertCutRect.setRect(spriteRect, spriteMatrix, readableRequest.region)
            glInvertCutRect.setInvertRect(spriteRect, null, destinationRect)

            // The outside range and aspect ratio of the sprite and crop
            val outsideRangeRectLeft = cropRect.centerX() / regionRect.width()
            val outsideRangeRectTop = cropRect.centerY() / regionRect.height()
            val outsideRangeRectRight = cropRect.width() / regionRect.width()
            val outsideRangeRectBottom = cropRect.height() / regionRect.height()
            val outsideLineAspect = regionRect.width() / regionRect.height()

            // For inverted layers the padded area around the design is filled with the layer
            // colour, with the scissor set from the crop and region rects, before the sticker
            // itself is drawn.
            if (settings.isObviLixInverted) {
                glClearScissor.setScissor(cropRect, regionRect)
                glClearScissor.begin()
                val color = settings.color
                glInvertCutRect.bind(glProgramInvertCut)
                // Channels go from 0-255 integers to 0-1 floats: 0x80FF0000 gives (1, 0, 0, about
                // 0.502).
                val bgRed = Color.red(color) / 255f
                val bgGreen = Color.green(color) / 255f
                val bgBlue = Color.blue(color) / 255f
                val bgAlpha = Color.alpha(color) / 255f
                glProgramInvertCut.apply {
                    // The uniform location is looked up on first use and cached in the program's
                    // index field, where -1 means not looked up yet.
                    if (index == -1) index = getUniformLocation("u_background_color")
                    GLES20.glUniform4f(index, bgRed, bgGreen, bgBlue, bgAlpha)
                }
                glInvertCutRect.draw()
                glInvertCutRect.unbind()
                glClearScissor.end()
            }

            // For non-preview requests the texture is re-rendered on the calling thread at the
            // requested destination area before drawing; scheduleRender can still skip it when the
            // size change is under its threshold.
            if (!readableRequest.isPreviewMode) {
                val requestRect = obtainSpriteDestinationRect(readableRequest.transformation)
                scheduleRender((requestRect.width() * requestRect.height()).roundToLong(), true)
                requestRect.recycle()
            }

            // When the texture reports not ready, textureReady is cleared so later frames skip
            // drawing until renderTexture succeeds again.
            if (!glTexture.isReady) {
                flagAsIncomplete()
                textureReady = false
            } else {
                glLayerRect.bind(glProgramSticker)
                glProgramSticker.setTexture(glTexture)
                glProgramSticker.setColorFilter(settings.getColorFilter())
                glProgramSticker.setOutlineColor(sfOutlineColor)
                glProgramSticker.apply {
                    // Same first-use caching of uniform locations as for the background colour.
                    if (this.outsideLineAspect == -1) this.outsideLineAspect = getUniformLocation("u_outsideLineAspect")
                    GLES20.glUniform1f(this.outsideLineAspect, outsideLineAspect)

                    if (outsideRangeRect == -1) outsideRangeRect = getUniformLocation("u_outsideRangeRect")
                    GLES20.glUniform4f(
                        outsideRangeRect, outsideRangeRectLeft, outsideRangeRectTop,
                        outsideRangeRectRight, outsideRangeRectBottom
                    )
                }
                glLayerRect.draw()
                glLayerRect.unbind()
            }
        }
        renderState.recycle()
        // Preview frames request a texture sized to the current view after drawing, with runNow
        // false.
        if (readableRequest.isPreviewMode) {
            scheduleRenderForView(false)
        }
    }

    override fun onDrawUI(canvas: Canvas) {
        super.onDrawUI(canvas)
        // Guides and handles are drawn only for a selected layer.
        if (!settings.isSelected()) {
            return
        }

        val baseRenderState = RenderState.pool.obtain()

        // Base rect of the sticker
        val spriteScreenBounds = obtainSpriteScreenBounds(false)
        baseRenderState.last.next = spriteScreenBounds
        baseRenderState.last = spriteScreenBounds

        val spriteVector = obtainSpriteVector(getImageToScreenUITransformation())
        baseRenderState.last.next = spriteVector
        baseRenderState.last = spriteVector

        // Rotated rect of the sticker
        val spriteScreenBoundsWithRotation = obtainSpriteScreenBounds(true)
        baseRenderState.last.next = spriteScreenBoundsWithRotation
        baseRenderState.last = spriteScreenBoundsWithRotation

        // The host rect for rotated bounds
        val hostShowState = showState
        val hostRect = FloatRect.obtainFromState(baseRenderState)
        // The show-state rect mapped to screen; it is the host rect for the snapping guides.
        hostShowState.mapRect(getImageToScreenUITransformation(), hostRect)

        transformHelper.draw(canvas, spriteVector, spriteScreenBounds, spriteScreenBoundsWithRotation, hostRect)
        baseRenderState.recycle()

        // Handles are refreshed from the current settings right before drawing, so they follow
        // changes made by gestures.
        updateUIElements()
        uiController.draw(canvas)
    }

    override fun onMotionEvent(event: v0_2) {
        val baseRenderState = RenderState.pool.obtain()
        // Gestures change only a selected layer, but render() runs at the end for every event.
        if (settings.isSelected()) {
            updateUIElements()

            // All three vectors get the current image-to-screen transformation before use, so
            // their source and destination values convert consistently on this event.
            startVector.setTransformationRaw(getImageToScreenUITransformation(), imageRect.width(), imageRect.height())
            endVector.setTransformationRaw(getImageToScreenUITransformation(), imageRect.width(), imageRect.height())
            diffs.setTransformationRaw(getImageToScreenUITransformation(), imageRect.width(), imageRect.height())

            // Rotated screen rect of the sticker
            val spritePositionRect = obtainSpriteScreenBounds(true)
            baseRenderState.last.next = spritePositionRect
            baseRenderState.last = spritePositionRect

            // base position of the sticker
            val spritePositionHostRect = FloatRect.obtainFromState(baseRenderState)
            showState.mapRect(getImageToScreenUITransformation(), spritePositionHostRect)

            // The event.w branch records the current settings as startVector's source and picks
            // the gesture mode from the frame child found at the point from event.y.q().
            if (event.w) {
                startVector.setSource(
                    settings.normalizedXValue,
                    settings.normalizedYValue,
                    settings.rotationValue,
                    settings.sizeValue
                )

                // Now init a scale translation if this is needed
                val findChildAt = uiController.findChildAt(event.y.q())
                // The frame child tagged childId starts a padding drag, a CornerHandleSprite
                // starts a transform pinned to the sprite centre, and anything else is a plain
                // move.
                if (findChildAt != null && findChildAt.tag == ResizableFrameSprite.childId) {
                    dragging = true
                    transformActive = true

                    // Unrotated size of the corner
                    val originCorner = uiController.obtainVector()
                    // diffs keeps the touched child's position as its raw values; the drag branch
                    // measures from it.
                    originCorner.setPositionRaw(findChildAt.x, findChildAt.y)
                    diffs.setRawValues(originCorner.getDestinationPositionX(), originCorner.getDestinationPositionY())
                    originCorner.recycle()

                    // The point to move as if we touch the corner
                    val unscaledPadding = settings.padding * settings.clampedSize / zoomRatio
                    diffs.setSourceWidth((diffs.getMinScale() * unscaledPadding).toFloat())
                    // diffs' destination width becomes the padding's width plus the sprite width,
                    // the radius the drag branch starts from.
                    diffs.setDestinationWidth(diffs.getDestinationWidth() + startVector.getDestinationWidth())
                } else {
                    dragging = false
                    transformActive = findChildAt is CornerHandleSprite
                }

                // The sprite centre is stored and passed to event.y.D; later events pass the same
                // stored coordinates, keeping the pin at the centre where the gesture began.
                if (transformActive) {
                    touchDownX = startVector.getDestinationPositionX()
                    touchDownY = startVector.getDestinationPositionY()
                    event.y.D(touchDownX, touchDownY)
                }

                val diff = event.y.A()
                baseRenderState.last.next = diff
                baseRenderState.last = diff

                // startVector's destination position and rotation are replaced by their snapped
                // values before any movement is applied; the rotation snap also receives diff.u.
                val rotation = diff.u
                startVector.setRawValues(
                    transformHelper.snapX(startVector.getDestinationPositionX(), spritePositionHostRect,
                        spritePositionRect),
                    transformHelper.snapY(
                        startVector.getDestinationPositionY(),
                        spritePositionHostRect, spritePositionRect
                    ),
                    destinationRotation = transformHelper.snapRotation(startVector.getDestinationRotationRaw(), rotation)
                )
                transformHelper.clearGuides()
            } else if (event.v()) {
                transformHelper.clearGuides()
            } else {
                if (transformActive) {
                    event.y.D(touchDownX, touchDownY)
                }

                if (dragging) {
                    // New radius = stored radius plus TouchGeometry's rotated width of diff
                    // measured from the stored corner position.
                    val diff = event.y.A()
                    val radiusTouch =
                        diffs.getDestinationWidth() + TouchGeometry.getRotatedWidth(diff, diffs.getDestinationPositionX(), diffs.getDestinationPositionY())
                    // Subtracting the sprite width leaves the padding width, floored at 0.
                    // Example: radius 300 and sprite width 250 leave 50.
                    endVector.setDestinationWidth(max(radiusTouch - startVector.getDestinationWidth(), 0f))
                    // Padding is stored multiplied by zoomRatio, the inverse of the division done
                    // when the drag started.
                    val padding = endVector.getSourceWidthNormalized() * zoomRatio
                    settings.setPaddingValue(padding.toDouble())

                    diff.a()
                } else {
                    // endVector is rebuilt from startVector on each event before diff is applied,
                    // so diff is treated as the change since the gesture began, not since the
                    // previous event.
                    endVector.setDestination(
                        startVector.getDestinationPositionX(),
                        startVector.getDestinationPositionY(),
                        startVector.getDestinationWidth(),
                        startVector.getDestinationRotationRaw()
                    )

                    val diff = event.y.A()
                    baseRenderState.last.next = diff
                    baseRenderState.last = diff

                    endVector.translatePosition(diff.x, diff.y)
                    // Width is scaled by diff.z: width 200 with diff.z 1.5 becomes 300.
                    endVector.setDestinationWidth(endVector.getDestinationWidth() * diff.z)
                    // Rotation snapping is skipped when event.n() exceeds 1 or a centre-pinned
                    // transform is active.
                    val skipSnapping = event.n() > 1 || transformActive

                    endVector.setDestinationRotation(
                        transformHelper.snapFormatRotation(
                            endVector.getDestinationRotationRaw() + diff.w,
                            diff.u, skipSnapping
                        )
                    )

                    // Position is snapped first, then clamped so the centre stays inside the host
                    // rect: with host left 0 and right 1080, an x of -20 becomes 0.
                    endVector.setRawValues(
                        transformHelper.snapFormatX(
                            endVector.getDestinationPositionX(), spritePositionHostRect,
                            spritePositionRect
                        ),
                        transformHelper.snapFormatY(
                            endVector.getDestinationPositionY(), spritePositionHostRect,
                            spritePositionRect
                        )
                    )
                    endVector.setRawValues(
                        endVector.getDestinationPositionX().coerceIn(spritePositionHostRect.left, spritePositionHostRect.right),
                        endVector.getDestinationPositionY().coerceIn(spritePositionHostRect.top, spritePositionHostRect.bottom)
                    )

                    // Results are stored in normalized source form, the same form
                    // obtainSpriteVector reads back.
                    settings.updatePosition(
                        endVector.getSourcePositionXNormalized().toDouble(),
                        endVector.getSourcePositionYNormalized().toDouble(),
                        endVector.getSourceRotationRaw(),
                        endVector.getSourceWidthNormalized().toDouble()
                    )
                }
            }
        }
        baseRenderState.recycle()
        render()
    }

    /**
     * Resets render state: textureReady false stops drawing the old texture, renderPending false
     * lets scheduleRender run again, and lastRequestedSize -1 bypasses its change threshold.
     */
    override fun onRebound() {
        super.onRebound()
        textureReady = false
        renderPending = false
        lastRequestedSize = -1
        render()
    }

    override fun setImageRect(imageRect: Rect) {
        this.imageRect.set(imageRect)
        // Integer division runs before toFloat. Example: 1000 x 500 gives 2000 / 500 = 4; 1000 x
        // 600 gives 2000 / 600 = 3.
        zoomRatio =
            (max(this.imageRect.width(), this.imageRect.height()) * 2 /
                    min(imageRect.width(), imageRect.height())).toFloat()

        // setup paint for sticker drawing
        paint.alpha = 255
        paint.isFilterBitmap = true
        paint.isAntiAlias = true

        // The display size is refreshed on each call; it caps the texture pixel count in
        // scheduleRender.
        screenWidth = displayMetrics.widthPixels
        screenHeight = displayMetrics.heightPixels

        // update sprite rectangle based on image size
        if (!settings.hasInitialPosition) {
            val renderState = RenderState.pool.obtain()
            val spriteVector = obtainSpriteVector(getImageToScreenUITransformation())
            renderState.last.next = spriteVector
            renderState.last = spriteVector

            val showStateRect = showState.transformedRect
            renderState.last.next = showStateRect
            renderState.last = showStateRect

            spriteVector.setDestination(
                showStateRect.centerX(), showStateRect.centerY(),
                min(showStateRect.width(), showStateRect.height()) * 0.75f,
                0f
            )
            settings.updatePosition(
                spriteVector.getSourcePositionXNormalized().toDouble(),
                spriteVector.getSourcePositionYNormalized().toDouble(),
                spriteVector.getSourceRotationRaw(),
                spriteVector.getSourceWidthNormalized().toDouble()
            )
            if (transformSettings.horizontalFlippedValue != settings.horizontalMirrored) {
                settings.flipVertical()
            }
            renderState.recycle()
        }
        render()
    }

    override fun isRelativeToCrop(): Boolean
        = false

    /**
     * Led by the [uiController], this method updates the UI elements to the current state.
     */
    fun updateUIElements() {
        // Positions the frame at the sprite's source position and rotation under the current UI
        // transformation and sizes it from the unpadded destination rect.
        val objectVector = w0.pool.acquire()
        objectVector.setTransformationRaw(getImageToScreenUITransformation(), imageRect.width(), imageRect.height())

        objectVector.setSource(
            settings.normalizedXValue,
            settings.normalizedYValue, settings.rotationValue,
            settings.sizeValue
        )

        uiController.matrix = getImageToScreenUITransformation()
        uiController.setPosition(objectVector.getSourcePositionX(), objectVector.getSourcePositionY())
        uiController.rotation = objectVector.getSourceRotationRaw()

        // Update handles
        uiController.selected = settings.isObviLixInverted
        // minScale is padding divided by zoomRatio: 0.4 / 4 = 0.1. selected follows the inverted
        // flag, and only inverted layers pass their colour to setPointer; the others call
        // release().
        uiController.minScale = settings.padding.toFloat() / zoomRatio
        if (settings.isObviLixInverted) {
            uiController.setPointer(settings.color)
        } else {
            uiController.release()
        }
        val bounds = obtainSpriteDestinationRect(getImageToScreenUITransformation())
        uiController.onSizeChanged(bounds.width(), bounds.height())
        bounds.recycle()

        objectVector.recycle()
    }

    override fun onWorldTransformationChanged(showState: EditorShowState) {
        super.onWorldTransformationChanged(showState)
    }

    /**
     * Runs one texture render: it copies the text and sticker config from the settings,
     * renderTexture builds and draws the layout, and the finally block clears renderPending and
     * requests a frame even when rendering threw.
     */
    inner class RenderTask : ThreadUtils.g_2(tag) {
        /**
         * Assigned at the start of each run, before renderTexture reads them.
         */
        private lateinit var text: String
        private lateinit var obviLix: ObviLixLayout

        /**
         * Renders the text as a texture
         */
        private fun renderTexture() {
            // Pixel count requested for the texture
            val scaleFactor = Math.rint((pendingSize * renderScale).toDouble()).toFloat().toDouble()

            // The layout is rebuilt only after a content change or when none exists; the seed is
            // set as the frame time and on every seeded element before createLayout runs.
            if (textChanged || textRenderer.layout == null) {
                val currentObviLix = obviLix
                val currentText = text
                val seed = settings.seed
                textRenderer.frameTime = seed
                currentObviLix.stateHandler = textRenderer.stateHandler
                for (element in currentObviLix.seededElements) {
                    element.setSeed(seed)
                }
                textRenderer.layout = currentObviLix.createLayout(currentText)
                textChanged = false
            }

            // Update texture size
            val scale = textRenderer.getScale()
            // Sides come from area and aspect: w = sqrt(area * scale), h = w / scale, so w * h is
            // about the requested area. Example: area 40000 and scale 4 give w 400 and h 100.
            var scaledWidth = max(sqrt(scaleFactor * scale).roundToInt(), 1)
            var scaledHeight = (scaledWidth / scale).roundToInt()

            // Each side is capped at MAX_TEXTURE_SIZE, keeping the aspect. Example: area 40000000
            // and scale 0.25 give w 3162, capped to 2048 with h 8192; the height cap then gives h
            // 2048 and w 512.
            if (scaledWidth > MAX_TEXTURE_SIZE) {
                scaledWidth = MAX_TEXTURE_SIZE
                scaledHeight = (scaledWidth / scale).roundToInt()
            }

            if (scaledHeight > MAX_TEXTURE_SIZE) {
                scaledHeight = MAX_TEXTURE_SIZE
                scaledWidth = (scaledHeight * scale).roundToInt()
            }

            // Rounding can yield a zero side, for example a scale above 4096 turns a 2048-wide
            // texture into height 0; the frame is then flagged incomplete and nothing is drawn.
            if (scaledWidth < 1 || scaledHeight < 1) {
                flagAsIncomplete()
                return
            }

            val texture = glTexture
            // The texture is resized before beginDraw, so the Canvas matches the new size.
            texture.setSize(scaledWidth, scaledHeight)
            val canvas = texture.beginDraw()
            if (canvas != null) {
                try {
                    // The Canvas is cleared to transparent first so earlier content does not show
                    // through; updateSize then stores the texture size and adapts the sticker size
                    // before the layout is drawn at that width.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

                    // Update the size
                    updateSize(
                        this@StickerRenderer, scaledWidth,
                        scaledHeight
                    )
                    textRenderer.draw(
                        canvas, scaledWidth.toFloat(), settings.color,
                        settings.isObviLixInverted
                    )
                } finally {
                    // endDraw sits in finally, so the drawing session is closed even when drawing
                    // throws.
                    texture.endDraw()
                }
            }

            // A null Canvas means nothing was drawn; the frame is flagged incomplete and
            // textureReady keeps its previous value.
            if (canvas == null) {
                flagAsIncomplete()
                return
            }

            textureReady = true
        }

        private fun clearPending() {
            renderPending = false
        }

        private val lock = ReentrantLock()

        /**
         * Renders the texture while holding the task lock.
         */
        @Synchronized
        override fun run() {
            lock.lock()
            try {
                // Text and config are read at the start of each run, so a run uses the values
                // current when it starts.
                text = settings.text
                obviLix = settings.stickerConfig
                renderTexture()
            } catch (e: Exception) { /* No crash */
                // Exceptions are printed and not rethrown; the finally block still clears
                // renderPending, so a failed render does not block later requests.
                e.printStackTrace()
            } finally {
                clearPending()
                render()
            }
            lock.unlock()
        }
    }

    companion object {
        /**
         * Rotation angles handed to SnappingHelper; both 0 and 360 are listed.
         */
        private val rotationSteps = floatArrayOf(
            0f,
            45f,
            90f,
            135f,
            180f,
            225f,
            270f,
            315f,
            360f
        )

        /**
         * Maximum width and height of the text texture.
         */
        private const val MAX_TEXTURE_SIZE = 2048

        /**
         * Method to update the internal size of the renderer
         *
         * @param renderer The renderer to update
         * @param width    The new width
         * @param height   the new height
         */
        fun updateSize(renderer: StickerRenderer, width: Int, height: Int) {
            // Update new view bounds
            renderer.viewWidth = width
            renderer.viewHeight = height

            // invoke state listener to indicate that the scale might have changed
            val scale = renderer.textRenderer.getScale()
            val settings = renderer.settings
            // A negative cachedValue marks a size not yet adapted to the layout. When the scale is
            // below 1, the size is divided by it, for example 0.3 / 0.5 = 0.6, and POSITION and
            // PLACEMENT_INVALID are passed to settings.b with false.
            if (settings.cachedValue < 0 && scale < 1) {
                // If the size isn't set adjust it to the text preferences
                val newSize = settings.sizeValue / scale
                settings.sizeValue = newSize
                settings.b("ObviLixLayerSettings.SpriteLayer.POSITION", false)
                settings.b("ObviLixLayerSettings.SpriteLayer.PLACEMENT_INVALID", false)
            }
            // Storing the non-negative scale means later calls skip the adjustment while
            // cachedValue keeps that value.
            settings.cachedValue = scale.toDouble()
            // A frame is requested so the new size and position are drawn.
            renderer.render()
        }

        /**
         * The color of the outline.
         */
        private val sfOutlineColor = floatArrayOf(24 / 255f, 24 / 255f, 24 / 255f, 1f)
    }
}
