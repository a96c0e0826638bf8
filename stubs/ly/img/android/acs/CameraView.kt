/*
 * Stand-in for the photo-editor SDK's camera view (ly.img.android.acs.CameraView): the view of the
 * camera screen that shows the preview (c_2) of the camera controller v (b_2). c() opens the camera
 * facing a way, d() asks for a scene mode, g() releases the camera, refresh() starts the preview.
 * b_2 is the screen that takes pictures: F() gives the Uri a picture is written to, f0() is told
 * once it is there.
 */
package ly.img.android.acs

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import camera.CameraFacing
import camera.FlashMode

class CameraView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    @JvmField
    val v: ly.img.android.acs.b_2 = ly.img.android.acs.b_2.a()

    private var preview: c_2? = null

    interface b_2 {
        fun F(): Uri

        fun f0(uri: Uri?)
    }

    fun setPreview(preview: c_2) {
        removeAllViews()
        addView(preview, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        this.preview = preview
    }

    fun setOnStateChangeListener(listener: ly.img.android.acs.b_2.c_2?) {
        v.listener = listener
    }

    /** Opens the camera facing that way; returns the facing now open. */
    fun c(facing: CameraFacing): CameraFacing {
        val open = v.open(facing)
        preview?.invalidate()
        return open
    }

    /** Asks for a scene mode (17 = HDR, 1 = normal); returns the one in effect. */
    fun d(sceneMode: Int): Int = synchronized(v) {
        v.a.e_3 = sceneMode
        v.a.o()
        v.a.sceneMode()
    }

    fun g() {
        v.release()
    }

    fun refresh() {
        v.startPreview()
        preview?.invalidate()
    }

    fun getCameraFacing(): CameraFacing = v.a.a

    fun getFlashMode(): FlashMode? = v.a.e()
}
