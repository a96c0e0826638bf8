/*
 * One-argument consumer that accepts any value, null included, and ignores it.
 */
package ly.img.android.pesdk.utils

import kotlin.jvm.internal.Lambda

object NoOpConsumer : Lambda<Unit>(1), Function1<Any?, Unit> {
    override operator fun invoke(value: Any?) {
    }
}
