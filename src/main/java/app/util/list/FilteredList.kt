/*
 * Keeps a filtered copy of a source list, holding in source order the items the predicate accepts,
 * or all items when the predicate is null. setSource calls g(this) on the old source and j(this)
 * on the new one. The overridden callbacks add, drop or resync single items or ranges by source
 * position, and syncItems with removeMissing reconciles the whole list.
 */
package app.util.list

import ly.img.android.pesdk.utils.k_2

class FilteredList<T> : k_2<T>(), k_2.a_2 {
  private var source = k_2<T>()

  // Inserts the source item behind the nearest preceding source item already in this list
  fun reinsertItem(pos: Int) {
    val item = source[pos]
    // Example: source [a, b, c, d] and this list [a, c]; reinserting d at pos 3 finds c at index 1
    // and adds d at 2, giving [a, c, d].
    var sPos = pos

    while (--sPos >= 0) {
      var index = indexOf(source[sPos])
      if (index > -1) {
        add(index + 1, item)
        return
      }
    }
    add(0, item)
  }

  fun removeMissing() {
    var index = 0
    var size = size
    while (index < size) {
      try {
        if(!source.contains(get(index))) {
          removeAt(index)
          // Stepping back after a removal keeps the element that shifted into this index from
          // being skipped.
          index--
          size--
        }
      } catch (e: Exception) {}
      index++
    }
  }

  fun setSource(list: k_2<T>) {
    if (source !== list) {
      source.g(this)
      source = list
      list.j(this)
    }
  }

  var predicate: ItemPredicate<T>? = null

  fun syncItems() {
    val size = source.size
    for (i in 0 until size) {
      val item = source[i]

      val contains = contains(item)
      val matches = predicate?.accept(item) ?: true

      if(matches && !contains) {
        reinsertItem(i)
      } else if (!matches && contains) {
        remove(item)
      }
    }
    // Runs last to drop items that are no longer in the source at all, which the loop above never
    // visits.
    removeMissing()
  }


  override fun w(list: List<*>, position: Int) = Unit
  override fun p(list: List<*>, position: Int) {
    removeMissing()

    val predicate = predicate
    val item = source[position]
    val contains = contains(item)
    val matches = predicate?.accept(item) ?: true
    if(matches && !contains) {
      reinsertItem(position)
    } else if (!matches && contains) {
      remove(item)
    }
  }

  override fun A(list: List<*>, position: Int) {
    val predicate = predicate
    val item = source[position]
    if(predicate == null || predicate.accept(item)) {
      reinsertItem(position)
    } else
      remove(item)
  }

  override fun y(list: List<*>, startIndex: Int, endIndex: Int) = Unit
  override fun E(list: List<*>, startIndex: Int, endIndex: Int) {
    for (i in startIndex until endIndex) {
      A(list, i)
    }
  }

  override fun C(list: List<*>, startIndex: Int, endIndex: Int) {
    val source = source
    // Removes the source items from startIndex through endIndex, both included.
    for (i in startIndex..endIndex) {
      remove(source[i])
    }
  }

  override fun h(list: List<*>, position: Int) {
    remove(source[position])
  }

  interface ItemPredicate<in T> {
    fun accept(item: T): Boolean
  }

  override fun r(list: List<*>) {
    syncItems()
  }
}
