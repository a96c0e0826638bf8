package d4

import app.sticker.imgly.StickerRecord

/**
 * The editor's draft as the editor view writes it: on each menu change the settings in their
 * draft form and the image sticker layers, or clear() when no sticker layer is left.
 */
interface AppRepository {
    fun saveDraft(settings: ByteArray, records: List<StickerRecord>)

    fun clear()
}
