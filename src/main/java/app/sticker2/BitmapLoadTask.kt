package app.sticker2

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import app.editor.coroutines.DetectFaceTask
import com.velrelia.stickereditor.EditImageActivity
import jp.co.cyberagent.android.gpuimage.GPUImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * After a photo is shown: the tone-curve filters get it as their source and the face in it is looked
 * for (sticker placement follows the face). The draft is not saved here: its stickers may still be
 * coming back one by one, and a save between two of them would drop the rest from the draft.
 */
class BitmapLoadTask(private val activity: EditImageActivity, private val result: Pair<Bitmap?, Boolean>) {
    suspend fun run() {
        val bitmap = result.first ?: return
        withContext(Dispatchers.Main) {
            activity.gpuImage = GPUImage(activity).apply { setImage(bitmap) }
        }
        DetectFaceTask(bitmap, activity.viewModel).run()
    }

    companion object {
        @JvmStatic
        fun start(activity: EditImageActivity, result: Pair<Bitmap?, Boolean>) {
            activity.lifecycleScope.launch(Dispatchers.Default) { BitmapLoadTask(activity, result).run() }
        }
    }
}
