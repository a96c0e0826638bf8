/*
 * Stand-in for the photo-editor SDK's RoxSaveOperation: the last step of the export stack, which
 * writes the edited image to the export's output Uri and ends the export. No GL is here, so the
 * image is computed with Canvas: the source photo with its filter and colour adjustments (see
 * ExportColors), cropped, rotated and flipped as TransformSettings shows it, then the layers in the
 * order of the layer list: the overlay (blend mode and intensity, covering the crop), the frame
 * around the crop, the brush strokes, the image stickers, texts and text designs where they are
 * placed (in image space, so they turn with the photo; stickers, texts and designs through their
 * colour matrix: ink or tint, saturation, contrast, brightness, opacity). Focus blur and the crop
 * mask are GL-only and left out. The editor stage draws the same picture (RenderSurfaceView).
 * It is encoded in the export format on the worker queue; then the export is over
 * (EditorSaveState: saving off, EXPORT_DONE, and the save callback of an export through the stage
 * view, on the main thread). Its counter of open editor screens makes exports low priority.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.text.TextPaint
import ly.img.android.pesdk.backend.model.state.AssetConfig
import app.assets.items.FontAsset
import app.assets.items.OverlayAsset
import app.blend.BlendMode
import app.blend.ExportFormat
import app.brush.paint.Painting
import framedraw.FrameDrawer
import app.save.SaveCompletionTask
import app.settings.calls.RoxOperation
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.ObviLixLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.TransformedVector
import ly.img.android.pesdk.utils.g0_2
import license.AppContext
import render2.LayoutRenderer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt

class RoxSaveOperation : RoxOperation() {
    /** Set from the first render of an export until its image is written. */
    private val writing = AtomicBoolean(false)

    override fun render() {
        val stateHandler = stateHandler ?: return
        val saveState = stateHandler[EditorSaveState::class.java]
        if (!saveState.saving || !writing.compareAndSet(false, true)) return
        val image = draw(stateHandler)
        ThreadUtils.d().addTask {
            write(image, saveState)
            image?.recycle()
            writing.set(false)
            saveState.saving = false
            saveState.b("EditorSaveState.EXPORT_DONE", false)
            SaveCompletionTask(saveState, stateHandler, stateHandler[LoadSettings::class.java].source, saveState.outputUri).a()
        }
    }

    /** The edited photo as the editor shows it, or null when the photo can't be read; [area] (in the turned photo's space) is the part drawn, the crop unless given. */
    fun draw(stateHandler: StateHandler, area: RectF? = null): Bitmap? {
        val photo = stateHandler[LoadState::class.java].imageSource?.bitmap ?: return null
        val source = ExportColors.filter(photo, stateHandler[FilterSettings::class.java])
        val transform = stateHandler[TransformSettings::class.java]
        val crop = transform.obtainCropRect()
        area?.let { crop.set(it) }
        // Image space to output: the editor's rotation and flip about the crop centre, then the crop's corner to 0, 0.
        val toOutput = transform.getTransformMatrix().apply { postTranslate(-crop.left, -crop.top) }
        val image = Bitmap.createBitmap(maxOf(1, crop.width().roundToInt()), maxOf(1, crop.height().roundToInt()), Bitmap.Config.ARGB_8888)
        crop.recycle()
        val canvas = Canvas(image)
        canvas.drawBitmap(source, toOutput, Paint(Paint.FILTER_BITMAP_FLAG).apply { colorFilter = ExportColors.adjustments(stateHandler[ColorAdjustmentSettings::class.java]) })
        val layerList = stateHandler.getSettings(LayerListSettings::class.java)
        layerList.lockRead()
        try {
            for (layer in layerList.layers) {
                canvas.save()
                when (layer) {
                    is OverlaySettings -> drawOverlay(canvas, layer)
                    is FrameSettings -> drawFrame(canvas, layer)
                    is BrushSettings -> drawPainting(canvas.apply { concat(toOutput) }, layer.painting, source.width, source.height)
                    is ImageStickerLayerSettings -> drawSticker(canvas.apply { concat(toOutput) }, layer, source.width, source.height)
                    is TextLayerSettings -> drawText(canvas.apply { concat(toOutput) }, layer, stateHandler, source.width, source.height)
                    is ObviLixLayerSettings -> drawDesign(canvas.apply { concat(toOutput) }, layer, stateHandler, source.width, source.height)
                }
                canvas.restore()
            }
        } finally {
            layerList.unlockRead()
        }
        toOutput.recycle()
        source.recycle()
        return image
    }

    /** Moves the origin to the sprite's place, turned (and mirrored) with it; gives [size] (relative to the image's shorter side) in pixels. */
    private fun placeSprite(canvas: Canvas, layer: SpriteLayerSettings, size: Double, width: Int, height: Int): Float {
        val vector = TransformedVector.pool.acquire()
        vector.setTransformationRaw(null, width, height)
        vector.setSource(layer.normalizedXValue, layer.normalizedYValue, layer.rotationValue, size)
        canvas.translate(vector.getSourcePositionX(), vector.getSourcePositionY())
        canvas.rotate(vector.getSourceRotationRaw())
        if (layer.horizontalMirrored) canvas.scale(-1f, 1f)
        val pixels = vector.getSourceWidth()
        vector.recycle()
        return pixels
    }

    /** Draws the sticker centred at its place, its longer side the sticker size, through its colour matrix. */
    private fun drawSticker(canvas: Canvas, layer: ImageStickerLayerSettings, width: Int, height: Int) {
        val sticker = layer.stickerConfig.source.bitmap ?: return
        val scale = placeSprite(canvas, layer, layer.p0(), width, height) / maxOf(sticker.width, sticker.height)
        val halfWidth = sticker.width * scale / 2
        val halfHeight = sticker.height * scale / 2
        canvas.drawBitmap(sticker, null, RectF(-halfWidth, -halfHeight, halfWidth, halfHeight), Paint(Paint.FILTER_BITMAP_FLAG).apply { colorFilter = ColorMatrixColorFilter(layer.getColorFilter()) })
        sticker.recycle()
    }

    /** The text's lines in its font and colour, aligned, over its background colour, the text size its line height, centred at its place. */
    private fun drawText(canvas: Canvas, layer: TextLayerSettings, stateHandler: StateHandler, width: Int, height: Int) {
        val style = layer.stickerConfig
        val filter = ColorMatrixColorFilter(layer.getColorFilter())
        val (paint, box) = textBox(layer, stateHandler, placeSprite(canvas, layer, layer.scaledTextSize, width, height))
        paint.colorFilter = filter
        if (Color.alpha(style.backgroundColor) > 0) canvas.drawRect(box, Paint().apply { color = style.backgroundColor; colorFilter = filter })
        val x = when (style.alignment) { Paint.Align.LEFT -> box.left; Paint.Align.RIGHT -> box.right; else -> 0f }
        style.text.split('\n').forEachIndexed { i, line -> canvas.drawText(line, x, box.top + i * paint.fontSpacing - paint.ascent(), paint) }
    }

    /**
     * The text design laid out by its design with the layer's seed (as the stage's design renderer
     * does), drawn in its colour at its place, its longer side the layer size; an inverted design is
     * cut out of its colour, which also fills the padding around it.
     */
    private fun drawDesign(canvas: Canvas, layer: ObviLixLayerSettings, stateHandler: StateHandler, width: Int, height: Int) {
        val renderer = LayoutRenderer(stateHandler)
        val design = layer.stickerConfig
        renderer.frameTime = layer.seed
        design.stateHandler = stateHandler
        design.seededElements.forEach { it.setSeed(layer.seed) }
        renderer.layout = design.createLayout(layer.text)
        val aspect = renderer.getScale()
        val size = placeSprite(canvas, layer, layer.sizeValue, width, height)
        val halfWidth = (if (aspect >= 1f) size else size * aspect) / 2
        val rect = RectF(-halfWidth, -halfWidth / aspect, halfWidth, halfWidth / aspect)
        val image = Bitmap.createBitmap(maxOf(1, rect.width().roundToInt()), maxOf(1, (rect.width().roundToInt() / aspect).roundToInt()), Bitmap.Config.ARGB_8888)
        renderer.draw(Canvas(image), image.width.toFloat(), layer.color, layer.isObviLixInverted)
        val filter = ColorMatrixColorFilter(layer.getColorFilter())
        if (layer.isObviLixInverted) {
            canvas.save()
            canvas.clipOutRect(rect)
            val padding = (layer.padding * size).toFloat()
            canvas.drawRect(rect.left - padding, rect.top - padding, rect.right + padding, rect.bottom + padding, Paint().apply { color = layer.color; colorFilter = filter })
            canvas.restore()
        }
        canvas.drawBitmap(image, null, rect, Paint(Paint.FILTER_BITMAP_FLAG).apply { colorFilter = filter })
        image.recycle()
    }

    /** Each stroke as a round line through its points (relative to the image's longer side), as wide as the brush, its edge softened below full hardness. */
    private fun drawPainting(canvas: Canvas, painting: Painting, width: Int, height: Int) {
        val context = g0_2(Rect(0, 0, width, height))
        val point = FloatArray(2)
        for (chunk in painting.chunkList()) {
            if (chunk.pointCount == 0) continue
            val radius = context.d(chunk.brush.size).toFloat()
            val path = Path()
            for (i in 0 until chunk.pointCount) {
                context.a(chunk.points.d(i, point))
                if (i == 0) path.moveTo(point[0], point[1]) else path.lineTo(point[0], point[1])
            }
            if (chunk.pointCount == 1) path.lineTo(point[0], point[1])
            val softness = 1f - chunk.brush.hardness
            canvas.drawPath(path, Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = chunk.brush.color
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
                strokeWidth = radius * (2f - softness)
                if (softness > 0f) maskFilter = BlurMaskFilter(radius * softness, BlurMaskFilter.Blur.NORMAL)
            })
        }
    }

    /** The overlay image covering the output from its top left corner, blended at the overlay's intensity. */
    private fun drawOverlay(canvas: Canvas, settings: OverlaySettings) {
        if (settings.overlayAsset == OverlayAsset.NONE) return
        val overlay = settings.overlayAsset.source.bitmap ?: return
        val outWidth = canvas.width.toFloat()
        val outHeight = canvas.height.toFloat()
        val scale = if (overlay.width.toFloat() / overlay.height < outWidth / outHeight) overlay.width / outWidth else overlay.height / outHeight
        val paint = Paint(Paint.FILTER_BITMAP_FLAG).apply { alpha = (settings.intensity.coerceIn(0f, 1f) * 255).roundToInt() }
        val mode = if (settings.blendMode == BlendMode.NORMAL) "SRC_OVER" else settings.blendMode.name
        if (Build.VERSION.SDK_INT >= 29) paint.blendMode = android.graphics.BlendMode.valueOf(mode)
        else paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.values().firstOrNull { it.name == mode } ?: PorterDuff.Mode.SRC_OVER)
        canvas.drawBitmap(overlay, null, RectF(0f, 0f, overlay.width / scale, overlay.height / scale), paint)
        overlay.recycle()
    }

    /** The frame art laid around the whole output at the frame's scale and opacity. */
    private fun drawFrame(canvas: Canvas, settings: FrameSettings) {
        val frame = settings.frameConfigValue
        if (frame.hasNoSource()) return
        if (settings.frameOpacity < 1f) canvas.saveLayerAlpha(null, (settings.frameOpacity.coerceAtLeast(0f) * 255).roundToInt())
        FrameDrawer.draw(frame, canvas, Rect(0, 0, canvas.width, canvas.height), RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()), settings.frameScale)
    }

    private fun write(image: Bitmap?, saveState: EditorSaveState) {
        val output = saveState.outputUri ?: return
        image ?: return
        val png = saveState.resolveSaveMode() == ExportFormat.IMAGE_PNG
        AppContext.getAppContext().contentResolver.openOutputStream(output)?.use {
            image.compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, if (png) 100 else 80, it)
        }
    }

    companion object {
        @JvmField
        val instancedForceLowPriority = AtomicInteger(0)

        /** The paint of a text's lines at [textSize] pixels (its font, colour and alignment) and their box (the widest line by the lines' height), centred on 0, 0. */
        fun textBox(layer: TextLayerSettings, stateHandler: StateHandler, textSize: Float): Pair<TextPaint, RectF> {
            val style = layer.stickerConfig
            val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                this.textSize = textSize
                typeface = stateHandler[AssetConfig::class.java].findAsset(FontAsset::class.java, style.fontId)?.typeface
                color = style.fillColor
                textAlign = style.alignment
            }
            val lines = style.text.split('\n')
            val half = lines.maxOf { paint.measureText(it) } / 2
            val top = -paint.fontSpacing * lines.size / 2
            return paint to RectF(-half, top, half, -top)
        }
    }
}
