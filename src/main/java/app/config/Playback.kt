/*
 * Describes one playable part of a timeline: seeking, position, duration, trim bounds, looping and
 * its video and audio sources, with a PartListener. getNext/getPrevious and their setters link
 * parts into a doubly linked chain.
 */
package app.config

import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource

interface Playback {
    fun seekTo(time: Long, exact: Boolean = false): Long
    fun getAudioSource(): AudioSource?
    fun setPosition(timeMicros: Long)
    fun isPlaying(): Boolean
    fun getDuration(): Long
    fun getStartTime(): Long
    fun toFrameTime(time: Long): Long
    fun isLooping(): Boolean
    fun setLoopStart(inTime: Long)
    fun getCurrentPosition(): Long
    fun getVideoSource(): VideoSource?
    fun getFrameDuration(): Long
    fun getTrimStart(): Long
    fun getTrimEnd(): Long
    fun setListener(listener: PartListener?)
    fun getNext(): Playback?
    fun setNext(part: Playback?)
    fun getPrevious(): Playback?
    fun setPrevious(part: Playback?)
}
