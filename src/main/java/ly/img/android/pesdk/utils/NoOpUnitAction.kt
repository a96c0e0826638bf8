/*
 * Singleton zero-argument action whose invoke body is empty, so it returns Unit.
 */
package ly.img.android.pesdk.utils

import kotlin.jvm.internal.Lambda

object NoOpUnitAction : Lambda<Unit>(0), Function0<Unit> {
    override operator fun invoke() { }
}
