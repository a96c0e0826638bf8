/*
 * Stateless action whose only step is calling j(false) on the given worker.
 */
package app.audio2

import ly.img.android.pesdk.utils.q0_2

object StopDecoderAction : (q0_2) -> Unit {
    override fun invoke(worker: q0_2) {
        worker.j(false)
    }

}
