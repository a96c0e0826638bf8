/*
 * Stand-in for the photo-editor SDK's folder item: a list entry that opens to show its children
 * (FlavorListAdapter inserts them after it) and closes again.
 */
package app.options

import android.os.Parcel
import app.util.list.KeyedItemList
import ly.img.android.pesdk.backend.decoder.ImageSource

abstract class FolderItem : AbstractOption {

    /** The entries shown when the folder is open. */
    @JvmField
    val itemList: KeyedItemList<AbstractOption>

    /** Whether the children are shown. */
    @JvmField
    var opened = false

    constructor(id: String, titleRes: Int, icon: ImageSource?, items: List<AbstractOption>) : super(id, titleRes, icon) {
        itemList = KeyedItemList(items)
        children = itemList
    }

    constructor(parcel: Parcel) : super(parcel) {
        itemList = KeyedItemList.readFromParcel(parcel, FolderItem::class.java.classLoader)
        children = itemList
    }

    /** The same list as itemList, under the name the list adapter reads. */
    @JvmField
    val children: List<AbstractOption>

    fun childCount(): Int = itemList.size

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(itemList.size)
        for (item in itemList) dest.writeValue(item)
    }
}
