/*
 * Stand-in for the photo-editor SDK's VideoPlayer: a surface texture that shows the frames of a
 * video source, decoded in the background. Video belongs to the video editor, which this app does
 * not run: a plain stand-in that keeps its source, position and play state; it decodes nothing, so
 * it never becomes ready and shows no frame.
 */
package app.callback

import ly.img.android.pesdk.backend.decoder.VideoSource

open class VideoPlayer : GlSurfaceTexture() {

    var videoSource: VideoSource? = null
        private set

    /** True once a first frame is decoded; never here. */
    var ready: Boolean = false
        protected set

    /** Rotation of the video frames in degrees. */
    var rotation: Int = 0
        protected set

    var isPlaying: Boolean = false
        private set

    /** The position shown, in nanoseconds. */
    var shownPosition: Long = 0L
        private set

    fun setSource(source: VideoSource?) {
        if (videoSource != source) {
            videoSource = source
            ready = false
            shownPosition = 0L
        }
    }

    /** Seeks to the time (nanoseconds) once the player is ready. */
    fun seekTo(timeInNano: Long) {
        shownPosition = timeInNano
    }

    /** Stores the time (nanoseconds) to show; true when it differs from the one shown. */
    fun setPosition(timeInNano: Long): Boolean {
        val changed = shownPosition != timeInNano
        shownPosition = timeInNano
        return changed
    }

    fun play() {
        isPlaying = true
    }

    fun pause() {
        isPlaying = false
    }

    /** Stops decoding and drops the source's decoder. */
    fun releaseResources() {
        isPlaying = false
        ready = false
    }

    /** Drops the GL side (texture and surface); made again on next use. */
    fun releaseGlContext() {
        release()
    }
}
