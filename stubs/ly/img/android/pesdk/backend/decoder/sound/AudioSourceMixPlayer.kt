/*
 * Stand-in for the photo-editor SDK's AudioSourceMixPlayer: plays the mixed sound of the video
 * composition while the video editor previews it. Video and audio belong to the video editor, which
 * this app does not run: a plain stand-in that keeps its play, pause and mute state and plays
 * nothing (no AudioTrack).
 */
package ly.img.android.pesdk.backend.decoder.sound

import app.settings.StateHandlerHolder
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

class AudioSourceMixPlayer(override var stateHandler: StateHandler) : StateHandlerHolder {

    var isPlaying: Boolean = false
        private set

    var isReleased: Boolean = false
        private set

    private var appInForeground = true

    fun play() {
        if (!isReleased && appInForeground) isPlaying = true
    }

    fun pause() {
        isPlaying = false
    }

    fun stop() {
        isPlaying = false
    }

    fun release() {
        isPlaying = false
        isReleased = true
    }

    /** The app went to the background: the sound pauses. */
    fun onAppPause() {
        appInForeground = false
        pause()
    }

    fun onAppResume() {
        appInForeground = true
    }

    fun onAppStop() {
        stop()
    }

    /** The mute state changed; with nothing playing there is nothing to change. */
    fun onMuteChange() {}
}
