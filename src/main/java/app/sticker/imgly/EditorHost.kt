package app.sticker.imgly

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.repository.DrawableAssetRepository
import app.util.reflect.StartFlag
import functions.ProgressCallback
import media.ImageLoader
import java.io.File

/**
 * Opens the photo editor from the home screen: once the sticker rows are loaded, StartImglyTask
 * builds the editor's settings and starts it for result (request 1). The picked photo becomes the
 * source of the draft that [draftStore] keeps.
 */
class EditorHost(
    val activity: AppCompatActivity,
    val drawableAssetRepository: DrawableAssetRepository,
    val draftStore: ImageLoader,
    val sourceStore: ImglySourceStore,
) {

    /** [uri] is a copy of the photo in filesDir, shared through the app's FileProvider. */
    fun loadImage(uri: Uri, showModificationDialog: Boolean = false, progress: ProgressCallback) {
        sourceStore.setSource(File(activity.filesDir, uri.lastPathSegment!!))
        open(uri, false, progress)
    }

    /** With [fromDraft] and no [uri], the editor reopens the saved draft on its saved photo. */
    fun open(uri: Uri?, fromDraft: Boolean, progress: ProgressCallback) {
        drawableAssetRepository.assets.observe(
            activity,
            ImglyLoadListener(StartFlag(true), this, fromDraft, uri, progress)
        )
    }
}
