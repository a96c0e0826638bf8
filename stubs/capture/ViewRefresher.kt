/*
 * Stand-in for the photo-editor SDK's camera view refresher (capture.ViewRefresher): posted by the
 * camera screen once it is resumed, it starts the camera view's preview.
 */
package capture

import ly.img.android.acs.CameraView

class ViewRefresher(private val view: CameraView) : Runnable {
    override fun run() {
        view.refresh()
    }
}
