/*
 * Zero-argument action that returns Unit directly without doing any other work.
 */
package ly.img.android.pesdk.utils

import kotlin.jvm.internal.Lambda

object NoOpVoidAction : Lambda<Unit>(0), Function0<Unit> {
    override operator fun invoke() = Unit
}
