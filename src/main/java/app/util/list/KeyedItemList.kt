/*
 * A list of options that also maps each option's key, or every key of a MultiKeyOption, to that
 * option in itemsByKey. Additions index only the new items, while set, remove, removeAll,
 * removeRange and G rebuild the map from the whole list in order. findItem reads the map and can
 * search one folder level down. The map is written after the list data and read back by the parcel
 * constructor.
 */
package app.util.list

import android.os.Parcel
import android.os.Parcelable
import app.options.AbstractOption
import app.options.FolderItem
import app.options.MultiKeyOption
import ly.img.android.pesdk.utils.k_2

open class KeyedItemList<TYPE : AbstractOption?> : k_2<TYPE> {

  val itemsByKey = HashMap<String?, TYPE>()

  constructor() : super()
  constructor(capacity: Int) : super(capacity)
  constructor(list: Collection<TYPE>) : super(list)

  override fun G(list: List<TYPE>) {
    super.G(list)
    rebuildIndex()
  }

  override fun add(element: TYPE): Boolean {
    indexItem(element)
    return super.add(element)
  }

  override fun add(index: Int, element: TYPE) {
    indexItem(element)
    super.add(index, element)
  }

  @Suppress("UNCHECKED_CAST")
  fun findItem(key: String, recursiveFolder: Boolean = false): TYPE? {
    var item = itemsByKey[key]

    // With recursiveFolder, each FolderItem's own list is searched by key without recursion, so
    // only one folder level below this list is reached, and the first match wins.
    if (item == null && recursiveFolder) {
      for (folder in this) {
        if (folder is FolderItem) {
          item = folder.itemList.findItem(key) as TYPE?
          if (item != null) {
            break
          }
        }
      }
    }

    return item
  }

  fun indexItem(item: TYPE) {
    if (item is MultiKeyOption) {
      for (iKey in item.getKeys()) {
        // An existing key is never overwritten, so of two items sharing a key the one indexed
        // first keeps it; after adding X and then Y, both keyed "k", findItem("k") returns X.
        if (!itemsByKey.containsKey(iKey)) {
          itemsByKey[iKey] = item
        }
      }
    } else {
      val key = item?.getIdentifier()
      if (!itemsByKey.containsKey(key)) {
        itemsByKey[key] = item
      }
    }
  }

  override fun set(index: Int, element: TYPE): TYPE {
    val lastItem = super.set(index, element)
    // The index is rebuilt so that every key of the replaced item maps to a listed item or to none.
    rebuildIndex()
    return lastItem
  }

  override fun addAll(elements: Collection<TYPE>): Boolean {
    val b = super.addAll(elements)
    for (element in elements) {
      indexItem(element)
    }
    return b
  }

  override fun addAll(index: Int, elements: Collection<TYPE>): Boolean {
    val b = super.addAll(index, elements)
    for (element in elements) {
      indexItem(element)
    }
    return b
  }

  override fun clear() {
    itemsByKey.clear()
    super.clear()
  }

  override fun contains(element: TYPE): Boolean {
    return super.contains(element)
  }

  override fun indexOf(element: TYPE): Int {
    return super.indexOf(element)
  }

  override fun lastIndexOf(element: TYPE): Int {
    return super.lastIndexOf(element)
  }

  override fun remove(element: TYPE): Boolean {
    // Throws on a null element. The index is rebuilt only when the element was in the list.
    val b = super.remove(element!!)
    if (b) {
      rebuildIndex()
    }
    return b
  }

  private fun rebuildIndex() {
    // The rebuild walks the list from the front, so an item at a lower index wins a shared key
    // even if it was added later.
    itemsByKey.clear()
    for (item in this) {
      indexItem(item)
    }
  }

  override fun removeAll(elements: Collection<TYPE>): Boolean {
    val b = super.removeAll(elements)
    if (b) {
      rebuildIndex()
    }
    return b
  }

  public override fun removeRange(fromIndex: Int, toIndex: Int) {
    super.removeRange(fromIndex, toIndex)
    rebuildIndex()
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    val size = itemsByKey.size
    dest.writeInt(size)
    itemsByKey.entries.let {
      for (entry in it) {
        // Each entry is written as key, then the value's class as a serializable, then the value;
        // a null value writes only a null class, so the reader reads no value for it.
        dest.writeString(entry.key)
        val value = entry.value
        if (value != null) {
          dest.writeSerializable(value::class.java)
          dest.writeValue(value)
        } else {
          dest.writeSerializable(null)
        }
      }
    }
  }

  @Suppress("UNCHECKED_CAST")
  constructor(parcel: Parcel) : super(parcel) {
    val size = parcel.readInt()
    if (size > 0) {
      var index = 0
      do {
        val key = parcel.readString()
        val itemType = parcel.readSerializable() as Class<*>?
        if(itemType != null) {
          // The value is read with the class loader of the class written before it; entries with a
          // null class are not put back.
          itemsByKey[key] = parcel.readValue(itemType.classLoader) as TYPE
        }
      } while (++index < size)
    }
  }

  fun findItemByKey(key: String): TYPE? = findItem(key)
  fun indexOfItem(item: TYPE): Int = super.indexOf(item)

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<KeyedItemList<*>> {
      override fun createFromParcel(source: Parcel) = KeyedItemList<AbstractOption>(source)
      override fun newArray(size: Int): Array<KeyedItemList<*>?> = arrayOfNulls(size)
    }

    @JvmStatic
    fun <T : AbstractOption?> readFromParcel(parcel: Parcel, classLoader: ClassLoader?): KeyedItemList<T> {
      // Reads a count and then that many values, each added through add, so the key map fills as
      // the items arrive.
      var size = parcel.readInt()
      if (size < 0) {
        throw RuntimeException("Is required to be not null")
      }
      val list = KeyedItemList<T>(size)
      while (size > 0) {
        @Suppress("UNCHECKED_CAST")
        list.add(parcel.readValue(classLoader) as T)
        size--
      }
      return list
    }
  }
}
