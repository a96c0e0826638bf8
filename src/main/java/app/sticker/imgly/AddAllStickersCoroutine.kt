/*
 * Registers drawable assets as image stickers in the editor's asset settings and then sets three
 * sticker categories on the sticker UI settings. Assets of type 1 are loaded in parallel child
 * coroutines through addSticker, while all others are resolved at once from the drawable resource
 * with the same name. Both paths add to one shared queue, which is read only after every child has
 * been awaited. The same settingsList that was passed in is returned.
 */
package app.sticker.imgly

import app.assets.MiscAssetProvider
import app.assets.items.ImageSticker
import app.data.DrawableAsset
import app.settings.SettingsList
import app.options.DefaultStickerCategory
import app.options.StickerCategory
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.ui.model.state.UiConfigSticker

suspend fun CoroutineScope.addAllStickers(
        stickerEntities: List<DrawableAsset>,
        editorHost: EditorHost,
        settingsList: SettingsList,
    ): SettingsList {
        // A concurrent queue is needed because the async children and this loop may add stickers
        // at the same time.
        val stickerImages: ConcurrentLinkedQueue<ImageSticker> =
            ConcurrentLinkedQueue<ImageSticker>()
        val deferredList: ArrayList<Deferred<Unit>> =
            ArrayList<Deferred<Unit>>()
        for (stickerEntity: DrawableAsset in stickerEntities) {
            if (stickerEntity.type == 1) {
                deferredList.add(async { addSticker(editorHost, stickerEntity, stickerImages) })
            }
            else {
                stickerImages.add(ImageSticker(stickerEntity.name!!,
                    ImageSource.create(editorHost.activity.getResources()
                        .getIdentifier(stickerEntity.name, "drawable",
                            editorHost.activity.getPackageName())),
                    1))
            }
        }
        // Without this wait, stickers still loading would be missing from the array handed to
        // addAssets.
        deferredList.awaitAll()
        (settingsList.getSettings(AssetConfig::class.java) as AssetConfig).addAssets(*stickerImages.toTypedArray<ImageSticker>())
        val stickerUiSettings: UiConfigSticker = settingsList.getSettings(UiConfigSticker::class.java)
        // The categories are passed in this order: default, misc stickers, emoticons.
        val config: Array<StickerCategory> = arrayOf(DefaultStickerCategory(),
            MiscAssetProvider.stickerCategory(),
            MiscAssetProvider.emoticonsCategory())
        stickerUiSettings.stickerListsValue.G(listOf(*config))
        return settingsList
    }
