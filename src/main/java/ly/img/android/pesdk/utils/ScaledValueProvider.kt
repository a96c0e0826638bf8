/*
 * Cached float: the owner's destination rotation mapped back through
 * inverseTransformation.mapRotation.
 */
package ly.img.android.pesdk.utils

class ScaledValueProvider(val owner: PooledTouchMapper, onInvalidate: MarkDestinationRotationDirtyAction)
    : PooledTouchMapper.CachedFloat(onInvalidate) {
    override fun compute() = owner.inverseTransformation.mapRotation(owner.destinationRotationCache.value)
}
