package app.sticker2

import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.velrelia.stickereditor.MainActivity
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The body of the coroutine that takes the image picked in the gallery (GalleryResultCallback
 * launches it on the activity's lifecycle scope): the image is copied into filesDir, under the
 * extension of its type, and the activity checks the copy, shared through the app's FileProvider,
 * and opens the editor on it.
 */
class GalleryImportTask(
    private val activity: MainActivity,
    private val uri: Uri,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<*>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<*>): Any? {
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.contentResolver.getType(uri))
            ?: uri.lastPathSegment.orEmpty().substringAfterLast('.', "img")
        val copy = File.createTempFile("picked", ".$extension", activity.filesDir)
        activity.contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } }
        activity.handleImageSelected(
            FileProvider.getUriForFile(activity, "thug.life.photo.sticker.maker.easyphotopicker.fileprovider", copy)
        )
        return Unit
    }
}
