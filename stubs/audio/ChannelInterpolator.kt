/*
 * Stand-in for the photo-editor SDK's audio.ChannelInterpolator: one channel of an interleaved
 * 16-bit PCM chunk (samples, channelIndex of channelCount) and the per-frame slopes (frameBuffer)
 * that cubic Hermite interpolation between frames needs; prepare() computes the slopes from the
 * samples (central differences, one-sided at the ends).
 */
package audio

class ChannelInterpolator(
    val samples: ShortArray,
    val channelIndex: Int,
    val channelCount: Int,
    val frameBuffer: FloatArray,
) {
    val frameCount: Int = if (channelCount > 0) samples.size / channelCount else 0

    private fun sample(frame: Int): Float = samples[frame * channelCount + channelIndex].toFloat()

    /** Computes the slope at each frame into frameBuffer; call again when samples change. */
    fun prepare() {
        val n = minOf(frameCount, frameBuffer.size)
        if (n < 2) {
            if (n == 1) frameBuffer[0] = 0f
            return
        }
        frameBuffer[0] = sample(1) - sample(0)
        for (i in 1 until n - 1) {
            frameBuffer[i] = (sample(i + 1) - sample(i - 1)) / 2f
        }
        frameBuffer[n - 1] = sample(n - 1) - sample(n - 2)
    }
}
