/*
 * Caches the owner's destination width passed through its transformation's radius mapping.
 */
package ly.img.android.pesdk.utils

class RadiusProvider(val owner: TransformedVector, enableAction: EnableFlagAction)
    : TransformedVector.CachedFloat(enableAction) {
    override fun compute(): Float =
        owner.transformation.mapRadius(owner.destinationWidthCache.value)
}
