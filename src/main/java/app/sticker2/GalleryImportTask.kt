package app.sticker2

import android.net.Uri
import com.velrelia.stickereditor.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The body of the coroutine that takes the image picked in the gallery (GalleryResultCallback
 * launches it on the activity's lifecycle scope): the activity checks it and opens the editor.
 */
class GalleryImportTask(
    private val activity: MainActivity,
    private val uri: Uri,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<*>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<*>): Any? {
        activity.handleImageSelected(uri)
        return Unit
    }
}
