/*
 * Renders one image sticker as a GL layer and handles the touch gestures that place it. The
 * sticker source is drawn into a canvas-backed texture at a pixel budget taken from its on-screen
 * size, then drawn with a shader that applies a color matrix, a color offset, an optional
 * segmentation mask and an outside-area color. Loading runs loadBitmapCacheAsync or
 * loadBitmapCacheSync, then internalLoadBitmapCache, then CacheLoadTask, and then
 * setImageDimensionTask posted to the main thread, which places a sprite that has no position yet
 * and replays a deferred refresh. glSetup must run first, because internalLoadBitmapCache refuses
 * to load until glTexture exists. isCacheLoading, cachePixelSize and isInitialTextureRendered are
 * shared between the loader thread and the render and UI paths.
 */
package sticker

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.opengl.GLES20
import snapping.SnappingHelper
import app.gl.canvas.GlLayerRect
import render.RenderUtils
import app.settings.StateChangeListener
import programs.StickerGlProgram
import app.callback.BaseTexture
import app.callback.CanvasSurfaceTexture
import app.callback.GlImageTexture
import textures.ReadableTexture
import request.ReadableRequest
import app.segmentation.BackgroundSegmenter
import sprite.CornerHandleSprite
import sprite.FrameSprite
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.f_2
import ly.img.android.pesdk.utils.v0_2
import ly.img.android.pesdk.utils.TransformedVector as w0
import graphics.FloatRect
import graphics.PooledMatrix
import graphics.RenderState
import license.AppContext
import app.assets.items.ImageSticker
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.ceil
import kotlin.math.roundToLong
import kotlin.math.sqrt

/**
 * Layer renderer that draws the sticker texture, its bounding box and its snapping guides, and
 * turns touch gestures into position, rotation and width values stored through settings.R0.
 */
@SuppressLint("ViewConstructor")
open class StickerLayerRenderer(stateHandler: StateHandler, val settings : ImageStickerLayerSettings) : BaseSpriteLayer(stateHandler, settings), StateChangeListener {

    companion object {

        /**
         * Length of the shorter side of the bitmap used for the mask generation
         */
        private const val MASK_SIZE_IN_PIXEL = 256
        /**
         * Opaque dark grey (24/255, about 0.094 per channel), uploaded as the u_outsideLineColor
         * uniform on every draw.
         */
        private val OUTSIDE_COLOR_RGBA = floatArrayOf(
            24f / 255f,
            24f / 255f,
            24f / 255f,
            1f
        )

        /**
         * Lower bound of the cache pixel budget, 128 × 128 = 16384 pixels; it is also the smallest
         * budget change that forces a reload in internalLoadBitmapCache.
         */
        @JvmField
        var CACHE_THRESHOLD: Long = 128L * 128
        /**
         * The snap range, paddings and center flags below are read only when each instance builds
         * its snappingHelper, so changes must happen before a renderer is constructed.
         */
        @JvmField
        var SNAP_RANGE_IN_DP: Float = 10f
        @JvmStatic
        var SNAP_PADDING_TOP: Float = 0.05f
        @JvmStatic
        var SNAP_PADDING_LEFT: Float = 0.05f
        @JvmStatic
        var SNAP_PADDING_RIGHT: Float = 0.05f
        @JvmStatic
        var SNAP_PADDING_BOTTOM: Float = 0.05f
        @JvmStatic
        var SNAP_TO_VERTICAL_CENTER: Boolean = true
        @JvmStatic
        var SNAP_TO_HORIZONTAL_CENTER: Boolean = true

        /**
         * Right angles in ascending order; 360 is listed as well as 0.
         */
        @JvmField
        var SORTED_ROTATION_SNAP_POINTS_90: FloatArray = floatArrayOf(
            0f, 90f, 180f, 270f, 360f
        )
        @JvmField
        var SORTED_ROTATION_SNAP_POINTS_45 = floatArrayOf(
            0f, 45f, 90f, 135f, 180f, 225f, 270f, 315f, 360f
        )
        /**
         * Rotation snap points handed to snappingHelper; the default is the 45-degree table.
         */
        @JvmField
        var SORTED_ROTATION_SNAP_POINTS = SORTED_ROTATION_SNAP_POINTS_45
    }

    /**
     * Created in glSetup with a placeholder bitmap; the segmentation callback later replaces its
     * contents with the result bitmap.
     */
    private lateinit var maskTexture: GlImageTexture
    lateinit var glProgramSticker: StickerGlProgram
    /**
     * Set by refresh while a load is running and consumed on the main thread by
     * setImageDimensionTask; it is volatile because the loader thread and the main thread both
     * touch it.
     */
    @Volatile
    var wantRefresh = false
    lateinit var glLayerRect: GlLayerRect
    /**
     * Set before a load is started and cleared at the end of CacheLoadTask.run; while it is set,
     * async loads are refused and refresh is deferred.
     */
    var isCacheLoading = false
    /**
     * True only after renderBitmapToTexture has filled the texture; drawing and initial placement
     * wait for it.
     */
    var isInitialTextureRendered = false
    open lateinit var glTexture: BaseTexture
    /**
     * Pixel size of the sticker source, set by setSourceSize; destination rects use it as the
     * sprite aspect.
     */
    open var spriteWidth: Int = 0
    open var spriteHeight: Int = 0
    /**
     * Sprite center captured when a gesture starts on a corner handle and passed to event.y.D
     * again on every move.
     */
    var fixedCenterPointX = 0f
    var fixedCenterPointY = 0f
    var startMotionWithFixedCenterPoint = false

    private var segmentationNeedUpdate = false

    /**
     * Unique per instance through the identity hash; passed to the CacheLoadTask constructor.
     */
    open val renderTaskID = "StickerRenderer${System.identityHashCode(this)}"

    /**
     * startPos holds the sprite state at gesture start; formatPos is rebuilt from it on each move
     * event.
     */
    var startPos = w0()
    var formatPos = w0()

    /**
     * A value of -1 means nothing is cached and forces the next load; loadCachePixelSize is the
     * budget the task reads; maxCachePixelSize is set to the source pixel count for raster
     * sources.
     */
    var cachePixelSize = -1L
    var loadCachePixelSize = -1L
    var maxCachePixelSize = Long.MAX_VALUE

    /**
     * Pixel rect of the edited image, set by setImageRect; while its width is 0, previewSize is 0
     * and setImageDimensions does nothing.
     */
    val imageRect = Rect()

    /**
     * The task that will load the bitmap into the texture
     */
    open val loadPictureCacheTask: ThreadUtils.g_2 = CacheLoadTask()
    open val snappingHelper : SnappingHelper = SnappingHelper(
        SNAP_RANGE_IN_DP,
        SNAP_PADDING_LEFT,
        SNAP_PADDING_TOP,
        SNAP_PADDING_RIGHT,
        SNAP_PADDING_BOTTOM,
        SNAP_TO_HORIZONTAL_CENTER,
        SNAP_TO_VERTICAL_CENTER,
        SORTED_ROTATION_SNAP_POINTS,
        stateHandler
    )

    /**
     * On success the result bitmap is uploaded to maskTexture and settings.Q0 gets 2; on failure
     * it gets 3. The helper is released in both cases.
     */
    private val segmentationHelper = BackgroundSegmenter().apply {
        setCallback { result: Bitmap, success: Boolean ->
            settings.Q0(
                if (success) {
                    maskTexture.updateBitmap(result)
                    2
                } else {
                    3
                }
            )
            release()
        }
    }

    /**
     * This task syncs the current sizes of the renderer after the cache was loaded
     */
    val setImageDimensionTask: ThreadUtils.f_2 = object : ThreadUtils.f_2() {
        // Posted from CacheLoadTask.run after each load, so placement sees the freshly measured
        // source size.
        override fun run() {
            setImageDimensions()
            // if refresh was called in the mean time, refresh again
            if (wantRefresh) {
                wantRefresh = false
                refresh()
            }
        }
    }

    /**
     * This task is called lazily after render everything, until all bitmaps is rendered.
     */
    val invalidateCache: ThreadUtils.f_2 = object : ThreadUtils.f_2() {
        // Keeps reposting itself to the main thread and rendering until the first texture is
        // ready. Repeat calls to loadBitmapCacheAsync return false while a load is still running,
        // so loads do not pile up.
        override fun run() {
            loadBitmapCacheAsync()
            if (!isInitialTextureRendered) {
                ThreadUtils.postToMainThread(this)
                render()
            }
        }
    }

    val boundingBoxUIElement = FrameSprite()

    /**
     * Fully opaque, filtered and anti-aliased paint.
     */
    var uiPaint: Paint = Paint().apply {
        alpha = 255
        isFilterBitmap = true
        isAntiAlias = true
    }

    /**
     * Marks the layer as drawing UI, dispatches setImageDimensions through a(), invalidates the
     * sticker source and requests a first render.
     */
    init {
        setWillDrawUi(true)
        object : ThreadUtils.f_2() {
            override fun run() = setImageDimensions()
        }.a()
        settings.L0().source.invalidate()
        render()
    }

    override fun setImageRect(rect: Rect) {
        imageRect.set(rect)
    }

    /**
     * Screen-space area of the sprite rect in pixels, rounded; for example, 300 × 200 gives 60000.
     * It is 0 while imageRect is empty, and the load methods use it as their default budget.
     */
    private val previewSize: Long
        get() =
            if (imageRect.width() > 0 && imageRect.height() > 0) {
                obtainSpriteDestinationRect(imageToScreenUITransformation).let {
                    (it.width() * it.height()).roundToLong().apply { it.recycle() }
                }
            } else 0

    /**
     * Starts a cache load and returns true only if one was started. It returns false for a zero
     * budget, before glSetup, or while an async load is running. It also returns false when a
     * texture exists and the budget moved by less than deltaAspectBuffer.
     */
    @SuppressLint("WrongThread")
    open fun internalLoadBitmapCache(bufferThreshold: Long, synced: Boolean): Boolean {
        if (bufferThreshold == 0L)
            return false
        if (!this::glTexture.isInitialized)
            return false
        if (isCacheLoading && !synced)
            return false

        // The requested budget is clamped to CACHE_THRESHOLD (or maxCachePixelSize, if smaller)
        // below and maxCachePixelSize above, so a raster source is never cached at more pixels
        // than it has.
        val requiredPixelImageValue = bufferThreshold.coerceIn(CACHE_THRESHOLD.coerceAtMost(maxCachePixelSize), maxCachePixelSize)
        // deltaAspectBuffer is the pixel count of a one-pixel border around the texture, floored
        // at CACHE_THRESHOLD. For a 100 × 100 texture that is 102·102 − 10000 = 404, which becomes
        // 16384. A cache of 60000 asked for 70000 differs by 10000 and is kept.
        val aspectBuffer = (glTexture.width + 2L) * (glTexture.height + 2L)
        val deltaAspectBuffer = Math.max(
            aspectBuffer - glTexture.width * glTexture.height,
            CACHE_THRESHOLD
        )
        val diff = cachePixelSize - requiredPixelImageValue

        if (isInitialTextureRendered && cachePixelSize >= 0 && Math.abs(diff) < deltaAspectBuffer) {
            return false
        }

        // The flags and the size are updated before the task runs, so calls that arrive meanwhile
        // see a load in progress and the new size.
        isCacheLoading = true
        loadCachePixelSize = requiredPixelImageValue
        cachePixelSize = requiredPixelImageValue

        // The synced path runs the task on the calling thread; the other path hands it to b().
        if (synced) {
            loadPictureCacheTask.run()
        } else {
            loadPictureCacheTask.b()
        }
        return true
    }

    override fun onWorldTransformationChanged(showState: EditorShowState) {
        super.onWorldTransformationChanged(showState)
    }

    /**
     * Forgets the cached texture state so the next draw or load rebuilds it.
     */
    override fun onRebound() {
        super.onRebound()
        isInitialTextureRendered = false
        isCacheLoading = false
        cachePixelSize = -1L
        render()
    }

    /**
     * Gesture handling runs only when settings.b0() is true. Screen-space sprite bounds and the
     * visible image area come from the pooled bag, which is recycled at the end.
     */
    override fun onMotionEvent(event: v0_2) {
        val bag = RenderState.pool.obtain()
        if (settings.b0()) {
            updateUIElements()
            startPos.setTransformationRaw(imageToScreenUITransformation, imageRect.width(), imageRect.height())
            formatPos.setTransformationRaw(imageToScreenUITransformation, imageRect.width(), imageRect.height())

            val spriteBounds = obtainSpriteScreenBounds()
            bag.tracker.track(spriteBounds)
            bag.add(spriteBounds)

            val visArea = FloatRect.obtainFrom(bag).also {
                showState.mapRect(imageToScreenUITransformation, it)
            }

            // Gesture start: startPos is reloaded from settings and its snapped position and
            // rotation become the base for later moves.
            if (event.w) {
                startPos.setSource(
                    settings.t0(),
                    settings.u0(),
                    settings.N0(),
                    settings.p0()
                )

                // Touching a corner handle keeps the sprite center fixed for the whole gesture, so
                // the drag scales and rotates around it.
                startMotionWithFixedCenterPoint =
                    boundingBoxUIElement.findChildAt(event.y.q()) is CornerHandleSprite
                if (startMotionWithFixedCenterPoint) {
                    fixedCenterPointX = startPos.getDestinationPositionX()
                    fixedCenterPointY = startPos.getDestinationPositionY()
                    event.y.D(fixedCenterPointX, fixedCenterPointY)
                }

                // Detect initial touch
                val initDiff = event.y.A()
                bag.tracker.track(initDiff)
                bag.tracker = initDiff

                val initialDistance = initDiff.u

                val xPosition = startPos.getDestinationPositionX().snapX(spriteBounds, visArea)
                val yPosition = startPos.getDestinationPositionY().snapY(spriteBounds, visArea)

                // The starting rotation is snapped using the distance reported by the initial
                // difference.
                val snappedRotation = startPos.getDestinationRotationRaw().snapRotation(initialDistance)

                startPos.setRawValues(
                    xPosition,
                    yPosition,
                    destinationRotation = snappedRotation
                )

                snappingHelper.clearGuides()
            } else {
                if (event.v()) {
                    snappingHelper.clearGuides()
                } else {
                    if (startMotionWithFixedCenterPoint) {
                        event.y.D(fixedCenterPointX, fixedCenterPointY)
                    }
                    // formatPos is reset from startPos on every move and the difference is applied
                    // to that base, so changes are not added up across events.
                    formatPos.setDestination(
                        startPos.getDestinationPositionX(),
                        startPos.getDestinationPositionY(),
                        startPos.getDestinationWidth(),
                        startPos.getDestinationRotationRaw()
                    )

                    val diff = event.y.A()
                    bag.tracker.track(diff)
                    bag.tracker = diff

                    formatPos.translatePosition(diff.x, diff.y)
                    formatPos.setDestinationRotation(formatPos.getDestinationRotationRaw() + diff.w)
                    // diff.z acts as a scale factor on the width, so 1.5 turns a width of 200 into
                    // 300.
                    formatPos.setDestinationWidth(formatPos.getDestinationWidth() * diff.z)

                    // Rotation snapping gets a disable flag, which is set when event.n() is above
                    // 1 or the gesture started on a corner handle.
                    val destinationRotation = formatPos.getDestinationRotationRaw().snapFormatRotation(
                        diff.u,
                        event.n() > 1 || startMotionWithFixedCenterPoint
                    )
                    formatPos.setDestinationRotation(destinationRotation)

                    val sourcePositionX = formatPos.getDestinationPositionX().snapFormatX(spriteBounds, visArea)
                    val sourcePositionY = formatPos.getDestinationPositionY().snapFormatY(spriteBounds, visArea)
                    formatPos.setRawValues(
                        sourcePositionX,
                        sourcePositionY
                    )

                    // After snapping, the center is clamped into the visible image area, so the
                    // sprite center cannot be dragged outside it.
                    formatPos.setRawValues(
                        formatPos.getDestinationPositionX().coerceIn(visArea.left, visArea.right),
                        formatPos.getDestinationPositionY().coerceIn(visArea.top, visArea.bottom)
                    )

                    // The result is written back in normalized source coordinates.
                    settings.R0(
                        formatPos.getSourcePositionXNormalized(),
                        formatPos.getSourcePositionYNormalized(),
                        formatPos.getSourceRotationRaw(),
                        formatPos.getSourceWidthNormalized()
                    )
                }
            }
        }
        bag.recycle()
        render()
    }

    /**
     * These wrappers reorder the arguments: the helper takes the value, then the visible area,
     * then the sprite bounds.
     */
    private fun Float.snapX(s: FloatRect, t: FloatRect): Float = snappingHelper.snapX(this, t, s)

    private fun Float.snapY(s: FloatRect, t: FloatRect): Float = snappingHelper.snapY(this, t, s)

    @Suppress("NOTHING_TO_INLINE")
    private inline fun Float.snapRotation(ratio: Float): Float =
        snappingHelper.snapRotation(this, ratio)

    @Suppress("NOTHING_TO_INLINE")
    private inline fun Float.snapFormatRotation(ratio: Float, disabled: Boolean): Float =
        snappingHelper.snapFormatRotation(this, ratio, disabled)


    private fun Float.snapFormatX(
        s: FloatRect,
        t: FloatRect
    ): Float = snappingHelper.snapFormatX(this, t, s)

    private fun Float.snapFormatY(
        s: FloatRect,
        t: FloatRect
    ): Float = snappingHelper.snapFormatY(this, t, s)

    /**
     * Each time a drawing request come, this layer will cache its bitmap if needed.
     */
    override fun onDrawLayer(requested: ReadableRequest) {
        // With no texture yet, the layer reports itself incomplete and draws nothing.
        if (!isInitialTextureRendered) {
            flagAsIncomplete()
            return
        }

        val imgTransform = requested.transformation
        val imgBounds = requested.region
        // The sprite matrix followed by the request transformation places the sticker in request
        // space; it is recycled once the layer and clip are set up.
        val stickerTransform: PooledMatrix = obtainSpriteMatrix()
        stickerTransform.postConcat(imgTransform)

        val texDestinationRect = obtainSpriteDestinationRect(imgTransform)

        // SETUP LAYER POSITION
        glLayerRect.setupLayer(texDestinationRect, stickerTransform, imgBounds)

        // SETUP CLIP POSITION
        val visibleImgBounds = FloatRect.obtain().also {
            showState.mapRect(imgTransform, it)
        }
        glLayerRect.setupClip(texDestinationRect, stickerTransform, visibleImgBounds)

        // SETUP OUTSIDE RECT
        stickerTransform.recycle()
        // The visible image bounds normalized to the request region. For a 1000 × 500 region
        // showing 0..500 × 0..500, this gives cx 0.25, cy 0.5, cw 0.5 and ch 1.0.
        val cx = visibleImgBounds.centerX() / imgBounds.width()
        val cy = visibleImgBounds.centerY() / imgBounds.height()
        val cw = visibleImgBounds.width() / imgBounds.width()
        val ch = visibleImgBounds.height() / imgBounds.height()
        val cAspect = imgBounds.getAspect().toFloat()

        // CLEAN AND PREPARE
        texDestinationRect.recycle()
        visibleImgBounds.recycle()

        // LOAD BITMAP
        if (!requested.isPreviewMode) {
            val spriteDestinationRect = obtainSpriteDestinationRect(imgTransform)
            loadBitmapCacheSync((spriteDestinationRect.width() * spriteDestinationRect.height()).roundToLong())
            spriteDestinationRect.recycle()
        }

        // DRAW
        var isReady = true
        // A readable texture may still be filling; in that case the draw is skipped, the layer is
        // flagged incomplete and the initial-texture flag is cleared.
        if (this.glTexture is ReadableTexture) {
            isReady = (glTexture as ReadableTexture).isReady()
        }

        if (isReady) {
            RenderUtils.useProgram(glProgramSticker, glTexture.textureId)
            glLayerRect.drawLayer(glProgramSticker)

            // Each uniform location is looked up once, with -1 meaning it has not been looked up
            // yet.
            if (glProgramSticker.maskLocation == -1) {
                glProgramSticker.maskLocation = glProgramSticker.getUniformLocation("u_maskTexture")
            }
            // The mask goes to texture unit 1 and the image to unit 0.
            maskTexture.bind(glProgramSticker.maskLocation, GLES20.GL_TEXTURE0 + 1)

            if (glProgramSticker.applyMaskLocation == -1) {
                glProgramSticker.applyMaskLocation = glProgramSticker.getUniformLocation("u_applyMask")
            }

            // The mask is applied only when maskTexture reports more than one layer, settings.J0()
            // is true and settings.l0 equals 2.
            val applyMask = maskTexture.layers > 1 && settings.J0() && settings.l0 == 2
            GLES20.glUniform1i(
                    glProgramSticker.applyMaskLocation,
                    if (applyMask) 1 else 0
            )

            if (glProgramSticker.imageLocation == -1) {
                glProgramSticker.imageLocation = glProgramSticker.getUniformLocation("u_image")
            }
            glTexture.bind(glProgramSticker.imageLocation, GLES20.GL_TEXTURE0)

            // The array is read as a 4×5 row-major matrix. Entries 0–3, 5–8, 10–13 and 15–18 form
            // the 4×4 part, uploaded without transposition. Entries 4, 9, 14 and 19 are the
            // per-channel offsets.
            val matrixArray = settings.k0().array
            System.arraycopy(matrixArray, 0, glProgramSticker.colorMatrixBuffer, 0, 4)
            System.arraycopy(matrixArray, 5, glProgramSticker.colorMatrixBuffer, 4, 4)
            System.arraycopy(matrixArray, 10, glProgramSticker.colorMatrixBuffer, 8, 4)
            System.arraycopy(matrixArray, 15, glProgramSticker.colorMatrixBuffer, 12, 4)
            val colorMatrixBuffer = glProgramSticker.colorMatrixBuffer

            if (glProgramSticker.colorMatrixLocation == -1) {
                glProgramSticker.colorMatrixLocation = glProgramSticker.getUniformLocation("u_colorMatrix")
            }
            GLES20.glUniformMatrix4fv(glProgramSticker.colorMatrixLocation, 1, false, colorMatrixBuffer, 0)

            // apply add color
            val r = matrixArray[4] / 255f
            val g = matrixArray[9] / 255f
            val b = matrixArray[14] / 255f
            val a = matrixArray[19] / 255f

            if (glProgramSticker.colorOffsetLocation == -1) {
                glProgramSticker.colorOffsetLocation = glProgramSticker.getUniformLocation("u_colorOffset")
            }
            GLES20.glUniform4f(glProgramSticker.colorOffsetLocation, r, g, b, a)

            val lineColor = OUTSIDE_COLOR_RGBA
            if (glProgramSticker.outsideLineColorLocation == -1) {
                glProgramSticker.outsideLineColorLocation = glProgramSticker.getUniformLocation("u_outsideLineColor")
            }
            GLES20.glUniform4fv(glProgramSticker.outsideLineColorLocation, 1, lineColor, 0)

            if (glProgramSticker.outsideLineAspectLocation == -1) {
                glProgramSticker.outsideLineAspectLocation = glProgramSticker.getUniformLocation("u_outsideLineAspect")
            }
            GLES20.glUniform1f(glProgramSticker.outsideLineAspectLocation, cAspect)

            if (glProgramSticker.outsideRangeRectLocation == -1) {
                glProgramSticker.outsideRangeRectLocation = glProgramSticker.getUniformLocation("u_outsideRangeRect")
            }
            GLES20.glUniform4f(glProgramSticker.outsideRangeRectLocation, cx, cy, cw, ch)

            // The draw call runs only after every uniform above is set.
            glLayerRect.startDrawing()
            glLayerRect.finishDrawing()
        } else {
            flagAsIncomplete()
            isInitialTextureRendered = false
        }

        // Preview frames schedule invalidateCache, so a load matching the new on-screen size can
        // follow.
        if (requested.isPreviewMode) {
            invalidateCache.a()
        }
    }

    /**
     * When settings.b0() is true, the snapping guides are drawn from the rotated bounds, the
     * unrotated bounds and the visible area, and then the bounding box is drawn on top.
     */
    override fun onDrawUI(canvas: Canvas) {
        super.onDrawUI(canvas)

        if (settings.b0()) {
            val bag = RenderState.pool.obtain()

            with(snappingHelper) {
                val spriteBounds = obtainSpriteScreenBounds(false)
                bag.tracker.track(spriteBounds)
                bag.add(spriteBounds)

                val zeroed: w0 =
                    obtainSpriteVector(imageToScreenUITransformation)
                bag.tracker.track(zeroed)
                bag.add(zeroed)

                val spriteBoundsUnrotated = obtainSpriteScreenBounds(true)
                bag.tracker.track(spriteBoundsUnrotated)
                bag.add(spriteBoundsUnrotated)

                val visArea = FloatRect.obtainFrom(bag).also {
                    showState.mapRect(imageToScreenUITransformation, it)
                }

                draw(canvas, zeroed, spriteBounds, spriteBoundsUnrotated, visArea)
                bag.recycle()
            }

            updateUIElements()
            boundingBoxUIElement.draw(canvas)
        }
    }

    /**
     * Resets the cache state and builds fresh GL objects: a 1 × 1 canvas texture as a placeholder,
     * a premultiplied program, and a mask loaded with an empty bitmap. A headless renderer loads
     * synchronously and returns whether the load started; otherwise refresh runs asynchronously
     * and true is returned.
     */
    override fun glSetup(): Boolean {

        isInitialTextureRendered = false
        isCacheLoading = false
        cachePixelSize = -1L

        glLayerRect = GlLayerRect()
        glTexture = CanvasSurfaceTexture(1, 1)
        glTexture.setParameters(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
        glProgramSticker = StickerGlProgram()
        glProgramSticker.isPremultiplied = true
        maskTexture = GlImageTexture().apply {
            setParameters(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
            loadBitmap(f_2.NOTHING_BITMAP)
        }

        // Segmentation is requested only if the sticker reports visible; the mask is built during
        // the next texture load.
        segmentationNeedUpdate = settings.L0().visible

        val returnValue: Boolean
        if (isHeadlessRenderer) {
            returnValue = refreshSync()
        } else {
            refresh()
            returnValue = true
        }

        return returnValue
    }

    override fun onAttachedToUI(stateHandler: StateHandler) {
        super.onAttachedToUI(stateHandler)
        settings.a(this)
    }

    override fun onDetachedFromUI(stateHandler: StateHandler) {
        super.onDetachedFromUI(stateHandler)
        settings.r(this)
    }

    /**
     * Method get called each time when a value inside the settings changed.
     */
    override fun onStateChangeEvent(event: String) {
        when (event) {
            "ImageStickerLayerSettings.CONFIG" -> {
                settings.L0().source.invalidate()

                segmentationNeedUpdate = settings.L0().visible
                settings.Q0(1)
                settings.S0(false)
                refresh()
            }
            "ImageStickerLayerSettings.SpriteLayer.PLACEMENT_INVALID",
            "ImageStickerLayerSettings.EDIT_MODE",
            "ImageStickerLayerSettings.SpriteLayer.POSITION",
            "ImageStickerLayerSettings.REMOVE_BACKGROUND" -> {
                render()
            }

            "ImageStickerLayerSettings.SpriteLayer.COLOR_FILTER" -> {
                render()
            }

            "ImageStickerLayerSettings.STATE_REVERTED" -> {
                refresh()
                render()
            }
        }
    }

    /**
     * While a load runs, the refresh is recorded in wantRefresh and replayed by
     * setImageDimensionTask; otherwise the cache size is reset to -1 so the next load is not
     * skipped as unchanged.
     */
    open fun refresh() {
        if (isCacheLoading) {
            wantRefresh = true
        } else {
            cachePixelSize = -1L
            isCacheLoading = false
            loadBitmapCacheAsync()
        }
    }

    /**
     * Same reset, but the load runs on the calling thread; the result says whether a load started.
     */
    open fun refreshSync(): Boolean {
        cachePixelSize = -1L
        isCacheLoading = false
        return loadBitmapCacheSync()
    }

    override fun isRelativeToCrop(): Boolean {
        return false
    }

    /**
     * Runs only once imageRect is set and a texture exists. If settings.w0() is false, the sprite
     * is centered in the visible area with a width of 0.75 of its shorter side: 1080 × 720 gives
     * 540. settings.i0() is then called if the transform is horizontally flipped.
     */
    fun setImageDimensions() {
        if (imageRect.width() != 0 && isInitialTextureRendered) {
            // Place the sprite in the visible area as long as it has no position
            if (!settings.w0()) {
                val bag = obtainSpriteVector(imageToScreenUITransformation)
                val visArea = FloatRect.obtain().also {
                    showState.mapRect(
                        imageToScreenUITransformation,
                        it
                    )
                }

                bag.setDestination(
                    visArea.centerX(),
                    visArea.centerY(),
                    visArea.width().coerceAtMost(visArea.height()) * .75f,
                    0f
                )
                visArea.recycle()

                settings.R0(
                    bag.getSourcePositionXNormalized(),
                    bag.getSourcePositionYNormalized(),
                    bag.getSourceRotationRaw(),
                    bag.getSourceWidthNormalized()
                )
                bag.recycle()

                if (stateHandler.k(TransformSettings::class.java).horizontalFlippedValue) {
                    settings.i0()
                }
            }
            render()
        }
    }

    /**
     * Loads the sticker bitmap into glTexture. run holds renderLock and the monitor, so loads
     * never overlap.
     */
    inner class CacheLoadTask : ThreadUtils.g_2(renderTaskID) {
        var imageSticker : ImageSticker? = null
        val bitmapPaint = Paint().apply {
            isAntiAlias = false
            isFilterBitmap = true
        }

        val renderLock = ReentrantLock()

        /**
         * The texture size follows the budget and the source aspect. Example: a 16384 budget on a
         * 400 × 200 source (aspect 2) gives sqrt(32768) = 181 by sqrt(8192) = 90. Each side is
         * capped at 2048. A failure at any step flags the layer incomplete.
         */
        @Synchronized
        fun renderBitmapToTexture() {
            val texture = glTexture as? CanvasSurfaceTexture ?: return

            var isSuccess = false
            val bufferThreshold = loadCachePixelSize.coerceAtLeast(CACHE_THRESHOLD)
            val sticker = imageSticker
            if (sticker == null) {
                flagAsIncomplete()
                return
            }
            val source = sticker.source
            val contextRef = stateHandler.v
            source.setContext(contextRef.get() ?: AppContext.getApplicationContext())
            val size = source.size
            val imageSize: IntArray = intArrayOf(size.width, size.height)
            setSourceSize(imageSize[0], imageSize[1])
            // A raster source caps later budgets at its own pixel count; a vector source has no
            // cap.
            maxCachePixelSize = if (source.isVector) Long.MAX_VALUE else ceil((imageSize[0] * imageSize[1]).toDouble()).toLong()

            val aspect = imageSize[0] / imageSize[1].toDouble()
            val maxImageSize = 2048
            val textureWidth = sqrt(bufferThreshold * aspect).toInt().coerceAtMost(maxImageSize)
            val textureHeight = sqrt(bufferThreshold / aspect).toInt().coerceAtMost(maxImageSize)

            val bitmap : Bitmap? = source.getBitmap(
                textureWidth,
                textureHeight,
                true
            )

            if (bitmap == null) {
                flagAsIncomplete()
                return
            }

            // The mask input has its shorter side scaled to 256 px and is not upscaled. Example:
            // 1024 × 768 is landscape, so s = 768/256 = 3 and the input is 341 × 256. A 200 × 100
            // source keeps s = 1.
            if (segmentationNeedUpdate) {
                val width = size.width.toFloat() / size.height < 1
                val s = 1f.coerceAtLeast(
                    if (width) {
                        size.width / MASK_SIZE_IN_PIXEL.toFloat()
                    } else {
                        size.height / MASK_SIZE_IN_PIXEL.toFloat()
                    }
                )

                val maskBitmap = source.getBitmap(
                    (size.width / s).toInt(),
                    (size.height / s).toInt(),
                    true
                )

                if (maskBitmap != null) {
                    // The flag is cleared only once a mask bitmap was obtained, so a failed fetch
                    // is retried on the next load.
                    segmentationNeedUpdate = false
                    segmentationHelper.segmentFromBitmap(!isHeadlessRenderer) { maskBitmap }
                }
            }

            // The texture is cleared, the bitmap is drawn scaled to fill it and then recycled;
            // endDraw runs even if drawing throws.
            texture.setSize(textureWidth, textureHeight)
            texture.beginDraw()?.let { canvas ->
                try {
                    canvas.drawColor(
                        Color.TRANSPARENT,
                        PorterDuff.Mode.CLEAR
                    )
                    val cr = FloatRect.obtainRect(0, 0, textureWidth, textureHeight)
                    canvas.drawBitmap(bitmap, null, cr, bitmapPaint)
                    cr.recycle()
                    bitmap.recycle()
                } finally {
                    texture.endDraw()
                }
                isSuccess = true
            }
            if (!isSuccess) {
                flagAsIncomplete()
            }

            isInitialTextureRendered = isSuccess
        }

        /**
         * Takes the current sticker from settings.L0(), renders it, clears the loading flag, then
         * posts placement to the main thread and requests a render.
         */
        @Synchronized
        override fun run() {
            renderLock.withLock {
                imageSticker = settings.L0()

                renderBitmapToTexture()

                isCacheLoading = false
                ThreadUtils.postToMainThread(setImageDimensionTask)
                render()
            }
        }
    }

    /**
     * Stores the source size and its aspect ratio, for example 400/200 = 2.0; a height of 0 would
     * give an infinite or NaN aspect.
     */
    fun setSourceSize(imageWidth: Int, imageHeight: Int) {
        spriteWidth = imageWidth
        spriteHeight = imageHeight
        settings.stickerAspect = imageWidth.toDouble() / imageHeight
        render()
    }

    /**
     * Syncs the bounding-box sprite with the current screen transformation, position, rotation and
     * destination size.
     */
    fun updateUIElements() {
        val bag = w0.pool.acquire()
        bag.setTransformationRaw(imageToScreenUITransformation, imageRect.width(), imageRect.height())
        bag.setSource(
            settings.t0(),
            settings.u0(),
            settings.N0(),
            settings.p0()
        )
        boundingBoxUIElement.matrix = imageToScreenUITransformation
        boundingBoxUIElement.setPosition(bag.getSourcePositionX(), bag.getSourcePositionY())
        boundingBoxUIElement.rotation = bag.getSourceRotationRaw()
        obtainSpriteDestinationRect(imageToScreenUITransformation).let {
            boundingBoxUIElement.setSize(it.width(), it.height())
            it.recycle()
        }
        bag.recycle()
    }

    /**
     * Both variants default to the current on-screen area.
     */
    open fun loadBitmapCacheAsync(bufferThreshold: Long = previewSize) : Boolean =
        internalLoadBitmapCache(bufferThreshold, false)

    open fun loadBitmapCacheSync(bufferThreshold: Long = previewSize) : Boolean =
        internalLoadBitmapCache(bufferThreshold, true)

    /**
     * On a hit, when settings.N is true and j0 is above 1, the index from P0() advances modulo j0
     * (with j0 = 3, 2 wraps to 0). b is then called with the CONFIG key, followed by a reload.
     */
    override fun doRespondOnClick(event: v0_2): Boolean {
        val hit : Boolean = isInBitmap(event)
        if (hit) {
            // TOGGLE External Variant
            settings.run {
                if (N && j0 > 1) {
                    U0((P0() + 1) % j0)
                    b("ImageStickerLayerSettings.CONFIG", false)
                    refresh()
                }
            }
        }
        return hit
    }

    /**
     * Maps the touch point through the inverse sprite matrix into sprite-local space and tests it
     * against the centered destination rect, grown by 10 × uiDensity.
     */
    fun isInBitmap(event: v0_2): Boolean {
        with(obtainSpriteMatrix()) {
            val fs = with(invertCopy()) {
                val mappedPoint = event.q().apply {
                    mapPoints(this)
                }
                recycle()
                mappedPoint
            }
            recycle()

            val b = obtainSpriteDestinationRect(imageToScreenUITransformation)
            b.inflate(10 * uiDensity)
            val hit = b.contains(fs[0], fs[1])
            b.recycle()
            return hit
        }
    }

    /**
     * The rect is centered on the origin, so the sprite matrix places it. Sprite sizes are floored
     * at 1 so an unloaded source does not give a zero aspect. The caller must recycle the result.
     */
    fun obtainSpriteDestinationRect(transformation: PooledMatrix): FloatRect {
        val bag: w0 = obtainSpriteVector(transformation)

        val destinationRect: FloatRect = FloatRect.obtainCentered(
            spriteWidth.coerceAtLeast(1).toDouble(),
            spriteHeight.coerceAtLeast(1).toDouble(),
            bag.getSourceWidth(),
            bag.getSourceWidth()
        )
        destinationRect.offset(
            -destinationRect.centerX(),
            -destinationRect.centerY()
        )
        bag.recycle()
        return destinationRect
    }

    /**
     * Translates to the sprite position, mirrors when settings.x0() is true, then rotates around
     * the same point; the caller recycles the matrix.
     */
    fun obtainSpriteMatrix(): PooledMatrix {
        val bag: w0 = obtainSpriteVector(null)
        val spriteMatrix: PooledMatrix = PooledMatrix.obtainFromPool()
        spriteMatrix.postTranslate(
            bag.getSourcePositionX(),
            bag.getSourcePositionY()
        )
        if (settings.x0()) {
            spriteMatrix.postScale(-1f, 1f, bag.getSourcePositionX(), bag.getSourcePositionY())
        }
        spriteMatrix.postRotate(bag.getSourceRotationRaw(), bag.getSourcePositionX(), bag.getSourcePositionY())
        bag.recycle()
        return spriteMatrix
    }

    /**
     * Builds the same centered rect in screen space and maps it through the position, the optional
     * mirror and, if requested, the rotation; the caller recycles the result.
     */
    fun obtainSpriteScreenBounds(includeRotation: Boolean = true): FloatRect {
        with(obtainSpriteVector(imageToScreenUITransformation)) {
            val destinationRect: FloatRect = FloatRect.obtainCentered(
                spriteWidth.toDouble(),
                spriteHeight.toDouble(),
                getDestinationWidth(),
                getDestinationWidth()
            )
            destinationRect.offset(
                -destinationRect.centerX(),
                -destinationRect.centerY()
            )
            val spriteMatrix: PooledMatrix = PooledMatrix.obtainFromPool()
            spriteMatrix.postTranslate(
                getDestinationPositionX(),
                getDestinationPositionY()
            )
            if (settings.x0()) {
                spriteMatrix.postScale(-1f, 1f, getDestinationPositionX(), getDestinationPositionY())
            }
            if (includeRotation) {
                spriteMatrix.postRotate(
                    getDestinationRotationRaw(),
                    getDestinationPositionX(),
                    getDestinationPositionY()
                )
            }
            spriteMatrix.mapRect(destinationRect)
            spriteMatrix.recycle()
            recycle()
            return destinationRect
        }
    }

    /**
     * The vector comes from the pool, filled from the given transformation, the image size and the
     * stored settings values; callers must recycle it.
     */
    fun obtainSpriteVector(workMatrix: PooledMatrix?): w0 {
        val bag: w0 = w0.pool.acquire()
        bag.setTransformationRaw(workMatrix, imageRect.width(), imageRect.height())
        bag.setSource(
            settings.t0(),
            settings.u0(),
            settings.N0(),
            settings.p0()
        )
        return bag
    }
}
