/*
 * Cached float: the owner's source rotation mapped through transformation.mapRotation.
 */
package ly.img.android.pesdk.utils

class RadiusValueProvider(val owner: PooledTouchMapper, onInvalidate: MarkSourceRotationDirtyAction)
    : PooledTouchMapper.CachedFloat(onInvalidate) {
    override fun compute() = owner.transformation.mapRotation(owner.sourceRotationCache.value)
}
