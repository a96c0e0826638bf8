/*
 * Decodes an AudioSource on demand into a time-keyed cache of PCM chunks and renders interleaved
 * 16-bit samples for a requested start time, sample rate and channel count. readSamples works out
 * the buffer's end time, calls decodeUntil to pull decoder output until that range is covered,
 * then renders from the cache under the read lock. decodeLock serializes seeking, pulling and
 * releasing the decoder, while cacheLock guards the chunk map and the pool of evicted chunks.
 * Chunks evicted past the 50-chunk limit are pooled, and their arrays are passed back to the
 * decoder as write targets.
 */
package ly.img.android.pesdk.utils

import android.media.MediaCodec
import app.view.util.ResultUtils
import audio.ChannelInterpolator
import collections.floorValue
import graphics.ReleasableResource
import java.util.LinkedList
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.withLock
import kotlin.concurrent.write
import kotlin.jvm.internal.Lambda
import kotlin.math.ceil
import kotlin.math.round
import kotlin.math.roundToLong
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.audio.NativeAudioDecoder
import mathutils.lerp
import samples.ShortArrayHolder

class PcmPart(var source: AudioSource) : ReleasableResource {
    /**
     * Stays null when the source is rejected with InvalidAudioSource; decodeUntil then returns at
     * once and readSamples fills silence.
     */
    private val decoder = try {
        NativeAudioDecoder(source)
    } catch (e: NativeAudioDecoder.InvalidAudioSource) {
        null
    }

    /**
     * Both locks are fair; decodeLock keeps seek, pull and release from overlapping, and cacheLock
     * guards the chunk map and the pool.
     */
    private var decodeLock = ReentrantLock(true)
    var cacheLock = ReentrantReadWriteLock(true)

    /**
     * @param start The start time in nanoseconds
     * @param stop The end time in nanoseconds
     */
    fun decodeUntil(start: Long, stop: Long) {
        val source = decoder ?: return

        // Asks the cache how far contiguous chunks already reach from start; a result of 0 means
        // start itself is not covered.
        var decodePos = cacheLock.read {
            chunkCache.findCoveredEnd(start, stop)
        }

        // Decoding resumes just past the covered end, never before start. Example: chunks covering
        // 0..999 and 1000..1999 with start 500 and stop 1800 give an end of 1999, so decodePos is
        // 2000 and nothing is decoded.
        decodePos = Math.max(decodePos + 1, start)
        if (decodePos < stop) {

            decodeLock.withLock {
                // Seeks only when the target lies behind the decoder's next pull position, or more
                // than 2,000,000,000 ns ahead of it while still inside the stream duration;
                // smaller forward gaps are closed by pulling sequentially. The clamp keeps a
                // negative remapped time from reaching seekTo.
                if (decodePos < source.nextPullTimeInNano ||
                    decodePos > source.nextPullTimeInNano + 2000000000 && source.format.durationInNanoseconds > decodePos
                ) {
                    val seekNs = ResultUtils.convert(source.remapSeekTime(decodePos),
                            TimeUnit.NANOSECONDS, TimeUnit.MICROSECONDS).coerceAtLeast(0)
                    source.seekTo(seekNs)
                }

                // Each pass reuses the newest pooled chunk's array, if any, as the decode target,
                // and the callback stores the decoded block keyed by its presentation time. The
                // loop ends when pullNextShortData returns false or the decoder's next pull time
                // reaches stop.
                do {
                    var willBeContinue = true
                    val cacheChunk :AudioChunk?= cacheLock.read {
                        chunkCache.recycledChunks.pollLast()
                    }
                    val ret = source.pullNextShortData(
                            ResultUtils.convert(start - 1_000_000_000, // 1 second earlier
                                    TimeUnit.NANOSECONDS, TimeUnit.MICROSECONDS),
                            shortData = cacheChunk?.samples)
                    { buffer: MediaCodec.BufferInfo, samples: ShortArray ->
                        val format = source.format
                        val sampleRate = format.sampleRate
                        val channelCount = format.channelCount

                        val startTimeNanos = ResultUtils
                                .convert(buffer.presentationTimeUs,
                                        TimeUnit.MICROSECONDS, TimeUnit.NANOSECONDS)

                        willBeContinue = source.nextPullTimeInNano < stop

                        cacheLock.write {
                            chunkCache.putChunk(samples, cacheChunk, sampleRate, channelCount, startTimeNanos)
                        }
                    }

                    // If the callback was not invoked in this pass, willBeContinue is still true,
                    // so only a false return ends the loop.
                    if (!ret || !willBeContinue) {
                        break
                    }
                } while (true)
            }
        }
    }

    /**
     * @return The end time stamp
     */
    fun readSamples(buffer: ShortArray, startNanos: Long, sampleRate: Int, channelCount: Int): Long {
        // The end time is the buffer's length in time. For example, 4096 shorts at 44100 Hz stereo
        // last 46,440,000 ns, and returning the end lets the caller chain the next read.
        val endNanos = startNanos + sampleTime.getDurationNanos(buffer.size, sampleRate, channelCount)

        if (decoder == null) {
            buffer.fill(0.toShort())
        } else try {
            decodeUntil(startNanos, endNanos)
            cacheLock.read {
                chunkCache.renderSamples(buffer, startNanos, sampleRate, channelCount)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            buffer.fill(0.toShort())
        }
        return endNanos
    }

    override fun release() {
        // Releasing under decodeLock waits for a running decode loop to finish before the decoder
        // is freed; the cache is then emptied under the write lock.
        decodeLock.withLock {
            decoder?.release()
        }

        cacheLock.write {
            chunkCache.chunks.clear()
        }
    }

    override fun close() = release()

    // ---- PRIVATE ---- //

    /**
     * Cache of decoded audio chunks, recreated when the channel count of the decoder no longer matches.
     */
    private val cacheHolder = ResetLazy(
            { chunkCache: AudioChunkCache -> decoder?.format?.let { it.channelCount == chunkCache.channelNumber } != true },
            initializer = { AudioChunkCache(decoder?.format?.channelCount ?: 0) })

    /**
     * The reset check also yields true when there is no decoder or no format, and the initializer
     * then falls back to 0 channels.
     */
    private val chunkCache: AudioChunkCache by cacheHolder


    // ---- helper classes ---- //

    private class AudioChunkCache(var channelNumber: Int) : ShortArrayHolder {
        /**
         * Holds one rendered frame with one value per source channel; values exposes it to the
         * interpolator, which renderSamples calls once per output channel.
         */
        val channels = ShortArray(channelNumber) { 0 }

        override val values: ShortArray
            get() = channels

        /**
         * Picked once from channelNumber: counts 1 to 5 each get their own function, and any other
         * count, 0 included, gets HandlePointFunction.
         */
        val interpolator: Lambda<*> = when (channelNumber) {
            1 -> SingleChannelFunction(this)
            2 -> ShortArrayReducer(this)
            3 -> ShortReduceFunction(this)
            4 -> CornerMidpointFunction(this)
            5 -> EdgeMidpointFunction(this)
            else -> HandlePointFunction(this)
        }

        /**
         * Format of the chunks now cached; putChunk resets these and empties the pool when a block
         * with another rate or channel count arrives, so old-format pooled chunks are not reused.
         */
        var sampleRate: Int = 0
        var channelCount: Int = 0
        /**
         * Eviction starts only once the map holds more than 50 chunks; because the check runs
         * before insertion, the map can hold 51.
         */
        val maxChunks = 50L

        /**
         * Decoded chunks are keyed by start time in nanoseconds; evicted chunks wait in
         * recycledChunks for decodeUntil to reuse.
         */
        val chunks = TreeMap<Long, AudioChunk>() // Timestamp -> AudioChunk
        val recycledChunks = LinkedList<AudioChunk>()

        fun putChunk(buffer: ShortArray, recycler: AudioChunk?, sampleRate: Int, channelCount: Int, startTimeNanos: Long) {
            if (this.sampleRate != sampleRate || this.channelCount != channelCount) {
                recycledChunks.clear()
                this.sampleRate = sampleRate
                this.channelCount = channelCount
            }

            // A pooled chunk is reused only when the decoder actually wrote into its array; its
            // times and interpolation are then recomputed, while its sampleRate and channelCount
            // stay those it was built with.
            val chunk = if (recycler != null && recycler.samples === buffer) {
                recycler.recalculateInterpolation()
                recycler.startTimeNanos = startTimeNanos
                recycler.endTimeNanos = sampleTime.getDurationNanos(recycler.samples.size, recycler.sampleRate, recycler.channelCount) + startTimeNanos
                recycler.timeRange = startTimeNanos until recycler.endTimeNanos
                recycler
            } else {
                AudioChunk(buffer, sampleRate, channelCount, startTimeNanos)
            }

            // Free memory
            while (chunks.size > maxChunks) {
                val firstChunkEntry = chunks.firstEntry() ?: break
                val lastChunkEntry = chunks.lastEntry() ?: break

                // Evicts whichever end of the map lies farther from the new chunk's start, so
                // chunks near the play position survive; on a tie the last entry goes. Example:
                // keys 0 and 50,000,000 with a new chunk at 48,000,000 evict key 0.
                val removedChunk = chunks.remove(
                        if (Math.abs(firstChunkEntry.key - startTimeNanos) > Math.abs(lastChunkEntry.key - startTimeNanos))
                            firstChunkEntry.key
                        else
                            lastChunkEntry.key) ?: continue

                recycledChunks += removedChunk

            }

            // A chunk at an existing start time replaces the one stored there.
            chunks[startTimeNanos] = chunk
        }

        /**
         * @return EndIndex
         */
        fun renderSamples(buffer: ShortArray, offsetTime: Long, sampleRate: Int, channelCount: Int): Int {

            // Each output frame is mapped linearly onto time. With 1024 mono frames at 44100 Hz
            // the span is 23,220,000 ns, so frame 512 reads the cache at offsetTime + 11,610,000.
            val frameCount = buffer.size / channelCount
            val sampleDuration = sampleTime.getDurationNanos(buffer.size, sampleRate, channelCount)

            for (iF in 0 until frameCount) {
                val framePos = iF.toDouble()
                val lerpTime = framePos.lerp(0.0, frameCount.toDouble(), offsetTime.toDouble(), (offsetTime + sampleDuration).toDouble())
                // The time is rounded up before the chunk lookup.
                val sourceChunk = fetchChunk(ceil(lerpTime).toLong())

                if (sourceChunk != null) {
                    // Converts the time into a fractional frame index inside the source chunk.
                    val sourceFramePos = lerpTime.lerp(
                            sourceChunk.startTimeNanos.toDouble(), sourceChunk.endTimeNanos.toDouble(), 0.0, sourceChunk.frameCount.toDouble())
                    val position = sourceFramePos.toFloat()
                    for (i in channels.indices) {
                        val channelInterpolator = sourceChunk.channelInterpolators[i]
                        val samples = channelInterpolator.samples
                        val channelIndex = channelInterpolator.channelIndex
                        val stride = channelInterpolator.channelCount
                        val frames = channelInterpolator.frameCount
                        // With fewer than two frames, the first value of the shared array is used.
                        // Positions at or beyond either end clamp to the first or last frame, and
                        // whole-number positions read that frame directly.
                        val value: Short = if (frames < 2) {
                            samples.firstOrNull() ?: 0
                        } else if (position <= 0f) {
                            samples[channelIndex]
                        } else if (position >= frames - 1) {
                            samples[(frames - 1) * stride + channelIndex]
                        } else {
                            val index = position.toInt()
                            val indexPos = index.toFloat()
                            if (position == indexPos) {
                                samples[index * stride + channelIndex]
                            } else {
                                // Cubic Hermite interpolation between the two neighbouring frames
                                val t = position - indexPos
                                val p0 = samples[index * stride + channelIndex].toFloat()
                                val p1 = samples[(index + 1) * stride + channelIndex].toFloat()
                                // The frameBuffer values act as the slopes m0 and m1; the blend
                                // gives p0 at t = 0 and p1 at t = 1.
                                val m0 = channelInterpolator.frameBuffer[index]
                                val m1 = channelInterpolator.frameBuffer[index + 1]
                                round(((t - 1f) * m1 + (3f - 2f * t) * p1) * t * t + (m0 * t + (2f * t + 1f) * p0) * (1f - t) * (1f - t)).toInt().toShort()
                            }
                        }
                        channels[i] = value
                    }
                } else {
                    // No chunk covers this time, so the frame is silence.
                    channels.fill(0)
                }
                // The interpolator turns the source-channel frame held in channels into each
                // requested output channel, written interleaved from iF * channelCount.
                val frameOffset = iF * channelCount
                for (channel in 0 until channelCount) {
                    buffer[frameOffset + channel] = (interpolator as Function2<Int, Int, Number>)(channel, channelCount).toShort()
                }
            }
            // Index of the last frame written; readSamples ignores it.
            return frameCount - 1
        }

        /**
         * Seek or use the last fetched chunk.
         */
        private var lastChunk: AudioChunk? = null

        /**
         * Successive frames usually fall in the same chunk, so lastChunk is tried first. On a
         * miss, the floorValue result becomes lastChunk even when time lies past its end; null is
         * then returned, and renderSamples turns that into silence.
         */
        private fun fetchChunk(time: Long) =
                lastChunk?.takeIf { time in it.timeRange }
                        ?: chunks.floorValue(time)?.also { lastChunk = it }
                                ?.takeIf { time in it.timeRange }

        /**
         * @return the last stop point
         */
        fun findCoveredEnd(start: Long, stop: Long): Long {
            // Returns 0 when floorValue gives no chunk starting at or before start. Otherwise it
            // walks forward while each next chunk starts no later than one past the current end,
            // and stops at a gap, at stop, or when the lookup repeats the same chunk.
            var end = 0L
            var chunk = chunks.floorValue(start)
            if (chunk != null && chunk.timeRange.first <= start) {

                end = chunk.timeRange.last
                while (end < stop) {
                    val nextChunk = chunks.floorValue(end + 1)
                    if (nextChunk == chunk) {
                        break
                    } else if (nextChunk == null) {
                        break
                    } else if (nextChunk.timeRange.first - 1 > end) {
                        break
                    } else {
                        end = nextChunk.timeRange.last
                        chunk = nextChunk
                    }
                }
            }
            return end
        }
    }

    private class AudioChunk(val samples: ShortArray, val sampleRate: Int, val channelCount: Int, var startTimeNanos: Long) {
        /**
         * timeRange excludes endTimeNanos. All channel interpolators share samples; each has
         * its own frameBuffer.
         */
        val frameCount: Int = samples.size / channelCount
        /**
         * Set in init and again by putChunk on reuse; timeRange.last is endTimeNanos - 1.
         */
        var endTimeNanos: Long = 0
        var timeRange: LongRange

        val channelInterpolators: Array<ChannelInterpolator>


        init {
            endTimeNanos = sampleTime.getDurationNanos(samples.size, sampleRate, channelCount) + startTimeNanos
            timeRange = startTimeNanos until endTimeNanos
            // One interpolator per channel; all share the interleaved samples array, and each has
            // its own FloatArray of frameCount entries.
            channelInterpolators = Array(channelCount) {
                ChannelInterpolator(samples, it, channelCount, FloatArray(frameCount))
            }

            recalculateInterpolation()
        }

        /**
         * putChunk calls this again after a pooled array has been refilled, so each interpolator's
         * prepare runs on the new samples.
         */
        fun recalculateInterpolation() {
            channelInterpolators.forEach {
                it.prepare()
            }
        }

    }

    private class SampleTimeConverter {
        /**
         * Calculates the time the samples needs in nanos for representation
         *
         * @return the time the sampleSize length needs
         */
        fun getDurationNanos(sampleSize: Int, sampleRate: Int, channelCount: Int): Long {
            // The duration is rounded to whole microseconds before being scaled to nanoseconds.
            // For example, 4096 shorts at 44100 Hz stereo are 46,439.9 us, which rounds to 46,440
            // us and gives 46,440,000 ns.
            return (sampleSize * 1_000_000.0 / (sampleRate * channelCount)).roundToLong() * 1000
        }
    }


    companion object {
        /**
         * One converter with no fields, shared by every PcmPart and its helper classes.
         */
        private val sampleTime = SampleTimeConverter()

    }
}
