/*
 * Stand-in for the photo-editor SDK's VideoState (the loaded video, video editor only): w() is the
 * length of the video in nanoseconds, 0 while none is loaded.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.ImglyState

class VideoState : ImglyState() {
    var duration: Long = 0L

    fun w(): Long = duration
}
