/*
 * Sets the dirty flag on the owner's source width cache whenever invoked.
 */
package ly.img.android.pesdk.utils

import kotlin.jvm.internal.Lambda

class MarkSourceWidthDirtyAction(val owner: TransformedVector)
    : Lambda<Unit>(0), Function0<Unit> {
    override operator fun invoke() { owner.sourceWidthCache.dirty = true }
}
