/*
 * Stand-in for the photo-editor SDK's last-image source (datasource.LastImageSource): the thumbnail
 * of the newest picture in the gallery (image), and the listener told when it is loaded or reset.
 */
package datasource

import android.graphics.Bitmap

object LastImageSource {
    @Volatile
    @JvmStatic
    var image: Bitmap? = null

    interface Listener {
        fun onLastImageLoaded()

        fun onLastImageReset()
    }
}
