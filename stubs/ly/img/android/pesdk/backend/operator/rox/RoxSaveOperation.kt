/*
 * Stand-in for the photo-editor SDK's RoxSaveOperation: the last step of the export stack, which
 * writes the edited image to the export's output Uri and ends the export. No GL is here, so the
 * image is computed with Canvas: the source photo at its full size with the image-sticker layers
 * drawn where they are placed. It is encoded in the export format on the worker queue; then the
 * export is over (EditorSaveState: saving off, EXPORT_DONE, and the save callback of an export
 * through the stage view). Its counter of open editor screens makes exports low priority.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import app.blend.ExportFormat
import app.settings.calls.RoxOperation
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.TransformedVector
import license.AppContext
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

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
            val callback = saveState.saveCallback
            saveState.saveCallback = null
            callback?.onSave(stateHandler, stateHandler[LoadSettings::class.java].source, saveState.outputUri)
        }
    }

    /** The photo with the sticker layers over it, or null when the photo can't be read. */
    private fun draw(stateHandler: StateHandler): Bitmap? {
        val photo = stateHandler[LoadState::class.java].imageSource?.bitmap ?: return null
        val image = photo.copy(Bitmap.Config.ARGB_8888, true)
        photo.recycle()
        val canvas = Canvas(image)
        val layerList = stateHandler.getSettings(LayerListSettings::class.java)
        layerList.lockRead()
        try {
            for (layer in layerList.layers) {
                if (layer is ImageStickerLayerSettings) drawSticker(canvas, layer)
            }
        } finally {
            layerList.unlockRead()
        }
        return image
    }

    /** Draws the sticker centred at its place, its longer side the sticker size, rotated (and mirrored) about its centre. */
    private fun drawSticker(canvas: Canvas, layer: ImageStickerLayerSettings) {
        val sticker = layer.stickerConfig.source.bitmap ?: return
        val vector = TransformedVector.pool.acquire()
        vector.setTransformationRaw(null, canvas.width, canvas.height)
        vector.setSource(layer.t0(), layer.u0(), layer.N0(), layer.p0())
        val x = vector.getSourcePositionX()
        val y = vector.getSourcePositionY()
        val size = vector.getSourceWidth()
        val rotation = vector.getSourceRotationRaw()
        vector.recycle()
        val scale = size / maxOf(sticker.width, sticker.height)
        val halfWidth = sticker.width * scale / 2
        val halfHeight = sticker.height * scale / 2
        canvas.save()
        canvas.rotate(rotation, x, y)
        if (layer.x0()) canvas.scale(-1f, 1f, x, y)
        canvas.drawBitmap(sticker, null, RectF(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight), Paint(Paint.FILTER_BITMAP_FLAG))
        canvas.restore()
        sticker.recycle()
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
    }
}
