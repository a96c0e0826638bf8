/*
 * Paints the brush strokes of the shared painting into offscreen GL buffers and composites them
 * over the image. glSetup sizes two framebuffers from the image rect: one accumulates finished
 * paint chunks, the other holds the chunk being drawn. onDrawLayer walks the chunk list from
 * chunkIndex, folds each finished chunk into the accumulating buffer, and draws a still-unfinished
 * chunk on top. It spends a per-frame budget and asks for another render when the budget runs out.
 * Touch events append points to the current stroke, and the painting's listener callbacks request
 * renders or force a full redraw when chunks are removed.
 */
package sticker

import android.graphics.Rect
import android.opengl.GLES20
import android.view.MotionEvent
import app.assets.values.GlUtils
import app.brush.BrushStrokeRenderer
import app.brush.paint.Painting
import app.brush.paint.PaintChunk
import app.brush.paint.StrokeStart
import app.callback.BaseTexture
import app.callback.GlFrameBufferTexture
import app.callback.GlImageTexture
import app.gl.canvas.BlendPass
import app.gl.canvas.GlClearScissor
import app.gl.canvas.GlPaintShape
import canvas.GlStageShape
import app.gl.programs.GlProgram
import app.shader.PaintBlend
import editor.layer.ImageLayer
import graphics.FloatRect
import graphics.PooledMatrix
import graphics.RectUtils
import request.ReadableRequest
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.g0_2
import ly.img.android.pesdk.utils.v0_2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Any two instances compare equal and share one hash code, so a hash-based collection holds at
 * most one BrushLayer.
 */
internal class BrushLayer(
    handler: StateHandler,
    private val brushSettings: BrushSettings,
) : ImageLayer(handler), Painting.PaintingListener {

    /**
     * Resolved from the state handler on first use; onDrawLayer uses it only to map the crop rect
     * for the display scissor.
     */
    private val transformSettings by lazy { stateHandler.k(TransformSettings::class.java) }

    /**
     * True from a stroke-starting event until ACTION_UP; only while it is set do motion events add
     * points to the painting.
     */
    private var drawing = false

    private lateinit var displayScissor: GlClearScissor
    private lateinit var maskTexture: GlImageTexture
    private lateinit var imageShape: BlendPass
    private lateinit var stageShape: GlStageShape

    /**
     * Built from the image rect in setImageRect and used to map touch points, so a stroke must not
     * start before setImageRect has run.
     */
    private lateinit var relativeImageContext: g0_2
    /**
     * The image rect scaled to the buffer size, passed to the chunk drawer so chunk coordinates
     * land inside the possibly smaller framebuffers.
     */
    private lateinit var relativeBufferContext: g0_2

    private lateinit var shapeDrawProgram: GlProgram
    /**
     * Accumulates every fully drawn chunk, so it only has to be rebuilt after a chunk is removed.
     */
    private lateinit var frameBufferTexture: GlFrameBufferTexture

    private lateinit var drawScissor: GlClearScissor

    private lateinit var paintChunkDrawer: BrushStrokeRenderer
    /**
     * Holds the chunk at chunkIndex while it is being drawn, before it is folded into
     * frameBufferTexture.
     */
    private lateinit var chunkBufferTexture: GlFrameBufferTexture

    // Progress in the drawing list
    private var chunkIndex = 0
    /**
     * Zero means the current chunk has not started, so its buffer is cleared on bind; any other
     * value resumes that chunk and shows it on top of the finished ones.
     */
    private var chunkProgress = 0f

    // Counter to allow interruption
    private val drawCounter = intArrayOf(DRAW_COMP_UNIT_PER_FRAME)


    // X-Padding so that the width of the image is divisible by 8
    private var paddedWidthOffset = 0

    // Image rect
    private val imageRect = RectUtils.createRect(0, 0, 0, 0)
    /**
     * Set by glSetup, onChunkRemoved and onPaintChunksChanged; the next onDrawLayer then clears
     * the accumulating buffer and restarts at chunk 0.
     */
    private var needsFullRedraw = true


    /**
     * Touch point store.
     */
    private val touchPoint = floatArrayOf(0f, 0f)

    init {
        painting.paintChunks.startRead()
        painting.paintChunks.size()
        painting.paintChunks.endRead()
    }

    override fun isRelativeToCrop(): Boolean
        = false

    override fun onWorldTransformationChanged(transformation: EditorShowState) {
        super.onWorldTransformationChanged(transformation)
    }

    /**
     * Returns false without creating any GL object while imageRect is empty, which is the case
     * until setImageRect supplies a non-empty rect.
     */
    override fun glSetup(): Boolean {
        if (imageRect.isEmpty) {
            return false
        }
        needsFullRedraw = true
        chunkIndex = 0

        drawScissor = GlClearScissor()
        displayScissor = GlClearScissor()
        shapeDrawProgram = GlProgram()
        maskTexture = GlImageTexture().also {
            it.j(
                GLES20.GL_LINEAR,
                GLES20.GL_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE
            )
        }


        val baseSize = imageRect.width()
        val widthOffset = imageRect.width()
        // Padding that rounds widthOffset up to the next multiple of 8, for example 13 needs 3 to reach 16.
        paddedWidthOffset = (BYTE_SIZE_BIT - widthOffset % BYTE_SIZE_BIT) % BYTE_SIZE_BIT + widthOffset - baseSize

        // Calculate real buffer size
        var widthToDraw = imageRect.width()
        var heightToDraw = imageRect.height()

        // Keeps the buffer in the image's proportions when one side is clamped below.
        val aspectRatio = baseSize.toFloat() / imageRect.height()

        val limit = BaseTexture.maxSize()

        // Limit the draw buffers to the maximum texture size, at most 4096

        if (widthToDraw > limit) {
            // A side shrinks only if it exceeds the device limit, and then to the smaller of that
            // limit and MAX_RENDER_SIZE; for example 8000x4000 with a limit of 4096 becomes 4096
            // by 4096/2.0 = 2048.
            widthToDraw = min(limit, MAX_RENDER_SIZE)
            heightToDraw = (widthToDraw / aspectRatio).roundToInt()
        }

        if (heightToDraw > limit) {
            heightToDraw = min(limit, MAX_RENDER_SIZE)
            widthToDraw = (heightToDraw * aspectRatio).roundToInt()
        }

        // We use a buffer context relative to image context
        FloatRect.obtain().let {
            it.set(imageRect)
            it.scaleBy(widthToDraw.toFloat() / imageRect.width())
            relativeBufferContext = g0_2(it.toRect())
            it.recycle()
        }

        // Both framebuffers get the same size, so a chunk texture maps one-to-one onto the
        // accumulating buffer.
        frameBufferTexture = GlFrameBufferTexture(widthToDraw, heightToDraw).also {
            it.allocateStorage(
                GLES20.GL_LINEAR,
                GLES20.GL_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE
            )
        }

        chunkBufferTexture = GlFrameBufferTexture(widthToDraw, heightToDraw).also {
            it.allocateStorage(
                GLES20.GL_LINEAR,
                GLES20.GL_LINEAR,
                GLES20.GL_CLAMP_TO_EDGE,
                GLES20.GL_CLAMP_TO_EDGE
            )
        }



        // The padded width divided by the real width; for a width of 13 this gives 16/13, about
        // 1.23, and it becomes the right-hand texture coordinate of the chunk quad.
        val textureMaxX: Float = (
                (baseSize + (BYTE_SIZE_BIT - baseSize % BYTE_SIZE_BIT) % BYTE_SIZE_BIT))
            .toFloat() / baseSize

        // Target quad in texture space (0..1), converted to GL clip space (-1..1) with y flipped
        val quadTarget = floatArrayOf(
            0f, 1f,
            0f, 0f,
            1f, 1f,
            1f, 0f
        )
        val halfWidth = 1f / 2f
        val halfHeight = 1f / 2f
        // Even indices are x and map 0..1 to -1..1; odd indices are y and are flipped, so (0,1)
        // becomes (-1,-1) and (1,0) becomes (1,1).
        for (i in quadTarget.indices) {
            quadTarget[i] = if (i % 2 == 0) {
                quadTarget[i] / halfWidth - 1f
            } else {
                1f - quadTarget[i] / halfHeight
            }
        }

        // Create the quad for rendering the chunks
        quadTexCoords.setPointsTo(
            floatArrayOf(
                0f, 0f,
                0f, 1f,
                textureMaxX, 0f,
                textureMaxX, 1f
            ),
            quadTarget
        )

        paintChunkDrawer = BrushStrokeRenderer()
            .also {
                it.glRenderer = GlPaintShape()
                it.glShader = PaintBlend()
            }

        // imageShape draws the accumulated buffer onto the screen, and stageShape draws a chunk
        // texture into the accumulated buffer.
        imageShape = BlendPass(false)
        stageShape = GlStageShape(true)

        return true
    }

    /**
     * The painting's callbacks reach this layer only while it is attached to the UI.
     */
    override fun onAttachedToUI(stateHandler: StateHandler) {
        super.onAttachedToUI(stateHandler)
        painting.listeners.add(this)
    }

    override fun onDetachedFromUI(stateHandler: StateHandler) {
        painting.listeners.remove(this)
        super.onDetachedFromUI(stateHandler)
    }

    /**
     * Draws as many chunks as the budget allows, then composites the accumulated buffer and any
     * unfinished chunk inside the crop scissor.
     */
    override fun onDrawLayer(requested: ReadableRequest) {
        drawScissor.d()
        val paintChunks = painting.paintChunks
        var isIncomplete = false

        paintChunks.lock.lock()
        try {

            if (needsFullRedraw) {
                chunkProgress = 0f


                try {
                    // Binding with true clears the accumulated buffer, because all previously
                    // baked chunks are about to be drawn again.
                    frameBufferTexture.bindFramebuffer(
                        true,
                        0,
                    )

                    // Check if we need to reset the index
                    chunkIndex = min(chunkIndex, paintChunks.size() - 1)


                    // Redraw all chunks from the first one
                    while (chunkIndex > 0) {
                        chunkIndex--
                    }
                    chunkIndex = max(chunkIndex, 0)


                    // Reached only if binding succeeded; after an exception the flag stays true
                    // and the next frame tries again.
                    needsFullRedraw = false
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    frameBufferTexture.unbind()
                }

            }



            // The budget is refilled every frame and read back after drawSegment; going below zero
            // means this frame's share of work is spent.
            drawCounter[0] = DRAW_COMP_UNIT_PER_FRAME
            while (chunkIndex < paintChunks.size()) {
                val chunk = paintChunks[chunkIndex]
                paintChunkDrawer.setChunk(chunk, relativeBufferContext)

                // Only clear if we started a new chunk
                chunkBufferTexture.bindFramebuffer(chunkProgress == 0f)

                chunkProgress = paintChunkDrawer.drawSegment(
                    quadTexCoords,
                    chunkProgress,
                    drawCounter
                )

                // The last chunk is never folded in here; it stays in the chunk buffer with its
                // progress kept, so points added later keep extending it, and it is drawn on top
                // further down.
                if (drawCounter[0] >= 0
                    && chunkIndex < paintChunks.size() - 1
                ) {
                    // If the counter is not used up and there are more to draw
                    //   add the chunk to the main buffer and continue with the next one.

                    // Reset progress
                    chunkProgress = 0f

                    chunkIndex++


                    chunkBufferTexture.unbind()


                    // Draw chunk texture into the frame buffer
                    try {
                        // Bound without clearing, so the finished chunk is blended over everything
                        // already baked in; the 4-vertex triangle strip covers the whole quad.
                        frameBufferTexture.bindFramebuffer(
                            false,
                            0
                        )
                        stageShape.setTexture(
                            paintChunkDrawer.setupForGl2(
                                chunkBufferTexture
                            )
                        )
                        GLES20.glDrawArrays(
                            GLES20.GL_TRIANGLE_STRIP,
                            0,
                            4
                        )
                        stageShape.release()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        frameBufferTexture.unbind()
                    }


                    // Continue with the next chunks
                    continue
                }

                chunkBufferTexture.unbind()

                // The chunk stopped because the budget ran out rather than because it was the last
                // one, so its progress is kept and the work resumes on the next frame.
                if (drawCounter[0] < 0) {
                    isIncomplete = true
                }
                break
            }


            FloatRect.obtain().also { exportRect ->
                exportRect.set(imageRect)
                // Widens the drawn rect by the padding, matching the padded texture width.
                exportRect.right += paddedWidthOffset

                imageShape.setShapeRect(
                    exportRect,
                    requested.transformation,
                    requested.region
                )
                exportRect.recycle()
            }

            // The scissor limits the composite to the crop rect under the requested
            // transformation.
            transformSettings.mapCropRect(requested.transformation)
                .also { dispRect ->
                    displayScissor.e(dispRect, requested.region)
                    dispRect.recycle()
                }

            displayScissor.d()

            GlUtils.clearFrame()

            // The accumulated chunks are drawn first, then the unfinished chunk, using the same
            // shape rect so the two line up.
            imageShape.useProgram(shapeDrawProgram)
            shapeDrawProgram.bindTexture(frameBufferTexture)
            imageShape.draw()
            imageShape.unbind()

            if (chunkProgress != 0f) {
                imageShape.apply {
                    useProgram(paintChunkDrawer.setupForGl2(chunkBufferTexture))
                    draw()
                    unbind()
                }
            }



            displayScissor.c()
        } finally {
            paintChunks.endRead()
        }
        // Marks the layer incomplete and requests another render, so drawing continues on the
        // following frame.
        if (isIncomplete) {
            flagAsIncomplete()
            render()
        }

        displayScissor.c()
    }

    override fun onMotionEvent(event: v0_2) {
        // Touches are ignored unless the brush tool is selected.
        if (!brushSettings.isSelected) {
            return
        }

        if (event.w) {
            // A new stroke starts with the brush size, hardness and colour current at this moment;
            // later changes to the settings do not affect it.
            painting.prepareStroke()
            painting.addStroke(
                StrokeStart(
                    brushSettings.brushSize,
                    brushSettings.brushHardness,
                    brushSettings.colorOrDefault
                )
            )
            drawing = true
        }

        if (drawing) {
            // Get touch event
            val pts = touchPoint
            event.A().let {
                pts[0] = it.A
                pts[1] = it.B
                it.a()
            }
            // Maps the touch point through the image context in place before it is stored in the
            // stroke.
            relativeImageContext.b(pts)
            painting.addPoint(pts[0], pts[1])

            // On ACTION_UP the stroke ends and drawing is cleared, so further moves are ignored
            // until the next stroke starts; an extra render follows when endStroke returns true.
            if (event.f() == MotionEvent.ACTION_UP) {
                if (painting.endStroke()) {
                    render()
                }
                drawing = false
            }

            render()
        }
    }

    /**
     * Rebuilds the touch mapping and copies the rect into imageRect, which glSetup reads to size
     * its buffers.
     */
    override fun setImageRect(rect: Rect) {
        relativeImageContext = g0_2(rect)
        imageRect.set(rect)
        render()
    }

    override fun onPaintingUpdated(painting: Painting) {
        render()
    }

    /**
     * The removed chunk is already baked into the accumulated buffer, so only a full redraw can
     * take it out.
     */
    override fun onChunkRemoved(painting: Painting, removedChunk: PaintChunk) {
        needsFullRedraw = true
        render()
    }

    /**
     * A new chunk is picked up by the draw loop as it is, so a render request is enough.
     */
    override fun onChunkAdded(painting: Painting, newChunk: PaintChunk) {
        render()
    }

    override fun onPaintChunksChanged(painting: Painting) {
        val paintChunks = painting.paintChunks
        paintChunks.startRead()
        val chunkCount = try {
            paintChunks.size()
        } finally {
            paintChunks.endRead()
        }
        // If chunks vanished so that chunkIndex no longer points inside the list, for example an
        // index of 3 with only 3 chunks, a full redraw is forced.
        if (chunkCount <= chunkIndex) {
            needsFullRedraw = true
        }
        render()
    }

    /**
     * The painting belongs to the brush settings, so strokes and chunks are read from and written
     * to that shared state.
     */
    val painting: Painting
        get() = brushSettings.painting

    override fun equals(other: Any?): Boolean {
        return other != null && BrushLayer::class.java == other.javaClass
    }

    override fun hashCode(): Int = BrushLayer::class.java.hashCode()

    /**
     * DRAW_COMP_UNIT_PER_FRAME refills drawCounter each frame, and quadTexCoords is one matrix
     * shared by every instance.
     */
    companion object {
        // Default amount to draw per frame
        private const val DRAW_COMP_UNIT_PER_FRAME = 5000

        // Buffer widths are padded to multiples of this
        private const val BYTE_SIZE_BIT = 8

        // Mapping of the chunk quad into clip space
        private val quadTexCoords = PooledMatrix.acquire()

        // Maximum size of the draw buffers
        private const val MAX_RENDER_SIZE = 4096
    }
}
