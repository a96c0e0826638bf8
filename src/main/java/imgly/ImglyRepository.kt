package imgly

import android.content.SharedPreferences
import app.sticker.imgly.ImglySourceStore
import app.sticker.imgly.StickerRecord
import com.velrelia.stickereditor.imgly.database.ImglyDatabase
import d4.AppRepository
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import media.ImageLoader
import java.util.concurrent.Executor

/**
 * The editor's draft: the settings in their draft form in the source store's draft file, the image
 * sticker layers in ImglyDatabase, the photo in the source store. Writes run one after another on
 * the database's transaction executor, off the caller's thread and in the order they were asked
 * for; reads queue behind them, so they see every write asked for before.
 */
class ImglyRepository(
    private val database: ImglyDatabase,
    override val preferences: SharedPreferences,
    override val sourceStore: ImglySourceStore,
) : AppRepository, ImageLoader, app.di.AppComponent {

    private val writer: Executor = database.transactionExecutor

    override fun saveDraft(settings: ByteArray, records: List<StickerRecord>) {
        val rows = records.toList()
        writer.execute {
            sourceStore.draftFile().writeBytes(settings)
            database.stickerRecordDao().replaceAll(rows)
        }
    }

    override fun clear() {
        writer.execute {
            sourceStore.draftFile().delete()
            database.stickerRecordDao().deleteAll()
        }
    }

    /**
     * Drops the draft and its photo.
     */
    override fun deleteImglyDraft() {
        writer.execute {
            database.stickerRecordDao().deleteAll()
            sourceStore.clearSource()
        }
    }

    override suspend fun loadDraftSettings(): ByteArray? = withContext(writer.asCoroutineDispatcher()) {
        val file = sourceStore.draftFile()
        if (file.exists()) file.readBytes() else null
    }

    override suspend fun loadStickers(): List<StickerRecord> = withContext(writer.asCoroutineDispatcher()) {
        database.stickerRecordDao().getAll()
    }
}
