/*
 * Fragment page that lists the stickers of one category. onViewCreated reads a category code
 * string from the fragment arguments and maps it to an id array from StickerUtils. It then loads
 * the matching assets from the database on the IO dispatcher and installs a StickerAdapter.
 * drawableAssetRepository must be set before the view is created. stickerListener is read only
 * when the adapter is built, so a later change does not reach tiles that already exist.
 */
package app.sticker

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.data.DrawableAsset
import app.sticker.filters.ErrorLogger
import app.sticker.filters.StickerUtils
import com.velrelia.stickereditor.room.DrawableAssetDatabase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import thug.life.photo.sticker.maker.R

class StickerFragment : BaseStickerFragment() {

    internal lateinit var rvSticker: RecyclerView

    var stickerListener : StickerSelectListener? = null

    lateinit var drawableAssetRepository: DrawableAssetDatabase

    override fun onViewCreated(view: View) {
        // Setup component fields
        rvSticker = view.findViewById(R.id.rvSticker)

        // With no arguments, or no string under CATEGORY, no query runs and the list gets no
        // adapter.
        val bundle = arguments
        if (bundle != null) {
            val sticker = if (bundle.containsKey(CATEGORY)) bundle.getString(CATEGORY) else null
            if (sticker != null) {
                lifecycleScope.launch {
                    // Codes "600" to "616" each pick one id array. Any other code, for example
                    // "700", falls back to the same array as "602".
                    val ids = when (sticker) {
                        "600" -> StickerUtils.glassesIds
                        "601" -> StickerUtils.smokeIds
                        "602" -> StickerUtils.rewardIdsFrom24
                        "603" -> StickerUtils.rewardIdsFrom91
                        "604" -> StickerUtils.rewardIdsFrom55
                        "605" -> StickerUtils.extraIdsFrom5
                        "606" -> StickerUtils.textIds
                        "607" -> StickerUtils.accessoryIds
                        "608" -> StickerUtils.emojiIdsFrom75
                        "609" -> StickerUtils.emojiIdsFrom165
                        "610" -> StickerUtils.rewardIdsFrom1018
                        "611" -> StickerUtils.rewardStickerIds
                        "612"  -> StickerUtils.extraStickerIds
                        "613" -> StickerUtils.emojiIds
                        "614" -> StickerUtils.rewardIdsFrom2265
                        "615" -> StickerUtils.rewardIdsFrom1418
                        "616" -> StickerUtils.rewardIdsFrom2457
                        else -> StickerUtils.rewardIdsFrom24
                    }

                    // The spread passes the whole array as varargs to findByIds.
                    val stickerListFiltered = try {
                        withContext(Dispatchers.IO) {
                            drawableAssetRepository.drawableAssetDao().findByIds(*ids)
                        }
                    }catch (ex: CancellationException)
                    {
                        // Cancellation is rethrown so the coroutine stops with the lifecycle
                        // instead of logging it as a query error and building an adapter.
                        throw ex
                    }catch (ex:Exception)
                    {
                        ErrorLogger.log(Exception("Database query: $ex"))
                        // A failed query yields an empty list, not a crash.
                        arrayOf<DrawableAsset>()
                    }

                    // This resumes on the lifecycleScope dispatcher, so the adapter is set on the
                    // main thread.
                    rvSticker.adapter = StickerAdapter(stickerListFiltered.toList(), stickerListener)
                }
            }

        }

    }

    companion object {
        /**
         * Argument key whose value is the category code string, such as "600".
         */
        const val CATEGORY = "category"

    }

}
