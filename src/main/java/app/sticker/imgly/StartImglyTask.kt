package app.sticker.imgly

import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Size
import app.data.DrawableAsset
import app.editor.EditorState
import app.editor.glue.ActivityIntentBuilder
import app.settings.SettingsList
import com.google.android.gms.tasks.OnCompleteListener
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.velrelia.stickereditor.imgly.ImglyEditorActivity
import functions.ProgressCallback
import kotlinx.coroutines.CoroutineScope
import license.Product
import license.Tool
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import options.ToolItem
import thug.life.photo.sticker.maker.R

/**
 * Builds the editor's settings: the photo, every sticker row as an image sticker, and with
 * [fromDraft] the saved draft's settings; the main menu holds the sticker tool (when licensed), whose
 * list starts with the entry for the app's own picker (ThugStickerItem), and the app's save item, which
 * ImglyDummyView turns into the export. The face on the photo is looked for at the same time
 * (ResultLoadCallback keeps its landmarks for the sticker placement); then the editor is started
 * for result (request 1).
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
        detectFace(host.sourceStore.getSourceUri())
        scope.addAllStickers(stickers, host, settingsList)
        settingsList.getSettings(UiConfigSticker::class.java).stickerListsValue
            .add(0, ThugStickerItem("thug_sticker_picker", ImageSource.create(R.drawable.imgly_icon_tool_sticker)))
        // The SDK's sticker tool needs its licence, as in UiConfigMainMenu's own defaults.
        settingsList.getSettings(UiConfigMainMenu::class.java).toolList.G(listOfNotNull(
            ToolItem("imgly_tool_sticker_selection", R.string.pesdk_sticker_title_name, ImageSource.create(R.drawable.imgly_icon_tool_sticker))
                .takeIf { Product.PESDK.contains(Tool.STICKER) },
            ToolItem("thug_save_image", R.string.imgly_thug_save_image, ImageSource.create(R.drawable.imgly_icon_save_compat)),
        ))
        progress(stickers.size to stickers.size)
        ActivityIntentBuilder(host.activity, ImglyEditorActivity::class.java)
            .withSettingsList(settingsList)
            .startActivityForResult(host.activity, 1)
    }

    /** Runs the face detector on the photo; its listeners keep the face for the placement. */
    @Suppress("UNCHECKED_CAST") // the logger takes any task
    private fun detectFace(photo: Uri?) {
        val bitmap = photo?.path?.let(BitmapFactory::decodeFile) ?: return
        StickerGeometry.imageSize = Size(bitmap.width, bitmap.height)
        val detector = FaceDetection.getClient(EditorState().parameters)
        detector.process(InputImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener(ResultLoadCallback.INSTANCE)
            .addOnCompleteListener(TaskCompleteLogger.INSTANCE as OnCompleteListener<List<Face>>)
            .addOnFailureListener(TaskCompleteLogger.INSTANCE_ALT)
            .addOnCompleteListener { detector.close() }
    }
}
