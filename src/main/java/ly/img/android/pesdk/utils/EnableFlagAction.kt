/*
 * Invoking it only sets the dirty flag on the owner's destination-width cache.
 */
package ly.img.android.pesdk.utils

import kotlin.jvm.internal.Lambda

class EnableFlagAction(val owner: TransformedVector) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke(): Unit {
        owner.destinationWidthCache.dirty = true
        return Unit
    }
}
