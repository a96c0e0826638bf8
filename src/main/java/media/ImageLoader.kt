package media

import app.sticker.imgly.ImglySourceStore
import app.sticker.imgly.StickerRecord

/**
 * The editor draft as the editor host reads it: the photo (sourceStore), the settings in their
 * draft form and the sticker layers; clear() drops the draft after an export.
 */
interface ImageLoader {
    val sourceStore: ImglySourceStore

    suspend fun loadDraftSettings(): ByteArray?

    suspend fun loadStickers(): List<StickerRecord>

    fun clear()
}
