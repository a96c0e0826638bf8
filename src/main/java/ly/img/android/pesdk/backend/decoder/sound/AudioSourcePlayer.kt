package ly.img.android.pesdk.backend.decoder.sound

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import androidx.annotation.MainThread
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.roundToLong
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.utils.LoopState
import ly.img.android.pesdk.utils.PcmPart
import ly.img.android.pesdk.utils.ResetLazy
import ly.img.android.pesdk.utils.WorkerThread
import sync.DecodeGate

/**
 * Playback runs on a worker thread that is created by play() and torn down by stop(). Whether that
 * thread decodes is decided by the DecodeGate.
 */
class AudioSourcePlayer @JvmOverloads constructor(shouldPlay: Boolean = true) {

  private var source: AudioSource? = null
  private var currentGlobalTimeNanoseconds: Long = 0
  private var playing: Boolean = false
  private var appIsInForeground = true

  /**
   * The PcmPart is rebuilt whenever its source no longer matches audioSource. The old part is
   * released when that happens.
   */
  private val pcmPart = ResetLazy({ it?.source != audioSource }, { it?.release() }) {
    audioSource?.let { PcmPart(it) }
  }

  @SuppressLint("Recycle")
  private val audioDecoderRunnable: (LoopState) -> Unit = { loopState ->

    val track = AudioTrack(
        AudioManager.STREAM_MUSIC,
        SAMPLE_RATE,
        AudioFormat.CHANNEL_OUT_STEREO,
        AudioFormat.ENCODING_PCM_16BIT,
        bufferSize,
        AudioTrack.MODE_STREAM)

    while (loopState.running) {
      // Blocks while the gate is closed, that is while the app is in the background, the player is
      // paused or there is no source.
      doDecodeAndPlay.awaitPermission()

      if (appIsInForeground && playing) {
        if (track.playState != AudioTrack.PLAYSTATE_PLAYING) {
          track.play()
        }

        var time = currentGlobalTimeNanoseconds

        // A pending seek replaces the running position once. It is then cleared to -1, so later
        // rounds continue from the returned time.
        if (seekTime >= 0) {
          time = seekTime
          seekTime = -1
        }

        currentGlobalTimeNanoseconds = track.playAudioAt(time)
      }
      // Sleeps up to 1000 ms between rounds only when waitAllowed. Otherwise the next buffer is
      // decoded immediately.
      synchronized(loopState.lock) {
        if (loopState.running && loopState.waitAllowed) {
          try {
            (loopState.lock as java.lang.Object).wait(1000)
          } catch (e: InterruptedException) {
          }

        }
      }
    }

    track.flush()
    track.release()
    pcmPart.reset()
  }
  private val startLock = ReentrantLock(true)

  /**
   * source is still null at this point, so the gate starts closed until a source is set.
   */
  private val doDecodeAndPlay = DecodeGate(appIsInForeground && shouldPlay && audioSource != null)
  @Volatile
  private var seekTime = -1L

  private fun AudioTrack.playAudioAt(microSecond: Long = Long.MAX_VALUE): Long {
    var time: Long?
    try {
      // bufferSize counts bytes, so bufferSize / 2 shorts of 16-bit PCM fill exactly bufferSize
      // bytes.
      val forwardBufferSize = bufferSize / 2

      val audioData = ShortArray(forwardBufferSize)
      time = pcmPart.value?.run {

        val formatInfo = source.fetchFormatInfo()
        if (formatInfo != null) {

          var microSecondStart = microSecond
          // A position past the end of the source restarts it from 0.
          if (microSecondStart > formatInfo.durationInNanoseconds) {
            microSecondStart = 0
          }

          fillBuffer(audioData, microSecondStart, SAMPLE_RATE, CHANNEL_COUNT)
        } else {
          audioData.fill(0)
          // With no format info the buffer is silence, and time advances by its length. For
          // example, 4096 shorts / 88200 gives 46440 µs, which becomes 46,440,000.
          microSecond + (audioData.size * 1E06 / (SAMPLE_RATE * CHANNEL_COUNT)).roundToLong() * 1000
        }
      } ?: -1L

      write(audioData, 0, forwardBufferSize)
    } catch (e: Exception) {
      time = null
      e.printStackTrace()
    }

    // On a missing PcmPart (-1) or an exception, the caller keeps its current time.
    return time ?: currentGlobalTimeNanoseconds
  }


  private val decoderThread = ResetLazy<WorkerThread>(release = {
    // Opens the gate so that a blocked decoder loop can notice its end.
    doDecodeAndPlay.shouldRun = true
    it.terminate(true)
  }) {
    val workerThread = WorkerThread("AudioSourcePlayer decoder", audioDecoderRunnable)
    workerThread.start()
    workerThread
  }


  ///// INTERNAL LIFE CYCLE /////
  private fun setAppIsInForeground(appIsInForeground: Boolean) {
    this.appIsInForeground = appIsInForeground
    updateShouldDecodeAndPlay()
  }

  private fun setPlaying(isPlaying: Boolean) {
    this.playing = isPlaying
    updateShouldDecodeAndPlay()
  }

  init {
    if (shouldPlay) {
      play()
    }
  }

  /**
   * Marks this player to play
   * Starts the decoder thread if needed
   */
  @MainThread
  fun play() {
    setPlaying(true)
    // Reading value creates and starts the worker thread if none exists.
    startLock.withLock {
      decoderThread.value // access to ensure initialization.
    }
  }

  val audioSource: AudioSource?
    get() = source

  /**
   * Sets the media source that should be played
   */
  @MainThread
  fun setAudioSource(audioSource: AudioSource?) {
    this.source = audioSource
    // A new source always starts playing from position 0.
    seekTime = 0
    updateShouldDecodeAndPlay()
  }

  val isPlaying: Boolean
    get() = playing

  /**
   * Stops play mode as soon as possible.
   */
  @androidx.annotation.WorkerThread
  fun stop() {
    // The reset runs on its own thread, so stop() returns before the decoder loop has ended.
    setPlaying(false)
    Thread {
      startLock.withLock {
        if (!playing) {
          decoderThread.reset()
        }
      }
    }.start()
  }


  private fun updateShouldDecodeAndPlay() {
    doDecodeAndPlay.shouldRun = appIsInForeground && isPlaying && audioSource != null
  }

  /**
   * stops this player if it is no longer needed
   * After the thread has been stopped, its references to the media stream
   * are released. See [.stop]
   */
  @androidx.annotation.WorkerThread
  fun onAppStop() {
    stop()
  }

  /**
   * pauses this player
   * Running threads are blocked until the player is in foreground
   * See [.onAppResume]
   */
  @MainThread
  fun onAppPause() {
    setAppIsInForeground(false)
  }

  /**
   * resumes this player to play the media stream if is should do so
   */
  @MainThread
  fun onAppResume() {
    setAppIsInForeground(true)
  }

  @MainThread
  fun pause() {
    setPlaying(false)
  }

  companion object {
    const val SAMPLE_RATE = 44100 // Choose the sample rate appropriate to the codec
    const val CHANNEL_COUNT = 2
    /**
     * Twice the minimum byte size that AudioTrack reports.
     */
    private val bufferSize = AudioTrack.getMinBufferSize(
        SAMPLE_RATE,
        AudioFormat.CHANNEL_OUT_STEREO,
        AudioFormat.ENCODING_PCM_16BIT
    ) * 2
  }


}
