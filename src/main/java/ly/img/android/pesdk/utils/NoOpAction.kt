/*
 * Zero-argument function object whose invocation does nothing and returns Unit.
 */
package ly.img.android.pesdk.utils

import kotlin.jvm.internal.Lambda

object NoOpAction : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
