package app.config

import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource

/**
 * Playback control for a timeline. setPosition takes its time in microseconds.
 */
interface Playback {
    fun seekTo(time: Long, exact: Boolean = false): Long
    val audioSource: AudioSource?
    fun setPosition(timeMicros: Long)
    val isPlaying: Boolean
    fun getDuration(): Long
    fun getStartTime(): Long
    fun toFrameTime(time: Long): Long
    val isLooping: Boolean
    fun setLoopStart(inTime: Long)
    val currentPosition: Long
    val videoSource: VideoSource?
    fun getFrameDuration(): Long
    fun getTrimStart(): Long
    fun getTrimEnd(): Long
    fun setListener(listener: PartListener?)
}
