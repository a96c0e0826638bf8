/*
 * Stand-in for the photo-editor SDK's CameraState: the state of the camera screen. K is the Uri the
 * picture being taken is written to, L whether HDR is wanted (kept in the SDK's preferences), M the
 * flash mode and N the camera facing chosen last (a() reads, b() sets); events go out through b().
 */
package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import camera.CameraFacing
import camera.FlashMode
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.utils.d0_2
import ly.img.android.pesdk.utils.e0_2

class CameraState : ImglyState() {
    @JvmField
    var K: Uri? = null

    @JvmField
    val L = d0_2(e0_2.a_2("CameraState.HDR_MODE", false), e0_2())

    @JvmField
    val M = Value(FlashMode.AUTO)

    @JvmField
    val N = Value(CameraFacing.BACK)

    class Value<T>(@Volatile private var value: T) {
        fun a(): T = value

        fun b(newValue: T) {
            value = newValue
        }
    }
}
