/*
 * Stand-in for the photo-editor SDK's VideoState (the loaded video, video editor only): w() is the
 * length of the video in nanoseconds, 0 while none is loaded.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.ImglyState

class VideoState : ImglyState() {
    var duration: Long = 0L

    fun w(): Long = duration

    /** Where the first part of the composition starts, in nanoseconds (-1 without parts). */
    var firstFrameStart: Long = 0L

    /** Whether the video plays (its compiled name). */
    @JvmField
    var G: Boolean = false

    /** Pauses the video. */
    fun P() {
        G = false
    }

    /** Plays the video. */
    fun O() {
        G = true
    }

    /** The play position in nanoseconds. */
    var currentTimeInNano: Long = 0L

    /** Moves the play position (nanoseconds). */
    fun seekTo(timeInNano: Long) {
        currentTimeInNano = timeInNano
    }

    /** The play position in nanoseconds (the same as currentTimeInNano). */
    val currentTime: Long
        get() = currentTimeInNano

    /** Whether play was asked for (the same flag as G). */
    val playRequested: Boolean
        get() = G

    /** Whether the video is paused (G not set). */
    val paused: Boolean
        get() = !G

    /** Set when the position must be sought again before the next frame. */
    var needsSeek: Boolean = false

    /** The part of the composition being played, or null while none plays. */
    var currentPlayback: app.config.Playback? = null

    /** Set while a new frame is due to be drawn. */
    var frameUpdatePending: Boolean = false

    /** The start of the shown range in nanoseconds. */
    var startTime: Long = 0L

    /** The time (nanoseconds) of the frame shown. */
    var frameTime: Long = 0L
        private set

    /** Records the time (nanoseconds) of the frame shown. */
    fun setFrame(timeInNano: Long) {
        frameTime = timeInNano
    }

    /** Set once an export starts from the beginning (its compiled name). */
    @JvmField
    var I: Boolean = false

    /** Sets the play position an export starts from, in nanoseconds (its compiled name). */
    fun H(timeInNano: Long) {
        currentTimeInNano = timeInNano
    }

    /** A new source was loaded: the video starts from its beginning (its compiled name). */
    fun E() {
        currentTimeInNano = 0L
    }

    /** The trim range changed: the play position stays inside the video (its compiled name). */
    fun G() {
        if (currentTimeInNano > duration) currentTimeInNano = duration
    }

    /** The trim range changed: the frame at the position is drawn again. */
    fun onTrimChanged() {
        frameUpdatePending = true
    }

    /** The time (nanoseconds) of the frame on screen; the sound player follows it. */
    val presentationTimeInNanoseconds: Long
        get() = frameTime

    /** The time (nanoseconds) the sound jumps to when it has drifted from the picture. */
    val syncTimeInNanoseconds: Long
        get() = currentTimeInNano
}
