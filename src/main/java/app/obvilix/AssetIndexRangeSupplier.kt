/*
 * Supplies the fixed range 0..1 from which DecorativeAssetDesign picks its image pair.
 */
package app.obvilix

object AssetIndexRangeSupplier : () -> IntRange {
    override fun invoke(): IntRange = IntRange(0, 1)
}
