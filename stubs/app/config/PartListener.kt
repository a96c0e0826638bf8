/*
 * Stand-in for the photo-editor SDK's listener of a video part (Playback): told when the part's
 * trim or position changed.
 */
package app.config

interface PartListener {
    fun onPartChanged(part: Playback)
}
