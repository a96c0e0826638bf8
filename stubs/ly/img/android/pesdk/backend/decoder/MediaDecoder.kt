/*
 * Stand-in for the photo-editor SDK's MediaDecoder: what its audio and video decoders offer —
 * pull the next decoded frame, read the next undecoded sample, make a sample buffer, the streaming
 * format, release.
 */
package ly.img.android.pesdk.backend.decoder

import android.media.MediaCodec
import android.media.MediaFormat
import java.nio.ByteBuffer

interface MediaDecoder {
    /** Decodes the next frame and hands its bytes over; false at the end. */
    fun pullNextRawData(onFrameReached: (MediaCodec.BufferInfo, ByteArray) -> Unit): Boolean

    /** Reads the next undecoded sample into buffer and its metadata into info. */
    fun pullNextSampleData(buffer: ByteBuffer, info: MediaCodec.BufferInfo)

    /** An empty buffer the size of one sample. */
    fun createSampleBuffer(): ByteBuffer

    /** The format of the decoded stream. */
    fun streamingFormat(): MediaFormat

    fun release()
}
