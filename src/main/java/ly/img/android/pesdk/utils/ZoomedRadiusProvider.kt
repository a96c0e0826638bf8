/*
 * Cached float: the owner's source height mapped through inverseTransformation.mapRadius.
 */
package ly.img.android.pesdk.utils

class ZoomedRadiusProvider(val owner: TransformedVector, onInvalidate: MarkSourceHeightDirtyAction)
    : TransformedVector.CachedFloat(onInvalidate) {
    override fun compute() = owner.inverseTransformation.mapRadius(owner.sourceHeightCache.value)
}
