package app.sticker2

import android.graphics.Bitmap
import com.velrelia.stickereditor.EditImageActivity
import jp.co.cyberagent.android.gpuimage.GPUImage as FilterPipeline

/** Creates the activity's [FilterPipeline] and passes the loaded bitmap to its renderer. */
class EditImageBitmapCoroutine(
    val activity: EditImageActivity,
    val imageResult: Pair<Bitmap, Boolean>,
) {

    /**
     * Each call replaces any earlier pipeline, so rendering always starts from a fresh one.
     */
    fun invokeSuspend() {
        activity.gpuImage = FilterPipeline(activity)
        // The pipeline's bitmap field is set before the renderer receives the same image.
        activity.gpuImage!!.setImage(imageResult.first)
    }
}
