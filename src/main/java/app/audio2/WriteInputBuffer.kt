/*
 * Copies a raw sample into a decoder input buffer, shifting its timestamp by the decoder's
 * startTime (nanoseconds divided by 1000 to get microseconds). The shifted time in nanoseconds is
 * stored in timestampHolder. A sample is flagged end of stream once its time reaches endTime. A
 * sample before startTime is queued empty at time 0: with presentationTimeUs 1500 and startTime
 * 2000000, the result is 1500 - 2000 = -500, so nothing is queued. Exceptions are swallowed.
 */
package app.audio2

import android.media.MediaCodec
import kotlin.jvm.internal.Ref

internal class WriteInputBuffer(private val decoder: AudioDecoder, private val timestampHolder: Ref.LongRef) : (MediaCodec.BufferInfo, ByteArray) -> Unit {

    override fun invoke(bufferInfo: MediaCodec.BufferInfo, data: ByteArray) {
        val tc = decoder
        val ts = timestampHolder
        try {

            val inputBufferId = tc.codec.dequeueInputBuffer(500000L)

            if (inputBufferId >= 0) {
                val inputBuffer = tc.inputBufferCompat[inputBufferId]?.run {
                    clear()
                    put(data)
                    this
                }

                if (inputBuffer != null) {
                    val presentationTimeMicro = bufferInfo.presentationTimeUs
                    val finalPresentationTimeMicro = presentationTimeMicro - tc.startTime / 1000L

                    ts.element = presentationTimeMicro * 1000L - tc.startTime
                    if (finalPresentationTimeMicro >= 0) {

                        if (presentationTimeMicro * 1000L >= tc.endTime) {
                            bufferInfo.flags = bufferInfo.flags or MediaCodec.BUFFER_FLAG_END_OF_STREAM
                        }

                        tc.codec.queueInputBuffer(inputBufferId, 0, data.size, finalPresentationTimeMicro, bufferInfo.flags)
                    } else {
                        tc.codec.queueInputBuffer(inputBufferId, 0, 0, 0L, 0)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}
