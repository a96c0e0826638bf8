/*
 * Cached float: the owner's source width mapped through transformation.mapRadius.
 */
package ly.img.android.pesdk.utils

class ScaledRadiusProvider(val owner: TransformedVector, onInvalidate: MarkSourceWidthDirtyAction)
    : TransformedVector.CachedFloat(onInvalidate) {
    override fun compute() = owner.transformation.mapRadius(owner.sourceWidthCache.value)
}
