/*
 * Adds one sticker to the shared queue, using the loader's hi-res file when one is returned and
 * otherwise the drawable resource with the same name.
 */
package app.sticker.imgly

import app.assets.items.ImageSticker
import app.data.DrawableAsset
import app.sticker2.StickerLoader
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import ly.img.android.pesdk.backend.decoder.ImageSource

suspend fun addSticker(
        editorHost: EditorHost,
        stickerEntity: DrawableAsset,
        stickerImages: ConcurrentLinkedQueue<ImageSticker>,
    ) {
        val stickerFile: File? = StickerLoader.loadHiResSticker(editorHost.activity,
            stickerEntity.name!!,
            StickerLoader.CacheMode.RETRIEVE_FROM_CACHE)
        // The early return below keeps the sticker from being queued a second time through the
        // resource fallback.
        if (stickerFile != null) {
            stickerImages.add(ImageSticker(
                stickerEntity!!.name!!,
                ImageSource.create(stickerFile),
                1
            ))
            return
        }
        stickerImages.add(ImageSticker(stickerEntity!!.name!!,
            ImageSource.create(editorHost.activity.getResources()
                .getIdentifier(stickerEntity.name, "drawable", editorHost.activity.getPackageName())),
            1))
    }
