package app.audio2

import app.callback.BaseTexture

/**
 * One export output. After release or stop, no other member may be called.
 */
interface ExportTrack {
    /**
     * Renders a frame of the track
     */
    fun renderFrame(texture: BaseTexture, timeUs: Long)

    /**
     * Clears the current frame
     */
    fun clearFrame()

    /**
     * Returns the current time of the track
     */
    fun getCurrentTimeUs(): Long

    /**
     * Releases all resources used in the track. No calls to this track should be made after calling this function.
     */
    fun release()

    /**
     * Stops the track. No calls to this track should be made after calling this function.
     */
    fun stop()

    /**
     * Returns true if the track is just passthrough.
     */
    val isPassthrough:Boolean

}
