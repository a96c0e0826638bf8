/*
 * Stand-in for an obfuscated screen-rotation watcher of the photo-editor SDK (utils.t_2): c is the
 * orientation listener the editor screens share, a the callbacks told of a rotation; b() drops them.
 */
package ly.img.android.pesdk.utils

import android.view.OrientationEventListener
import license.AppContext

object t_2 {
    @JvmField
    val a = java.util.concurrent.CopyOnWriteArrayList<(Int) -> Unit>()

    @JvmField
    val c: OrientationEventListener = object : OrientationEventListener(AppContext.getContext()) {
        override fun onOrientationChanged(orientation: Int) {
            for (listener in a) listener(orientation)
        }
    }

    @JvmStatic
    fun b() {
        a.clear()
    }
}
