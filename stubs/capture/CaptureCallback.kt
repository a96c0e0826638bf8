/*
 * Stand-in for the photo-editor SDK's capture callback (capture.CaptureCallback): takes the JPEG the
 * camera delivers (the stand-in camera's computed frame, b_2.d_2.jpeg(), when the device delivers no
 * image data), writes it on the worker thread to the Uri the capturing screen gives (F()) and tells
 * the screen on the main thread (f0()); the preview starts again at once.
 */
package capture

import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import license.AppContext
import ly.img.android.acs.b_2
import ly.img.android.pesdk.utils.ThreadUtils
import java.io.IOException

class CaptureCallback(private val controller: b_2, private val data: b_2.d_2) : Camera.PictureCallback {
    override fun onPictureTaken(jpeg: ByteArray?, camera: Camera?) {
        val listener = controller.b ?: return
        // Written on the worker thread: F() may wait for the gallery entry the picture goes to.
        ThreadUtils.getWorker().addTask {
            try {
                val uri = listener.F()
                val bytes = if (jpeg != null && jpeg.isNotEmpty()) jpeg else data.jpeg()
                AppContext.getContext().contentResolver.openOutputStream(uri)!!.use { it.write(bytes) }
                Handler(Looper.getMainLooper()).post { listener.f0(uri) }
            } catch (e: IOException) {
                controller.listener?.O(e)
            } finally {
                controller.b = null
            }
        }
        camera?.startPreview()
    }
}
