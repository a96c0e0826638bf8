/*
 * Stand-ins for the photo-editor SDK's MediaCodec buffer helpers: the input or output ByteBuffer of
 * a codec by index (MediaCodec.getInputBuffer/getOutputBuffer).
 */
package ly.img.android.pesdk.backend.decoder.media

import android.media.MediaCodec
import java.nio.ByteBuffer

class InputBufferCompat(private val codec: MediaCodec) {
    operator fun get(index: Int): ByteBuffer? = codec.getInputBuffer(index)
}

class OutputBufferCompat(private val codec: MediaCodec) {
    operator fun get(index: Int): ByteBuffer? = codec.getOutputBuffer(index)
}
