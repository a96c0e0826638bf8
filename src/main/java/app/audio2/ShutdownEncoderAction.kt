/*
 * Tears down a transcoder: calls j(false) on the worker, stops and releases its codec, calls
 * currentSource.a(), then releases the overlay source.
 */
package app.audio2

import ly.img.android.pesdk.utils.q0_2

internal class ShutdownEncoderAction(val owner: AudioTranscoder) : (q0_2) -> Unit {

    override fun invoke(worker: q0_2) {
        worker.j(false)

        owner.codec.apply {
            native.stop()
            native.release()
        }
        owner.currentSource.a()

        owner.audioSource?.release()
    }

}
