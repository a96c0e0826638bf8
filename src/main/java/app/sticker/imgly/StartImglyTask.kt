package app.sticker.imgly

import android.net.Uri
import app.data.DrawableAsset
import app.editor.glue.ActivityIntentBuilder
import app.settings.SettingsList
import com.velrelia.stickereditor.imgly.ImglyEditorActivity
import functions.ProgressCallback
import kotlinx.coroutines.CoroutineScope
import license.Product
import ly.img.android.pesdk.backend.model.state.LoadSettings

/**
 * Builds the editor's settings: the photo, every sticker row as an image sticker, and with
 * [fromDraft] the saved draft's settings; then starts the editor for result (request 1).
 */
class StartImglyTask(
    private val host: EditorHost,
    private val stickers: List<DrawableAsset>,
    private val fromDraft: Boolean,
    private val uri: Uri?,
    private val progress: ProgressCallback,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        progress(0 to stickers.size)
        val settingsList = (if (fromDraft) host.draftStore.loadSettings() else null) ?: SettingsList(Product.PESDK)
        settingsList.getSettings(LoadSettings::class.java).source = uri ?: host.sourceStore.getSourceUri()
        scope.addAllStickers(stickers, host, settingsList)
        progress(stickers.size to stickers.size)
        ActivityIntentBuilder(host.activity, ImglyEditorActivity::class.java)
            .withSettingsList(settingsList)
            .startActivityForResult(host.activity, 1)
    }
}
