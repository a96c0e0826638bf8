/*
 * Draws the selected overlay asset over the editor image, clipped to the crop area. draw computes
 * a rect anchored at the crop rect's top-left corner, sized so the overlay covers the crop rect
 * while keeping its aspect. It uploads the overlay bitmap into a texture and binds the overlay as
 * u_image and the incoming texture as u_backgroundImage, along with an alpha value. Export
 * requests upload on every draw, while preview requests upload only until bitmapUploaded is set;
 * glSetup and invalidateOverlay clear that flag. The layer ignores touches and draws no UI.
 */
package sticker

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Rect
import android.opengl.GLES20
import app.assets.items.OverlayAsset
import app.callback.BaseTexture
import app.callback.GlImageTexture
import app.gl.canvas.GlClearScissor
import app.gl.canvas.GlLayerRect
import app.gl.programs.GlProgramLayerDraw
import editor.layer.EditorLayer
import editor.layer.GlConfig
import graphics.FloatRect
import graphics.RenderState
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.f_2
import ly.img.android.pesdk.utils.v0_2
import request.ReadableRequest

@SuppressLint("ViewConstructor")
class OverlayRenderer(
    handler: StateHandler,
    settings: OverlaySettings,
) : EditorLayer(handler) {

    /**
     * Read on every draw, so changes to the asset or the alpha show up on the next render.
     */
    val overlaySettings = settings

    private val transformSettings by lazy { stateHandler.k(TransformSettings::class.java) }

    /**
     * Set after an upload and cleared by glSetup and invalidateOverlay; in preview mode it
     * prevents re-uploading the bitmap on every frame.
     */
    var bitmapUploaded = false

    private val scissor by GlConfig.LazyProperty { GlClearScissor() }
    private val layerRect by GlConfig.LazyProperty { GlLayerRect() }
    private val overlayTexture by GlConfig.LazyProperty { GlImageTexture.LINEAR() }
    private val programLayerDraw by GlConfig.LazyProperty { GlProgramLayerDraw() }

    init {
        // Nothing is drawn on the UI canvas, which matches the empty onDrawUI.
        setWillDrawUi(false)
    }

    override fun setImageRect(rect: Rect) {
        // Nothing to do.
    }


    /**
     * On click
     *
     * @param event the click event
     * @return if true the event was used
     */
    override fun doRespondOnClick(event: v0_2) = false

    /**
     * True whenever the selected overlay is anything other than NONE.
     */
    override val hasOverlayAsset
        get() = OverlayAsset.NONE != overlaySettings.h0()

    override fun onMotionEvent(event: v0_2) {
        // Nothing to do.
    }


    override fun onDrawUI(canvas: Canvas) {
        // Nothing to draw.
    }

    override fun isRelativeToCrop(): Boolean
        = false

    /**
     * Preview mode loads the bitmap at the request size, while export loads it for the computed
     * image rect and the request region; a null result falls back to an f_2 value before it goes
     * into the texture.
     */
    private fun uploadOverlayBitmap(request: ReadableRequest, imageRect: FloatRect) {

        overlaySettings.h0().let { overlayAsset ->
            if (overlayAsset != OverlayAsset.NONE) {
                val overlayBitmap = if (request.isPreviewMode) {
                    overlayAsset.source.getBitmap(
                        request.width,
                        request.height,
                        false
                    ) ?: f_2.g()
                } else {
                    overlayAsset.source.getBitmap(imageRect, request.region) ?: f_2.a
                }

                overlayTexture.n(overlayBitmap)
                bitmapUploaded = true

                // Force UI rerender
                render()
            }
        }
    }

    /**
     * Does nothing when no overlay is selected; the pooled render state is recycled in both cases.
     */
    override fun draw(request: ReadableRequest, texture: BaseTexture) {
        val renderState = RenderState.pool.acquire()
        overlaySettings.h0().let { overlayAsset ->
            if (OverlayAsset.NONE != overlayAsset) {
                val cropRect = transformSettings.mapCropRect(request.transformation)
                // Saves the current clip rect before replacing it with the crop rect mapped to the
                // request's transformation.
                renderState.add(renderState.clipRect)
                renderState.clipRect = cropRect

                val overlaySize = overlayAsset.source.size
                val overlayWidth = overlaySize.width
                val overlayHeight = overlaySize.height

                val scale: Float
                var imageRect = FloatRect.obtain(0f, 0f, 0f, 0f)

                // Scale the overlay so that it covers the clip rect
                scale = when {
                    // Fits the overlay to the clip rect along one side so it covers the rect; for
                    // example a 1000x500 overlay on a 400x400 clip gives scale 500/400 = 1.25 and
                    // a rect of 800x400.
                    overlayWidth.toFloat() / overlayHeight < renderState.clipRect.aspect ->
                        overlayWidth / renderState.clipRect.width()

                    else ->
                        overlayHeight / renderState.clipRect.height()
                }

                imageRect.top = renderState.clipRect.top
                imageRect.left = renderState.clipRect.left
                imageRect.right = renderState.clipRect.left + overlayWidth / scale
                imageRect.bottom = renderState.clipRect.top + overlayHeight / scale

                renderState.add(renderState.clipRect)
                renderState.clipRect = imageRect

                val rect = request.region
                // Upload
                if (!request.isPreviewMode) {
                    // Export uploads for every request, and the drawn quad then spans the request
                    // region instead of the overlay rect.
                    uploadOverlayBitmap(request, imageRect)
                    imageRect = rect
                } else if (!bitmapUploaded) {
                    uploadOverlayBitmap(request, imageRect)
                }

                // The scissor keeps the overlay inside the crop rect within the request region.
                scissor.e(cropRect, rect)
                scissor.d()

                layerRect.setRect(imageRect, null, rect)
                layerRect.setupClip(imageRect, null, rect)

                layerRect.bind(programLayerDraw)

                // Uniform locations are looked up on first use
                if (programLayerDraw.r == -1) {
                    programLayerDraw.r = programLayerDraw.k("u_image")
                }
                // The overlay goes to texture unit 0 and the background texture to unit 1.
                overlayTexture.d(programLayerDraw.r, GLES20.GL_TEXTURE0)

                val alpha = overlaySettings.g0()
                if (programLayerDraw.s == -1) {
                    programLayerDraw.s = programLayerDraw.k("u_alpha")
                }
                GLES20.glUniform1f(programLayerDraw.s, alpha)

                programLayerDraw.q(overlaySettings.f0())
                if (programLayerDraw.t == -1) {
                    programLayerDraw.t = programLayerDraw.k("u_backgroundImage")
                }
                texture.bindUniform(programLayerDraw.t, GLES20.GL_TEXTURE1)

                layerRect.draw()
                layerRect.unbind()

                scissor.c()

                scissor.c()
            }
        }
        renderState.recycle()
    }

    override fun glSetup(): Boolean {
        super.glSetup()
        // Clears the upload flag so the next preview draw uploads the bitmap again.
        bitmapUploaded = false
        return true
    }

    /**
     * Forces a fresh upload on the next preview draw and requests a render.
     */
    fun invalidateOverlay() {
        bitmapUploaded = false
        render()
    }

    companion object {}
}
