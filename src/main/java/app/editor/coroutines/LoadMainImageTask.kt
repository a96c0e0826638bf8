/*
 * Decodes the image at path on the Default dispatcher, then posts the bitmap together with the
 * postResult flag; a null bitmap also posts a localized load-error message to the draft status.
 */
package app.editor.coroutines

import app.editor.MainImageLoadTask
import app.editor.OneShotEvent
import android.app.Application
import com.velrelia.stickereditor.viewmodels.EditImageViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import thug.life.photo.sticker.maker.R

class LoadMainImageTask(
    private val viewModel: EditImageViewModel,
    private val path: String,
    private val postResult: Boolean
) {

    suspend fun run() {
        val bitmap = withContext(Dispatchers.Default) {
            MainImageLoadTask(path, viewModel.imageCache)()
        }
        // This is posted even when the bitmap is null, so observers of bitmapResult must handle a
        // missing bitmap.
        viewModel.bitmapResult.postValue(Pair(bitmap, postResult))
        if (bitmap == null) {
            val msg = viewModel.getApplication<Application>().getString(R.string.error_loading_image)
            viewModel.draftStatus.postValue(OneShotEvent(msg))
        }
    }
}
