package ly.img.android.pesdk.backend.decoder.audio

import android.annotation.TargetApi
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.util.Log
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.DecoderSupportStatus
import ly.img.android.pesdk.backend.decoder.MediaDecoder
import ly.img.android.pesdk.backend.decoder.media.InputBufferCompat
import ly.img.android.pesdk.backend.decoder.media.OutputBufferCompat
import ly.img.android.pesdk.utils.ResetLazy
import java.io.Closeable
import timeutils.convert
import java.nio.ByteBuffer
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

/**
 * Use the [AudioSource] class to initialize this decoder
 *
 */
@TargetApi(16)
class NativeAudioDecoder(var source: AudioSource) : MediaDecoder, Closeable {
  @Volatile
  var streamFormatAvailable = false
  private var bufferInfo: MediaCodec.BufferInfo = MediaCodec.BufferInfo()
  private var streamingFormatReceived = false
  private var extractor: MediaExtractor = source.createMediaExtractor() ?: throw InvalidAudioSource()
  private var currentFormat = source.fetchFormatInfo() ?: throw InvalidAudioSource()
  private val decoderReference = ResetLazy(
    onReset = {
      try {
        // Each step swallows its own exception so release still runs when stop throws.
        it.stop()
      } catch (e: Exception) {
      }
      try {
        it.release()
      } catch (e: Exception) {
      }
    }
  ) { initDecoder() }
  private var decoderOutputBuffers: OutputBufferCompat? = null
  private var decoderInputBuffers: InputBufferCompat? = null
  var supportStatus =
    if (!source.isValidMediaFile()) DecoderSupportStatus.CONTAINER_UNSUPPORTED else DecoderSupportStatus.UNKNOWN
  private var isReleased: Boolean = false
  private var inputAvailable = true
  /** Set once the end-of-stream output buffer has been drained; cleared by seekTo. */
  private var outputEnded = false
  /**
   * Seeded with 0 to 0, so the start of the stream is never remapped.
   */
  private val actuallySampleTimes: TreeMap<Long, Long> = TreeMap<Long, Long>().apply { put(0, 0) }

  private var bufferSampleCount: Int = -1
  /**
   * Size of the last buffer read as bytes.
   */
  var bufferSize: Int = currentFormat.bufferSize

  var nextPullTimeInNano: Long = -1
    private set

  /**
   * Returns the time to which was pulled last
   */
  var lastTakenPresentationTimeInNano: Long = -1
    private set

  private var lastTakenTakeTime: Long = 0

  /**
   * Return the current playback time compensated by the time past since the last data copy to a buffer
   *
   * @return Time in nano seconds
   */
  val playbackPositionInNano: Long
    get() = if (lastTakenTakeTime >= 0) {
      System.nanoTime() - lastTakenTakeTime + lastTakenPresentationTimeInNano
    } else {
      lastTakenPresentationTimeInNano
    }

  fun getSampleTime(): Long {
    var time = extractor.sampleTime
    if (time >= 0) {
      val remapSeekTime = actuallySampleTimes[time]
      if (remapSeekTime != null) {
        return remapSeekTime
      } else if (bufferSampleCount > 0) {
        // bufferSampleCount stays -1 until the first ShortArray drain, so snapping is skipped
        // until then. With 2048 samples converted to 2,048,000,000 and 44100 Hz stereo (88200),
        // one buffer lasts about 23219 µs.
        val scaledSampleCount = bufferSampleCount.convert(TimeUnit.SECONDS, TimeUnit.MICROSECONDS)
        val sampleDurationInMicroSeconds =
          scaledSampleCount / (currentFormat.sampleRate * currentFormat.channelCount)

        // The closest earlier mapped time is reused only if this time lies within one buffer
        // duration of that entry plus one buffer, so consecutive samples stay evenly spaced.
        val upperEntry = actuallySampleTimes.lowerEntry(time)
          ?.takeIf { Math.abs(it.key + sampleDurationInMicroSeconds - time) <= sampleDurationInMicroSeconds }

        val sampleTime = (upperEntry?.value?.plus(sampleDurationInMicroSeconds)) ?: time

        val sampleRate = (currentFormat.sampleRate * currentFormat.channelCount).toLong()

        // Snap the time to a whole multiple of the buffer duration
        val snappedTime =
          ((sampleTime * sampleRate).toDouble() / scaledSampleCount).roundToLong() * scaledSampleCount / sampleRate

        // The result is cached, so later lookups of the same extractor time return the identical
        // snapped value.
        actuallySampleTimes.put(time, snappedTime)
        time = snappedTime
      }
    }
    return time
  }

  /**
   * Pull and decode the next frame.
   *
   * @param onFrameReached will be called with the decoded bytes of the frame
   *
   * @return is false if the end is reached
   */
  override fun pullNextRawData(
    onFrameReached: (MediaCodec.BufferInfo, ByteArray) -> Unit
  ): Boolean {
    return pullNextRawData(-1, -1, null as ByteArray?, true) { info, rawData ->
      onFrameReached.invoke(
        info,
        rawData as ByteArray
      )
    }
  }

  /**
   * Read the next undecoded sample from the extractor into [buffer] and fill [info] with its metadata.
   */
  override fun pullNextSampleData(
    buffer: ByteBuffer,
    info: MediaCodec.BufferInfo
  ) {
    val size = extractor.readSampleData(buffer, 0)
    info.size = Math.max(size, 0)
    info.flags = extractor.sampleFlags
    // readSampleData returns a negative size at the end; info.size is clamped to 0 and the
    // end-of-stream flag added.
    if (size < 0) {
      // This indicates that the end of the stream has been reached
      info.flags = info.flags or MediaCodec.BUFFER_FLAG_END_OF_STREAM
    }
    // Read before advance() so the time belongs to the sample just copied.
    info.presentationTimeUs = extractor.sampleTime

    info.offset = 0

    extractor.advance()
  }

  private fun getDecoder(): MediaCodec {
    var codec: MediaCodec? = null
    try {
      codec = MediaCodec.createDecoderByType(currentFormat.mimeType)
      return codec.apply {
        configure(currentFormat.native, null, null, 0)
        supportStatus =
          DecoderSupportStatus.CODEC_SUPPORTED
      }
    } catch (e: Exception) {
      codec?.release()
      // The status is set before rethrowing so callers can read why creation failed.
      supportStatus = DecoderSupportStatus.CODEC_UNSUPPORTED
      throw e
    }
  }

  private fun initDecoder(): MediaCodec {
    val decoder = getDecoder()
    decoder.start()
    decoderInputBuffers = InputBufferCompat(decoder)
    decoderOutputBuffers = OutputBufferCompat(decoder)
    inputAvailable = true
    return decoder
  }

  private fun queueInput(decoder: MediaCodec): Int {
    // DECODER_TIMEOUT is in microseconds, as MediaCodec expects.
    val inputIndex = decoder.dequeueInputBuffer(DECODER_TIMEOUT)

    if (inputIndex >= 0) {
      val inputBuffer = decoderInputBuffers?.get(inputIndex) ?: return INPUT_TIMEOUT

      val sampleSize = extractor.readSampleData(inputBuffer, 0)
      if (sampleSize >= 0) {
        decoder.queueInputBuffer(
          inputIndex, 0, sampleSize, getSampleTime(), 0
        )
        extractor.advance()
        return INPUT_TAKEN
      } else {
        decoder.queueInputBuffer(
          inputIndex, 0, 0, 0,
          MediaCodec.BUFFER_FLAG_END_OF_STREAM
        )
        return INPUT_END
      }
    } else if (inputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
      return INPUT_EVENT
    }

    return INPUT_TIMEOUT
  }

  private inline fun drainOutput(
    startTimeInNanoSec: Long = -1,
    endTimeInNanoSec: Long = -1,
    decoder: MediaCodec,
    outputBuffer: Any?,
    useByteBuffer: Boolean = false,
    onFrameReached: (MediaCodec.BufferInfo, Any) -> Unit
  ): Boolean {
    val outData: Any
    val decoderStatus = decoder.dequeueOutputBuffer(bufferInfo, DECODER_TIMEOUT)
    if (decoderStatus >= 0) {
      val hasDataInTimeRange =
        (startTimeInNanoSec < 0 || bufferInfo.presentationTimeUs >= startTimeInNanoSec) &&
          (endTimeInNanoSec <= 0 || bufferInfo.presentationTimeUs <= endTimeInNanoSec)

      val outputBufferIndex = decoderStatus
      if (bufferInfo.size != 0 && hasDataInTimeRange) {
        val buffer = decoderOutputBuffers?.get(outputBufferIndex) ?: return false
        buffer.position(bufferInfo.offset)

        if (useByteBuffer) {
          bufferSize = bufferInfo.size
          // The caller's array is reused only when its length matches this buffer exactly;
          // otherwise a new array is handed to onFrameReached.
          outData = if (outputBuffer is ByteArray && outputBuffer.size == bufferInfo.size) {
            outputBuffer
          } else {
            ByteArray(bufferInfo.size)
          }
          buffer[outData]
        } else {
          bufferSampleCount = bufferInfo.size / 2
          outData = if (outputBuffer is ShortArray && outputBuffer.size == bufferInfo.size / 2) {
            outputBuffer
          } else {
            ShortArray(bufferInfo.size / 2)
          }

          buffer
            .order(AudioSource.PCM_BYTE_ORDER)
            .asShortBuffer()[outData]
        }

        // Position and limit are reset before the buffer goes back to the codec for reuse.
        buffer.clear()

        decoder.releaseOutputBuffer(outputBufferIndex, false)

        val presentationTimeUs =
          bufferInfo.presentationTimeUs.convert(TimeUnit.MICROSECONDS, TimeUnit.NANOSECONDS)
        // Samples are 16-bit, so bytes / 2 gives the sample count. For example, 8192 bytes give
        // 4096 samples / 88200 ≈ 46440 µs, which is 46,440,000 ns.
        val sampleLength = ((bufferInfo.offset + bufferInfo.size) / 2 * 1e6 /
            (currentFormat.sampleRate * currentFormat.channelCount)).roundToLong() * 1000
        nextPullTimeInNano = presentationTimeUs + sampleLength

        onFrameReached.invoke(bufferInfo, outData)
        return (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0 && hasDataInTimeRange
      }

      decoder.releaseOutputBuffer(outputBufferIndex, false)
      return (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0
    } else {
      when (decoderStatus) {
        MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> Log.d(javaClass.simpleName, "INFO_OUTPUT_BUFFERS_CHANGED")
        MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
          streamFormatAvailable = true
          streamingFormatReceived = true
          // The decoded output format replaces the container format, keeping the track index, so
          // later rate and channel math uses the actual PCM layout.
          currentFormat = AudioSource.parseFormatInfo(
            decoder.outputFormat,
            currentFormat.trackIndex
          )
        }
        MediaCodec.INFO_TRY_AGAIN_LATER -> Log.d(javaClass.simpleName, "dequeueOutputBuffer timed out!")
      }
    }

    // Status events return true so the caller keeps pulling.
    return true
  }

  fun finalize() {
    if (!isReleased) {
      Log.e(javaClass.simpleName, "Leak of resource. You need to call release()")
    }
  }

  /**
   * Get the remapped time for the [originTime]. If no remapped time is stored,
   * the [originTime] reduced by the sample duration is returned.
   */
  fun remapSeekTime(originTime: Long): Long {
    return actuallySampleTimes[originTime] ?: (originTime - getSampleDuration())
  }

  override fun release() {
    // The flag makes release idempotent, and finalize checks it to log a leak.
    if (!isReleased) {
      isReleased = true
      decoderReference.reset()
      extractor.release()
    }
  }

  /**
   * Queue the next input sample and drain the decoded output.
   *
   * @param readEntireByteBuffer true to deliver the data as [ByteArray], false to deliver it as [ShortArray]
   * @return Is false if no data can be pulled anymore
   */
  fun pullNextRawData(
    startTimeInNanoSec: Long = -1,
    endTimeInNanoSec: Long = -1,
    byteData: Any? = null,
    readEntireByteBuffer: Boolean,
    onFrameReached: (MediaCodec.BufferInfo, Any) -> Unit
  ): Boolean {
    val decoder = decoderReference.value
    if (outputEnded) return false

    try {
      if (inputAvailable) {
        val inputState = queueInput(decoder)

        inputAvailable = inputState != INPUT_END
      }
      // Output is drained on every call, also after INPUT_END, so frames still queued in the codec
      // are delivered until the end-of-stream flag makes drainOutput return false.
      return drainOutput(startTimeInNanoSec, endTimeInNanoSec, decoder, byteData, readEntireByteBuffer) { resultBuffer, resultData ->
        onFrameReached(resultBuffer, resultData)
      }.also { if (!it) outputEnded = true }
    } catch (e: Exception) {
      // A failure after decoding already worked is recorded as a crash; otherwise the codec
      // counts as unable to decode this source.
      supportStatus = if (supportStatus == DecoderSupportStatus.DECODING_SUPPORTED
        || supportStatus == DecoderSupportStatus.DECODING_CRASHED) {
        DecoderSupportStatus.DECODING_CRASHED
      } else {
        DecoderSupportStatus.DECODING_UNSUPPORTED
      }
      throw e
    }
  }

  fun pullNextShortData(
    startTimeInNanoSec: Long = -1,
    endTimeInNanoSec: Long = -1,
    shortData: ShortArray? = null,
    onFrameReached: (MediaCodec.BufferInfo, ShortArray) -> Unit
  ): Boolean {
    return pullNextRawData(startTimeInNanoSec, endTimeInNanoSec, shortData, false) { info, rawData ->
      onFrameReached.invoke(
        info,
        rawData as ShortArray
      )
    }
  }

  override fun close() {
    release()
  }

  /**
   * Create a clean dummy buffer that match the requirements of this [AudioSource]
   *
   * @return The empty buffer
   */
  override fun createSampleBuffer(): ByteBuffer {
    return ByteBuffer.allocate(currentFormat.bufferSize)
  }

  /**
   * Calculates the time in seconds of the samples of the last decoded buffer
   *
   * @return Time length in seconds
   */
  fun getSampleDuration(): Int {
    return bufferSampleCount / (currentFormat.sampleRate * currentFormat.channelCount)
  }

  /**
   * @return Returns the current format info
   */
  val format: AudioSource.FormatInfo
    get() = currentFormat

  fun seekTo(sampleTime: Long, mode: Int = MediaExtractor.SEEK_TO_PREVIOUS_SYNC) {
    extractor.seekTo(sampleTime, mode)
    nextPullTimeInNano = getSampleTime().convert(TimeUnit.MICROSECONDS, TimeUnit.NANOSECONDS)
    lastTakenPresentationTimeInNano = getSampleTime().convert(TimeUnit.MICROSECONDS, TimeUnit.NANOSECONDS)
    // -1 makes playbackPositionInNano return the seek position without adding elapsed clock time.
    lastTakenTakeTime = -1L
    try {
      // rawValue is used so seeking never creates a decoder. Flushing drops samples queued before
      // the seek.
      decoderReference.rawValue?.flush()
    } catch (e: Exception) {
    }

    // Input is re-enabled so a seek after end of stream can decode again.
    inputAvailable = true
    outputEnded = false
  }

  override fun streamingFormat(): MediaFormat {
    if (!streamingFormatReceived) {
      // Bounds the number of pulls made to obtain the output format.
      var safeCount = 30
      while (!streamingFormatReceived && safeCount-- > 0) {
        pullNextRawData { _, _ -> }
      }
      // Pulling consumed samples, so the extractor is rewound to the start.
      seekTo(0, mode = MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
    }
    return currentFormat.native
  }

  class InvalidAudioSource : IllegalAccessException("Not a valid audio source")

  enum class SOURCE_TYPE {
    RESOURCE,
    ASSET,
    URI,
    NONE
  }

  companion object {
    const val INPUT_END = 0
    const val INPUT_TAKEN = 1
    const val INPUT_EVENT = 2
    const val INPUT_TIMEOUT = 3
    var DECODER_TIMEOUT: Long = 10000 // 10 milli seconds
  }
}
