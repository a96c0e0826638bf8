/*
 * When invoked, it sets the dirty flag on the owner's source rotation cache.
 */
package ly.img.android.pesdk.utils

import kotlin.jvm.internal.Lambda

class MarkSourceRotationDirtyAction(val owner: TransformedVector)
    : Lambda<Unit>(0), Function0<Unit> {
    override operator fun invoke() { owner.sourceRotationCache.dirty = true }
}
