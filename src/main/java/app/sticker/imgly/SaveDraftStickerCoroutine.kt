package app.sticker.imgly

import app.data.DrawableAsset
import app.settings.SettingsList
import com.velrelia.stickereditor.imgly.ImglyDummyView
import com.velrelia.stickereditor.imgly.ThugImageStickerLayerSetting
import app.sticker.filters.ErrorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun CoroutineScope.saveDraftStickers(
        stickerEntities: Ref.ObjectRef<Array<DrawableAsset>>,
        stickerRecords: ArrayList<StickerRecord>,
        imglyDummyView: ImglyDummyView,
        stickers: List<ThugImageStickerLayerSetting>,
    ) {
        try {
            // The database lookup runs on the IO dispatcher; a failure is logged and keeps the
            // draft saved before.
            stickerEntities.element = withContext(Dispatchers.IO) {
                saveDraftStickerNames(imglyDummyView, stickers)
            }
        }
        catch (e: Exception) {
            ErrorLogger.log(Exception("Database query: $e"))
            return
        }
        for (stickerEntity: DrawableAsset in stickerEntities.element) {
            // Each entity is matched to every layer with the same name, so a sticker placed twice
            // gets two records; layers without a database row get no record.
            stickers.filter(
                {
                    return@filter (it.L0().assetId == stickerEntity.drawableAssetId)
                }
            ).forEach { stickerLayerSettings ->
                stickerRecords.add(
                    StickerRecord(stickerLayerSettings.L0().assetId,
                        stickerLayerSettings.t0(),
                        stickerLayerSettings.u0(),
                        stickerLayerSettings.N0(),
                        stickerLayerSettings.p0(),
                        stickerEntity.type)
                )
            }
        }
        // An empty result clears the repository instead of saving.
        if (stickerRecords.isNotEmpty()) {
            val settingsList: SettingsList = imglyDummyView.stateHandler.settingsList()
            imglyDummyView.appRepository.saveStickers(settingsList, stickerRecords)
            return
        }
        imglyDummyView.appRepository.clear()
    }
