/*
 * Encodes the audio of a video composition. The loop built in decoderQueue repeatedly calls
 * feedInput, which reads PCM for the composition part at lastTime, optionally mixes in an overlay
 * source, and queues the samples into the encoder codec. Meanwhile the loop in encoderQueue drains
 * encoded buffers into the shared muxer. lastTime is the cursor both steps depend on: each fed
 * buffer moves it to the frame time its source reached. The encoder loop must handle
 * INFO_OUTPUT_FORMAT_CHANGED before writing, because that is where the muxer track gets added.
 */
package app.audio2

import android.media.AudioFormat
import android.media.AudioTrack
import android.media.MediaCodec
import android.media.MediaFormat
import android.util.Log
import app.audio.AudioEncoder
import app.audio.AudioMixer
import app.view.util.ResultUtils
import java.nio.ShortBuffer
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.media.InputBufferCompat
import ly.img.android.pesdk.backend.decoder.media.OutputBufferCompat
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.a0_2
import ly.img.android.pesdk.utils.j_2
import ly.img.android.pesdk.utils.l0_2
import ly.img.android.pesdk.utils.q0_2

internal class AudioTranscoder(private val stateHandler: StateHandler, private val muxer: Muxer, val codec: AudioEncoder, private val sessionStartNanos: Long, private val endTime: Long) {

    private val audioOverlaySettings: AudioOverlaySettings = stateHandler.U(AudioOverlaySettings::class)
    private val videoSettings: VideoCompositionSettings = stateHandler.U(VideoCompositionSettings::class)
    private val trimSettings: TrimSettings = stateHandler.U(TrimSettings::class)

    /**
     * Overlay source built from the overlay settings' audio source; it is null when R() or its
     * audioSource is null, and then feedInput does no mixing.
     */
    val audioSource: a0_2? = audioOverlaySettings.R()?.audioSource?.let { a0_2(it) }

    private val inputFormat: MediaFormat = codec.format
    /**
     * These three values come from the encoder's format, falling back to 44100 Hz, two channels
     * and a stereo mask when a key is absent.
     */
    private val sampleRate: Int = inputFormat.getInteger("sample-rate", 44100)
    private val channelCount: Int = inputFormat.getInteger("channel-count", 2)
    private val channelMask: Int = inputFormat.getInteger("channel-mask", AudioFormat.CHANNEL_OUT_STEREO)
    /**
     * Feed cursor, starting at sessionStartNanos; feedInput advances it to each buffer's frame
     * time and derives presentation times from lastTime minus sessionStartNanos.
     */
    private var lastTime: Long = sessionStartNanos
    private var decodeTime: Long = 0L
    private var outputBuffers: OutputBufferCompat = OutputBufferCompat(codec)
    private val inputBufferCompat by lazy {
        InputBufferCompat(codec)
    }

    private var trackIndex: Int = -1
    private var bufferInfo: MediaCodec.BufferInfo = MediaCodec.BufferInfo()
    /**
     * getMinBufferSize returns bytes, halved here to a count of 16-bit samples, e.g. 3528 bytes
     * give 1764 shorts; feedInput replaces these arrays when the codec input buffer has a
     * different capacity.
     */
    private var sampleBuffer = ShortArray(AudioTrack.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT) / 2)
    private var overlaySampleBuffer = ShortArray(AudioTrack.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT) / 2)
    private val decoderQueue by l0_2<q0_2> {
        q0_2("Decoder ${System.nanoTime()}", decoder@{
            // Loops while it.a holds and decoding is unfinished; a failed feed is retried once
            // under lock, and only if that also fails does the loop either finish (when a stop was
            // requested) or set it.b inside synchronized(it.c).
            while (it.a && !decodeFinished) {
                if (!feedInput(this, decodeTime)) {
                    lock.withLock {
                        if (!feedInput(this, decodeTime)) {
                            if (stopRequested) {
                                decodeFinished = true
                            } else if (it.a) {
                                synchronized(it.c) {
                                    it.b = true
                                }
                            }
                        }
                    }
                }
            }
        })
    }
    private val encoderQueue by l0_2<q0_2> {
        q0_2("Encoder ${System.nanoTime()}", encoder@{
            while (it.a && !encodingFinished) {
                // Once a track exists but the muxer has not started, samples cannot be written
                // yet, so the loop sleeps 1 ms and polls again.
                if (!muxer.started && trackIndex != -1) {
                    Thread.sleep(1)
                    continue
                }
                // Zero timeout: the call returns at once with either a buffer index or one of the
                // status codes handled below.
                val result = codec.dequeueOutputBuffer(bufferInfo, 0)
                when {
                    result >= 0 -> {
                        val encodedData = outputBuffers.get(result) ?: throw RuntimeException("EncoderOutputBuffer $result was null.")
                        val presentationTimeUs = bufferInfo.presentationTimeUs

                        if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0 || bufferInfo.size == 0) {
                            // The codec config data was pulled out and fed to the muxer when we got
                            // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.

                        } else {

                            // Restricts the buffer to the valid bytes reported in bufferInfo, so
                            // only those are written to the muxer track.
                            encodedData.position(bufferInfo.offset)
                            encodedData.limit(bufferInfo.offset + bufferInfo.size)

                            muxer.writeSampleData(trackIndex, encodedData, bufferInfo)

                        }
                        codec.releaseOutputBuffer(result, false)
                        // The buffer is released in both branches; the end-of-stream flag then
                        // ends this loop and makes feedInput refuse further input.
                        if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                            encodingFinished = true
                        }
                    }
                    result == MediaCodec.INFO_TRY_AGAIN_LATER -> {
                        // No output is ready; once inputFinished is set, clearing it.a ends this
                        // loop.
                        if (inputFinished) {
                            // waiting for last buffer
                            it.a = false
                        }
                    }
                    result == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
                        // Ignored
                    }
                    // Adds the muxer track with the codec's actual output format; trackIndex stops
                    // being -1, which turns on the wait at the top of the loop.
                    result == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                        val newFormat = codec.native.outputFormat
                        trackIndex = muxer.addTrack(newFormat)
                    }
                    else -> {
                        Log.w("Encoder", "unexpected result from audioEncoder.dequeueOutputBuffer: $result")
                    }
                }
            }
        })
    }

    /**
     * Holder for the current part's source, constructed with a lambda that calls release() on the
     * value it is given.
     */
    val currentSource = j_2<a0_2> {
        it.release()
    }

    /**
     * These flags are written in one loop and read in the other, hence volatile; encodingFinished
     * also makes feedInput return false.
     */
    @Volatile
    private var stopRequested: Boolean = false
    @Volatile
    private var encodingFinished = false
    private var inputFinished = false
    private var endOfInput = false
    @Volatile
    private var decodeFinished = false
    private val lock = ReentrantLock()


    /**
     * Registers this transcoder in muxer.transcoders.
     */
    init {
        muxer.transcoders.add(this)
    }

    /**
     * Fills one encoder input buffer for the part at lastTime, and returns true only when the
     * cursor was before time + sessionStartNanos. Example: sessionStartNanos 1000 and time 500
     * give 1500. With lastTime 1200 it feeds and returns true; with lastTime 1600 it returns false
     * at once; with lastTime 1500 it feeds but returns false.
     */
    private fun feedInput(tc: AudioTranscoder, time: Long): Boolean {
        if (tc.encodingFinished)
            return false

        val previousTime = tc.lastTime
        val adjustedTime = time + tc.sessionStartNanos
        if (adjustedTime < tc.lastTime) {
            return false
        }

        // No part covers lastTime, so nothing is fed.
        val currentPart = tc.videoSettings.R(tc.lastTime)
                ?: return false

        val source = currentPart.audioSource
        val bufferHolder = tc.currentSource
        // Records whether the cached part still plays the same audio source as the current part.
        bufferHolder.b.b = bufferHolder.c?.let { it.t == source } ?: false
        val validator = bufferHolder.b
        val holder = validator.a
        var activeBuffer = holder.c
        // Reuse the cached part only while it still plays the same source
        if (activeBuffer == null || !validator.b) {
            // Hands the outdated part to holder.a, then builds a new one for the current source
            // and stores it back in the holder.
            if (activeBuffer != null)
                holder.a.invoke(activeBuffer)

            activeBuffer = a0_2(source)
            validator.a.c = activeBuffer
        }
        val otherSource = tc.audioSource

        try {
            // Waits up to 500000 µs (0.5 s) for an input buffer; a negative id skips feeding, and
            // the return value still comes from the time check.
            val inputBufferId = tc.codec.dequeueInputBuffer(500000L)

            if (inputBufferId >= 0) {

                // The byte buffer is viewed as 16-bit samples in AudioSource.PCM_BYTE_ORDER, so
                // its capacity counts shorts.
                val inputBuffer: ShortBuffer? = tc.inputBufferCompat[inputBufferId]?.order(AudioSource.PCM_BYTE_ORDER)?.asShortBuffer()

                val size: Int

                if (inputBuffer != null) {
                    inputBuffer.clear()
                    size = inputBuffer.capacity()
                } else {
                    size = 0
                }

                if (inputBuffer != null) {

                    val destinationTime = currentPart.seekTo(tc.lastTime, false)

                    // Both sample arrays are sized to the buffer's short capacity, so put() fills
                    // it exactly.
                    val sampleBuffer: ShortArray = tc.sampleBuffer.takeIf { it.size == size } ?: ShortArray(size).also { tc.sampleBuffer = it }
                    val overlayBuffer: ShortArray? = if (otherSource != null) {
                        tc.overlaySampleBuffer.takeIf { it.size == size } ?: ShortArray(size).also { tc.overlaySampleBuffer = it }
                    } else {
                        null
                    }

                    // The overlay is read into its own array first; AudioMixer then mixes it into
                    // sampleBuffer using audioOverlaySettings.Q().
                    if (otherSource != null) {
                        val overlayTime = tc.lastTime - tc.trimSettings.V() + tc.audioOverlaySettings.T()
                        otherSource.c(overlayBuffer!!, overlayTime, tc.sampleRate, tc.channelCount)
                    }

                    // Reads the main source, from the position seekTo returned, into sampleBuffer;
                    // the returned time marks where reading stopped and becomes the next cursor
                    // via toFrameTime.
                    val reachingTime = activeBuffer.c(sampleBuffer, destinationTime, tc.sampleRate, tc.channelCount)

                    if (overlayBuffer != null)
                        AudioMixer.INSTANCE.mix(sampleBuffer, overlayBuffer, tc.audioOverlaySettings.Q())

                    inputBuffer.put(sampleBuffer).position(0)

                    val frameTime = currentPart.toFrameTime(reachingTime)
                    // End of stream once the frame time reaches endTime, or whenever it is
                    // negative.
                    val flags = if (frameTime < tc.endTime && frameTime >= 0) {
                        // More input
                        0
                    } else {
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM
                    }

                    // The byte size is twice the short count; the timestamp is the cursor relative
                    // to the session start, converted from nanoseconds to microseconds, e.g.
                    // 20000000 ns give 20000 µs.
                    tc.codec.queueInputBuffer(inputBufferId, 0, sampleBuffer.size * 2, ResultUtils.convertTime(tc.lastTime - tc.sessionStartNanos, TimeUnit.NANOSECONDS, TimeUnit.MICROSECONDS), flags)

                    // Advancing the cursor makes the next call read on from where this buffer
                    // ended.
                    tc.lastTime = frameTime
                }
            }
        } catch (e: java.lang.Exception) {
            // Failures are only printed; the method still returns the time comparison.
            e.printStackTrace()
        }

        return previousTime < adjustedTime
    }

}
