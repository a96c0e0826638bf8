/*
 * Builds the sticker list for the given ids and publishes it to stickersState as one one-shot
 * event. All assets are loaded from the database in one query. For each remote asset, a job is
 * launched in the supplied scope that checks the hi-res cache on the IO dispatcher. Local assets
 * are recorded straight away as Empty. Every result goes into one shared map keyed by asset id,
 * and run waits for all jobs before publishing the map's values.
 */
package app.editor.coroutines

import android.app.Application
import app.data.DrawableAsset
import app.editor.OneShotEvent
import app.sticker2.StickerCacheCheck
import app.sticker2.StickerResource
import app.sticker2.ViewState
import com.velrelia.stickereditor.viewmodels.StickerBSViewModel
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GetAllStickersCoroutine(private val scope: CoroutineScope, private val viewModel: StickerBSViewModel, private val ids: Array<String>) {
    suspend fun run() {
        // Get all stickers from DB
        val assets: Array<DrawableAsset> = viewModel.drawableAssetRepository.findByDrawableAssetIds(*ids)
        // The map is concurrent because launched jobs may write to it from different threads. It
        // is keyed by asset id, so a duplicated id yields one entry.
        val stickers = ConcurrentHashMap<String, StickerResource>()
        val jobList = ArrayList<Job>()

        // Check local cache for HD stickers
        ids.forEach {
            // Ids with no matching asset are skipped silently. An asset with a null id throws
            // here.
            val found = assets.find { i -> i.drawableAssetId!! == it }
            found?.let { asset ->
                if (asset.remote == 1) {
                    // Jobs run in the caller's scope rather than as children of run, so cancelling
                    // that scope stops them.
                    jobList += scope.launch {
                        GetAllStickersItemCoroutine(it, asset, viewModel, stickers).run()
                    }
                } else {
                    stickers[asset.drawableAssetId!!] = StickerResource(it, asset, app.sticker2.ViewState.Empty)
                }
            }
        }

        // Wait
        jobList.joinAll()
        // Entries come out in hash-map order, not in ids order. LiveData.setValue needs the main
        // thread, so run must be called from a main-thread coroutine.
        viewModel.stickersState.value = OneShotEvent(stickers.values.toList())
    }


    class GetAllStickersItemCoroutine(
        private val stickerId: String,
        private val stickerInfo: DrawableAsset,
        private val viewModel: StickerBSViewModel,
        private val stickers: ConcurrentHashMap<String, StickerResource>
    ) {
        suspend fun run() {
            val app = viewModel.getApplication<Application>()
            // The cache check runs on the IO dispatcher, and the coroutine resumes in its own
            // context afterwards.
            val cacheResult = withContext(Dispatchers.IO) {
                StickerCacheCheck(stickerId, app).isHiResStickerInCache()
            }
            val state = if (cacheResult) {
                ViewState.Content
            } else {
                ViewState.Empty
            }
            // A cached hi-res image yields Content and a missing one yields Empty.
            stickers[stickerInfo.drawableAssetId!!] = StickerResource(
                stickerId,
                stickerInfo,
                state
            )
        }
    }
}
