/*
 * Decodes video up to the player's requested seek time, then publishes the result through the
 * player's flags and frame callback. Under the player's decode lock it turns the seek time into
 * microseconds and checks whether the last output frame already covers that time or whether the
 * decoder must seek. If neither settles it, it feeds input and drains output until a frame at or
 * past the requested time is rendered or output ends. Each feed-and-drain round holds the
 * decoder's release lock and first checks that the decoder was not released.
 */
package app.callback

import android.media.MediaCodec
import android.media.MediaExtractor
import android.os.Build
import android.os.Message
import android.util.Log
import java.util.concurrent.TimeUnit
import kotlin.concurrent.withLock

/**
 * Works as a function from Message to Boolean; the message's contents are never read, so all input
 * comes from the player's fields.
 */
class DecodeLoopAction(private val player: VideoPlayer) : (Message) -> Boolean {

    override fun invoke(message: Message): Boolean {
        val decoder = player.decoder
        // With no decoder nothing is decoded and none of the player's flags or callbacks are
        // touched.
        if (decoder != null) {
            // wait for a valid surface as long as playback can still provide one
            while (player.surface?.isValid != true) {
                // The wait ends when the surface is valid, or as soon as playback stops, the track
                // index is -1, or there is no decode source.
                if (!(player.isPlaying && player.trackIndex != -1) || player.decodeSource == null) {
                    break
                }
            }

            // This runs even when the wait ended without a valid surface, so a null or invalid
            // surface can be handed to the decoder.
            decoder.setSurface(player.surface)

            player.decodeLock.withLock {

                // Values below -1 abort before any flag is set; -1 itself continues, and
                // converting -1 ns truncates to 0 µs.
                val seekTimeNanos = player.seekTimeNanos
                if (seekTimeNanos < -1) {
                    return false
                }
                // Example: 2_500_000_000 ns becomes 2_500_000 µs; with a zero fetch offset
                // requestedTimeMicro is 2_500_000 and decoderTimeMicro is 2_500_001.
                val seekTime = TimeUnit.MICROSECONDS.convert(
                    seekTimeNanos, TimeUnit.NANOSECONDS
                )

                // add fetch offset
                val requestedTimeMicro = Math.max(
                    seekTime + decoder.frameFetchOffsetInMicro, 0L
                )

                // add a bit of a threshold to the decoder time
                val decoderTimeMicro = Math.max(requestedTimeMicro + 1, 0L)

                // seek ahead?
                val lastTime = decoder.lastPresentationTimeInUs

                // Every dequeued output time is added to seekTimingsInUs further down, so this
                // finds the recorded frame time that follows the requested one.
                val nextSeek = decoder.seekTimingsInUs.higher(decoderTimeMicro)
                // If that following time is the frame the decoder last produced, the shown image
                // is already the right one, so decoding is skipped.
                val constant = if (nextSeek != null && nextSeek == lastTime) {
                    // we have a constant frame here, display it
                    // this means we might seek, but the decoder already
                    // updated the image! This avoids repeated calls!
                    true
                } else if (lastTime > requestedTimeMicro) {
                    // was above, seek back
                    Log.v(
                        decoder.javaClass.simpleName,
                        "autoSeek $lastTime > $seekTime with diff ${lastTime - seekTime}us"
                    )
                    // The seek uses seekTime without the fetch offset; example: last output at
                    // 3_000_000 µs and a request for 2_500_000 µs seeks back.
                    decoder.seekTo(seekTime)
                    false
                } else if (requestedTimeMicro - lastTime > 1_000_000L) {
                    // adequate threshold for seeking is one second
                    Log.v(
                        decoder.javaClass.simpleName,
                        "autoSeek $lastTime > $seekTime with diff ${lastTime - seekTime}us"
                    )
                    // Example: last output at 1_000_000 µs and a request for 2_500_000 µs is 1.5 s
                    // ahead, so it seeks; gaps of up to one second are decoded forward frame by
                    // frame instead.
                    decoder.seekTo(seekTime)
                    false
                } else false

                // Set only when the drain loop leaves after a rendered frame while output is still
                // expected.
                var frameReady = false
                if (!constant) {
                    val codec = decoder.mediaDecoder
                    if (codec != null) {
                        // Local, so the decoder is restarted at most once per invocation, although
                        // timeOutRetries keeps counting across invocations.
                        var reinitializationDone = false
                        var resultAvailable = false
                        while (!decoder.isReleased &&
                            decoder.inputAvailable
                        ) {
                            val leaveLoop = decoder.releaseLock.withLock {

                                // Checked again under the lock, so a release that lands between
                                // the loop condition and taking the lock is seen; returning false
                                // lets the loop condition end the loop.
                                if (decoder.isReleased) {
                                    return@withLock false
                                }

                                try {
                                    var fed = decoder.queueInput(codec)
                                    // 3 means the input could not be queued in time
                                    if (fed == 3) {
                                        // The postfix increment compares the old count, so the
                                        // restart happens on the timeout that follows 100 earlier
                                        // consecutive timeouts; any other result resets the count.
                                        if (decoder.timeOutRetries++ >= 100) {
                                            if (!reinitializationDone) {
                                                Log.e(
                                                    decoder.javaClass.simpleName,
                                                    "Video decoding stuck at " + decoder.extractor!!.sampleTime + "us, this is an device vendor issue. We try to restart the decoder."
                                                )
                                                decoder.initDecoder()
                                                // The restarted decoder starts from the sync frame
                                                // at or before the requested time so it gets a
                                                // decodable key frame.
                                                decoder.extractor!!.seekTo(
                                                    requestedTimeMicro,
                                                    MediaExtractor.SEEK_TO_PREVIOUS_SYNC
                                                )
                                                reinitializationDone = true
                                            } else {
                                                // restarting did not help, stop decoding
                                                Log.e(
                                                    decoder.javaClass.simpleName,
                                                    "Video still stuck and restart does not work. This is a device vendor issue or an issue with the video format."
                                                )
                                                // Clearing both flags ends the feed-and-drain loop
                                                // with frameReady still false.
                                                decoder.inputAvailable = false
                                                decoder.outputAvailable = false
                                                return@withLock true
                                            }
                                        }
                                    } else {
                                        decoder.timeOutRetries = 0
                                    }
                                    // Only a result of 0 marks input as finished; every other
                                    // value, 3 included, keeps the loop feeding.
                                    decoder.inputAvailable = fed != 0
                                    if (!decoder.outputAvailable) {
                                        return@withLock true
                                    }
                                    val maxTimeMicro = decoder
                                        .currentFormat!!.durationInUs
                                    // A duration of 0 or less gives a bound of at most 0, which
                                    // turns the upper time check below off.
                                    val safeMaxStartTime = Math.max(-1L, maxTimeMicro)
                                    // Waits up to 1000 µs for a decoded buffer; negative results
                                    // are MediaCodec status codes, not buffer indices.
                                    val index = codec.dequeueOutputBuffer(
                                        decoder.bufferInfo, 1000L
                                    )
                                    if (index >= 0) {
                                        // Example: with a request for 2_500_000 µs, a buffer at
                                        // 2_466_666 µs is released without rendering but still
                                        // updates the timings and last time.
                                        val minStartTimeCondition: Boolean =
                                            requestedTimeMicro < 0 || decoder.bufferInfo.presentationTimeUs >= requestedTimeMicro
                                        val maxStartTimeCondition =
                                            safeMaxStartTime <= 0 || decoder.bufferInfo.presentationTimeUs <= safeMaxStartTime
                                        val render =
                                            decoder.bufferInfo.size != 0 && minStartTimeCondition && maxStartTimeCondition
                                        val partialFrame =
                                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                                                    (decoder.bufferInfo.flags and MediaCodec.BUFFER_FLAG_PARTIAL_FRAME) != 0
                                        // Recorded for every dequeued buffer, rendered or not,
                                        // because the constant-frame check above looks these times
                                        // up.
                                        decoder.seekTimingsInUs
                                            .add(decoder.bufferInfo.presentationTimeUs)
                                        // Passing true sends the buffer to the surface; false
                                        // drops it.
                                        codec.releaseOutputBuffer(
                                            index, render
                                        )
                                        // On API 26 and later a partial frame is still rendered
                                        // but does not count as a result, so draining continues
                                        // until the full frame arrives.
                                        if (render && !partialFrame) {
                                            resultAvailable = true
                                            player.lastFrameTime =
                                                TimeUnit.NANOSECONDS.convert(
                                                    decoder.bufferInfo
                                                        .presentationTimeUs, TimeUnit.MICROSECONDS
                                                )
                                        }
                                        decoder.lastPresentationTimeInUs = decoder
                                            .bufferInfo.presentationTimeUs
                                        // Output ends at the end-of-stream flag or once a buffer
                                        // lies past the duration.
                                        decoder.outputAvailable =
                                            (decoder.bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0 &&
                                                    maxStartTimeCondition
                                    } else {
                                        // Status codes such as try-again-later mean output may
                                        // still come, so the loop keeps going.
                                        decoder.outputAvailable = true
                                    }

                                    // stop once a frame was rendered or no more output is expected
                                    if (resultAvailable || !decoder.outputAvailable) {
                                        // A rendered buffer that also carried end-of-stream leaves
                                        // frameReady false, as does leaving because output ended
                                        // without a render.
                                        frameReady = decoder.outputAvailable
                                        return@withLock true
                                    }
                                } catch (ise: IllegalStateException) {
                                    // The decoder is restarted and input marked unavailable, so
                                    // the loop condition then ends decoding for this invocation.
                                    ise.printStackTrace()
                                    decoder.initDecoder()
                                    decoder.inputAvailable = false
                                }
                                false
                            }
                            if (leaveLoop) {
                                break
                            }

                            // break out of loop if result is available
                            if (resultAvailable) {
                                break
                            }
                        }
                    }
                }

                // mark frame as seeked.
                player.seekCompleted = constant || frameReady

                // mark video as dirty
                player.decodedFlag.set(true)

                // mark frame as decoded
                player.decodedFrameCount++

                // always mark frame as available, if we are requesting it,
                // there was supposed to be one
                player.frameAvailable.set(true)

                // always mark frame as available
                player.hasFrame = true
                // lastFrameTime changes only when a frame was rendered, so a round without a
                // render keeps the earlier frame's time.
                player.displayedFrameTime = player.lastFrameTime

                // mark frame as available
                player.frameCallback.onFrameAvailable(true)
            }
        }
        // Every path, including the early abort and the missing-decoder case, returns false.
        return false
    }

}
