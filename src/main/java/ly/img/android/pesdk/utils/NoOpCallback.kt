/*
 * Shared zero-argument callback singleton whose invoke has no effect at all.
 */
package ly.img.android.pesdk.utils

import kotlin.jvm.internal.Lambda

object NoOpCallback : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
