/*
 * Plays a video composition's audio in step with video playback. A worker thread reads the video's
 * presentation time, decodes PCM from the composition part under that time through a per-source
 * cache, optionally mixes in an overlay track, and writes the result to a streaming AudioTrack.
 * play() starts the worker lazily, pause() only clears the playing flag so the loop idles, and
 * stop() resets the worker, the track and both PCM sources. The mute, foreground and playing flags
 * are read directly by the loop and also mirrored into a DecodeAndPlayState on every change.
 */
package ly.img.android.pesdk.backend.decoder.sound

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Process
import app.settings.StateHandlerHolder
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.roundToLong
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.LoopState
import ly.img.android.pesdk.utils.PcmCache
import ly.img.android.pesdk.utils.PcmPart
import ly.img.android.pesdk.utils.ResetLazy
import ly.img.android.pesdk.utils.WorkerThread
import app.audio.AudioMixer
import toggle.DecodeAndPlayState

class AudioSourceMixPlayer(override var stateHandler: StateHandler) : StateHandlerHolder {
    companion object {
        /**
         * Minimum AudioTrack buffer in bytes for 16-bit stereo at 44100 Hz; playAudioAt writes
         * bufferSize / 2 shorts per call, one buffer's worth.
         */
        internal val bufferSize = AudioTrack.getMinBufferSize(
            SAMPLE_RATE,
            AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT
        )

        /**
         * Drift tolerance in nanoseconds, computed as bytes divided by SAMPLE_RATE *
         * CHANNEL_COUNT, scaled to microseconds, rounded, then multiplied by 1000; for example,
         * 14144 bytes gives 160363 µs, so 160_363_000 ns.
         */
        private val bufferTime = (bufferSize * 1_000_000.0 / (SAMPLE_RATE * CHANNEL_COUNT)).roundToLong() * 1000
        const val SAMPLE_RATE = 44100
        const val CHANNEL_COUNT = 2
    }


    private val trimSettings by lazy { stateHandler.getObservable(TrimSettings::class.java) }
    private val videoPlayState by lazy { stateHandler.getObservable(VideoState::class.java) }
    private val videoComposition by lazy { stateHandler.getObservable(VideoCompositionSettings::class.java) }
    private val audioOverlay by lazy { stateHandler.getObservable(AudioOverlaySettings::class.java) }

    /**
     * Audio position returned by the last playAudioAt call; the loop compares it with the video
     * time to detect drift.
     */
    private var currentPlayTimeInNanoseconds: Long = 0L
    var isPlaying = false
        /**
         * Every change is pushed into doDecodeAndPlay so that flag stays equal to the loop's own
         * play condition.
         */
        private set(value) {
            field = value
            updateShouldDecodeAndPlay()
        }
    var isStopped = false
    /**
     * Video presentation time at the last write; when the same value is seen again, the video has
     * not advanced and nothing is written.
     */
    private var recentlyPlayedTime = 0L

    /**
     * The first lambda tests the held track's playState against zero. The second stops and
     * releases it, swallowing exceptions so teardown continues even if the track is already
     * unusable.
     */
    private val audioTrack = ResetLazy<AudioTrack>({
        it.playState == 0
    }, {
        try {
            it.stop()
        } catch (e: Exception) {
        }
        try {
            it.release()
        } catch (e: Exception) {
        }
    }) {
        AudioTrack(
            AudioManager.STREAM_MUSIC,
            SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize,
            AudioTrack.MODE_STREAM
        )
    }

    private var isMuted = trimSettings.muteState
    private var appIsInForeground = true

    /**
     * Holds the overlay's PCM part, checked against the overlay's current audio source; the
     * factory yields null when no overlay is set, and playAudioAt then skips mixing.
     */
    private val overlayPcmData = ResetLazy<PcmPart?>({
        it?.source != audioOverlay.audioOverlay?.audioSource
    }, {
        it?.release()
    }) {
        audioOverlay.audioOverlay?.audioSource?.let {
            PcmPart(it)
        }
    }

    // Reuses the cached part while it still belongs to the same source, otherwise releases it and creates a new one
    private fun getPcmCache(source: AudioSource) = pcmDataCache.validIf { it.source == source }.getOrCreate {
        PcmPart(source)
    }

    private val pcmDataCache =
        PcmCache<PcmPart> {
            it.release()
        }

    private val startLock = ReentrantLock(true)

    private var doDecodeAndPlay = DecodeAndPlayState(!isMuted && appIsInForeground && isPlaying)


    /**
     * Timestamp of the most recent playAudioAt call; it starts at -1 so the first call with a real
     * time is never treated as a repeat.
     */
    private var lastPlayedTime = -1L

    private fun getCompositionPart(l: Long) = videoComposition.getPartAt(l)


    private val audioDecoderRunnable: (LoopState) -> Unit = {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO)
        while (it.running) {
            if (appIsInForeground && !isMuted && isPlaying) {
                val currentSourceTime = videoPlayState.presentationTimeInNanoseconds
                var playTime = currentPlayTimeInNanoseconds
                // Resyncs when the audio position leaves the ±bufferTime window; with a window of
                // about 160 ms, audio at 1.0 s and video at 1.5 s forces a jump to
                // syncTimeInNanoseconds.
                if (playTime < currentSourceTime - bufferTime || playTime > currentSourceTime + bufferTime) {
                    playTime = videoPlayState.syncTimeInNanoseconds
                }
                // Accessing value creates the track again if it was reset, and play() is called
                // only when it is not already playing.
                audioTrack.value.let {
                    if (it.playState != AudioTrack.PLAYSTATE_PLAYING) {
                        it.play()
                    }
                    if (currentSourceTime != recentlyPlayedTime) {
                        recentlyPlayedTime = currentSourceTime
                        currentPlayTimeInNanoseconds = playAudioAt(it, playTime)
                    }
                }
            }

            // Holding the monitor while checking waiting lets another thread wake the loop with
            // notify; the one-second timeout still rechecks running.
            synchronized(it.monitor) {
                /* While on hold and still running, wait up to a second and check again */
                if (it.running && it.waiting) {
                    try {
                        (it.monitor as java.lang.Object).wait(1000)
                    } catch (e: InterruptedException) {
                    }
                }
            }
        }
        audioTrack.reset(true)
    }
    /**
     * On reset, the flag is re-enabled, the track is released without the worker's final cleanup,
     * and the thread is put on hold rather than joined.
     */
    private var decoderThread = ResetLazy<WorkerThread>(onReset = {
        doDecodeAndPlay.enabled = true
        audioTrack.reset(false)
        it.hold = true
    }) {
        WorkerThread("AudioSourceMixPlayer decoder", audioDecoderRunnable).apply {
            start()
        }
    }

    init {
        stateHandler.register(this)
    }

    private fun playAudioAt(track: AudioTrack, lastPlayedTime: Long = Long.MAX_VALUE): Long {
        // A repeated timestamp returns the stored position without writing, so the same samples
        // are never queued twice.
        if (this.lastPlayedTime == lastPlayedTime) {
            /*
             * Do not play the same audio sample again.
             */
            return currentPlayTimeInNanoseconds
        }
        this.lastPlayedTime = lastPlayedTime


        // With no composition part at this time, the position advances by only 1000 ns; for
        // example, 5_000_000 becomes 5_001_000.
        val part = getCompositionPart(lastPlayedTime) ?: return lastPlayedTime + 1000
        val cache = getPcmCache(part.getAudioSource()!!)
        val overlayPcmData = overlayPcmData.value
        return try {
            // bufferSize is in bytes and each 16-bit sample takes two, so this fills exactly one
            // minimum buffer.
            val buffer = ShortArray(bufferSize / 2)
            val overlayBuffer = if (overlayPcmData != null) ShortArray(bufferSize / 2) else null

            // Get buffer from source
            var frameTime = cache.readSamples(
                buffer,
                part.seekTo(lastPlayedTime),
                SAMPLE_RATE,
                CHANNEL_COUNT
            )

            // Get overlay source buffer
            if (overlayBuffer != null) {
                overlayPcmData?.apply {
                    // The overlay is positioned relative to the trim start and shifted by the
                    // overlay's own start offset.
                    val overlayTime = lastPlayedTime - trimSettings.startTime
                    readSamples(
                        overlayBuffer, overlayTime + audioOverlay.startInNanoseconds,
                        SAMPLE_RATE,
                        CHANNEL_COUNT
                    )
                }

                // mix Buffer
                AudioMixer.sampleMixer.mixInto(
                    buffer,
                    overlayBuffer,
                    audioOverlay.audioLevelValue
                )
            }

            // Converts the source-local time returned by readSamples back into composition time
            // for the drift check.
            frameTime = part.toFrameTime(frameTime)

            // In stream mode this write blocks until the track accepts the data, which paces the
            // worker loop.
            track.write(buffer, 0, buffer.size)
            frameTime
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure the previous position is kept, so the next iteration retries from the
            // same place.
            currentPlayTimeInNanoseconds
        }
    }

    private fun setAppIsInForeground(appIsInForeground: Boolean) {
        this.appIsInForeground = appIsInForeground
        updateShouldDecodeAndPlay()
    }

    private fun setMuted(muted: Boolean) {
        isMuted = muted
        updateShouldDecodeAndPlay()
    }

    fun pause() {
        // Clears only the flags; the worker keeps running and the loop simply skips playback.
        isStopped = false
        isPlaying = false
    }

    fun play() {
        isStopped = false
        isPlaying = true

        // The fair lock makes concurrent play() calls create and start at most one worker thread.
        startLock.withLock {
            decoderThread.value
        }
    }

    fun release() {
        // Unregisters from the state handler before stopping, so no further state callbacks reach
        // a stopped player.
        finalize()
        stop()
    }

    fun stop() {
        isPlaying = false
        isStopped = true

        // The worker goes first, so the PCM caches are not cleared while a write may still be
        // using them.
        decoderThread.reset()
        pcmDataCache.clear()
        overlayPcmData.reset()
    }


    private fun updateShouldDecodeAndPlay() {
        // Uses the same three conditions as the worker loop's check before each write.
        this.doDecodeAndPlay.enabled = !isMuted && appIsInForeground && isPlaying
    }

    fun finalize() {
        stateHandler.unregister(this)
    }

  /**
   * The app is in pause state.
   */
  fun onAppPause() {
    setAppIsInForeground(false)
  }

  /**
   * The app is resumed.
   */
  fun onAppResume() {
    setAppIsInForeground(true)
  }

  /**
   * The app is stopped.
   */
  fun onAppStop() {
    stop()
  }

  /**
   * The mute state has changed.
   */
  fun onMuteChange() {
    setMuted(trimSettings.muteState)
  }
}
