/*
 * Stand-in for the photo-editor SDK's AssetCollector: the assets of one type class, by id, in the
 * order they were added.
 */
package collection

import app.assets.items.StickerAsset

class AssetCollector<T : StickerAsset>(val assetClass: Class<T>) : Iterable<T> {
    private val assets = LinkedHashMap<String, T>()

    /** Adds the asset; an asset with the same id is replaced. */
    @Synchronized
    fun add(asset: T) {
        assets[asset.assetId] = asset
    }

    fun addAsset(asset: T) = add(asset)

    @Synchronized
    fun getById(id: String?): T? = assets[id]

    val size: Int
        @Synchronized get() = assets.size

    @Synchronized
    override fun iterator(): Iterator<T> = ArrayList(assets.values).iterator()
}
