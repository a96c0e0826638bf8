/*
 * Fetches the database rows for the asset ids of all the given layers in one findByIds call;
 * saveDraftStickers runs it on the IO dispatcher.
 */
package app.sticker.imgly

import app.data.DrawableAsset
import com.velrelia.stickereditor.imgly.ImglyDummyView
import com.velrelia.stickereditor.imgly.ThugImageStickerLayerSetting

suspend fun saveDraftStickerNames(
        imglyDummyView: ImglyDummyView,
        stickers: List<ThugImageStickerLayerSetting>,
    ): Array<DrawableAsset> {
        return imglyDummyView.drawableDatabase.drawableAssetDao().findByIds(*stickers.map {
            it.L0().assetId
        }.toTypedArray())
    }
