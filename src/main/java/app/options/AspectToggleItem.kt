/*
 * Holds several aspect items and shows one of them at a time, chosen by currentIndex. The current
 * id, title and aspect lookup all come from items[currentIndex]. selectById changes the index
 * through idIndexMap, which IdIndexMapBuilder builds on first use by mapping each item's currentId
 * to its position. The parent's data is parcelled first and the item list after it, and the Parcel
 * constructor reads them back in that same order.
 */
package app.options

import android.os.Parcel
import android.os.Parcelable

import assets.AbstractAsset
import app.assets.items.CropAspectAsset
import app.flavor.FlavorListAdapter

import collection.AssetCollector

import ly.img.android.pesdk.ui.viewholder.CropViewHolder
import ly.img.android.pesdk.utils.k_2

import thug.life.photo.sticker.maker.R

/**
 * This crop option could contains many values of the same aspect.
 */

class AspectToggleItem : AspectItem, ToggleItem<AspectItem> {

    /**
     * @inheritdoc
     */
    override val ids: Set<String>
        get() = idIndexMap.value.keys

    /**
     * all [AspectItem]s of this
     */
    val items: List<AspectItem>

    /**
     * Position in items of the shown item; it starts at the first one. selectById only sets it to
     * values taken from idIndexMap.
     */
    var currentIndex = 0


    /**
     * Built once, from the items' ids at first access. With duplicate ids the later index wins, so
     * for ids "a", "b", "a", "a" maps to 2.
     */
    val idIndexMap: Lazy<HashMap<String, Int>> = lazy(IdIndexMapBuilder(this))

    /**
     * @inheritdoc
     */
    override val currentId: String
        get() = items[currentIndex].currentId


    /**
     * Create a new [AspectToggleItem]
     *
     * @param items The items to toggle between
     */
    constructor(vararg items: AspectItem) : super(items.get(0).currentId) {
        // The super call reads items.get(0), so at least one item must be passed or construction
        // throws.
        this.items = items.toList()
    }

    /**
     * Restore this [AspectToggleItem] by [Parcel]
     */
    constructor(`in`: Parcel) : super(`in`) {
        // Runs after the parent has read its part, matching the order used in writeToParcel.
        this.items = k_2.u.a(`in`, AspectItem::class.java.classLoader)
    }

    /**
     * @inheritdoc
     */
    override fun selectById(id: String) {

        // An id that is not in the map leaves the current selection unchanged.
        currentIndex = idIndexMap.value.get(id) ?: currentIndex
    }

    override operator fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other?.javaClass != this.javaClass)
            return false
        if (!super.equals(other)) {
            return false
        }
        // Only the class, the parent's state and the item list are compared; currentIndex plays no
        // part in equality or in hashCode.
        val that = other as AspectToggleItem?
        if (items != that!!.items)
            return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    override val currentTitle: String?
        get() = items[currentIndex].currentTitle

    override fun <T : AbstractAsset> findAspect(assets: AssetCollector<T>?): T? {
        return items[currentIndex].findAspect(assets)
    }

    override fun getAspectLabel(cropAspectMap: AssetCollector<CropAspectAsset>): String {
        // A label is only derived when the current item has no title; if no asset is found, the
        // existing label is returned.
        if (currentTitle == null) {
            val asset = findAspect(cropAspectMap)
            if (asset != null) {
                // For example, an asset with x 16 and y 9 gives "16 : 9".
                label = "${asset.x} : ${asset.y}"
            }
        }
        return label
    }

    override val isSelectable: Boolean
        get() = true

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The generated [Parcelable.Creator] to restore a [AspectToggleItem]
     */
    class ParcelCreator : Parcelable.Creator<AspectToggleItem> {
        override fun createFromParcel(`in`: Parcel): AspectToggleItem {
            return AspectToggleItem(`in`)
        }

        override fun newArray(size: Int): Array<AspectToggleItem?> {
            return arrayOfNulls(size)
        }
    }

    override val viewHolderClass: Class<out FlavorListAdapter.StatefulItemViewHolder<*, *>>
        get() = CropViewHolder::class.java

    override val layoutId: Int
        get() = R.layout.imgly_list_item_crop_toggle

    companion object {

        /**
         * A static [Parcelable.Creator] for [AspectToggleItem]s
         */
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
