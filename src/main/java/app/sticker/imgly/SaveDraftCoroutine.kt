/*
 * Saves the editor's sticker layers as a draft. It copies the layer list under its read lock,
 * keeps only the sticker layers, and hands them to saveDraftStickers. That function looks up their
 * database rows and then either saves records or clears the repository.
 */
package app.sticker.imgly

import app.settings.PooledSettingsList
import app.data.DrawableAsset
import com.velrelia.stickereditor.imgly.ImglyDummyView
import com.velrelia.stickereditor.imgly.ThugImageStickerLayerSetting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings

class SaveDraftCoroutine(private val view: ImglyDummyView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val layerListSettings: LayerListSettings = view.stateHandler.getSettings(LayerListSettings::class.java)
        val layers: PooledSettingsList =
            PooledSettingsList()
        // Copying under the read lock keeps the list from changing during the copy, and the
        // filtering afterward works on the copy without holding the lock.
        layerListSettings.readLock.lock()
        try {
            layers.addAll(layerListSettings.layers)
        }
        finally {
            layerListSettings.readLock.unlock()
        }
        val stickerLayerSettings: List<ThugImageStickerLayerSetting> =
            layers.filterIsInstance<ThugImageStickerLayerSetting>()
        val stickerEntities =
            Ref.ObjectRef<Array<DrawableAsset>>()
        // Starts empty until saveDraftStickers' lookup fills it.
        stickerEntities.element = arrayOf()
        val stickerRecords: ArrayList<StickerRecord> =
            ArrayList<StickerRecord>()
        // This runs in the caller's own context; saveDraftStickers itself moves the lookup to the
        // IO dispatcher.
        withContext(scope.coroutineContext) {
            scope.saveDraftStickers(stickerEntities, stickerRecords, view, stickerLayerSettings)
        }
    }
}
