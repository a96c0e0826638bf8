/*
 * Groups image stickers under one ImageSticker. It parcels the parent fields and then the child
 * list, and answers ItemProvider calls from that list. Equality and hashing use only the parent
 * source, ignoring the variant and the children.
 */
package app.assets.items

import android.os.Parcel
import android.os.Parcelable

class StickerGroup : ImageSticker, StickerAsset.ItemProvider {

    val stickers : ArrayList<ImageSticker>

    constructor(parcel: Parcel) : super(parcel) {
        @Suppress("UNCHECKED_CAST")
        stickers = parcel.readArrayList(ImageSticker::class.java.classLoader) as ArrayList<ImageSticker>
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Written after the ImageSticker fields so the parcel constructor can read them back in
        // the same order.
        dest.writeList(stickers)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if(other != null && javaClass == other.javaClass){
            val group = other as StickerGroup
            return source == group.source
        }

        return false
    }

    override fun hashCode(): Int {
        return source.hashCode()
    }

    /**
     * Replaces ImageSticker's variant-based count with the number of children, so getItem accepts
     * indices 0 until count.
     */
    override val count: Int
        get() = this.stickers.size

    override fun getItem(index: Int): ImageSticker {
        return this.stickers[index];
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickerGroup> = object : Parcelable.Creator<StickerGroup> {
            override fun createFromParcel(source: Parcel): StickerGroup {
                return StickerGroup(source)
            }

            override fun newArray(size: Int): Array<StickerGroup?> {
                return arrayOfNulls(size)
            }
        }
    }
}
