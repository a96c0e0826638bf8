package app.audio

import ly.img.android.pesdk.utils.WorkerThread

/**
 * Starts the audio track and the background Thread that runs the mixer loop.
 */
class PlaybackStarter(val mixer: AudioMixer) : () -> Thread {
    override fun invoke(): Thread {
        return WorkerThread("audio mixer", mixer.mixerLoop).also {
            // Playback starts before the thread, so the loop's playState check sees playing.
            mixer.track.play()
            it.start()
        }
    }
}
