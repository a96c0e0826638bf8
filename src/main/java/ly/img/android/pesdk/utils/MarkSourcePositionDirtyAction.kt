/*
 * When invoked, it sets the dirty flag on the owner's source position cache.
 */
package ly.img.android.pesdk.utils

import kotlin.jvm.internal.Lambda

class MarkSourcePositionDirtyAction(val owner: TransformedVector)
    : Lambda<Unit>(0), Function0<Unit> {
    override operator fun invoke() {
        owner.sourcePositionCache.dirty = true
    }
}
