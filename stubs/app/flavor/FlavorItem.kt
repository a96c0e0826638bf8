/*
 * Stand-in for the photo-editor SDK's list item interface: an entry of an option list
 * (FlavorListAdapter) with its layout, view holder, selectability, enabled state and the dirty mark
 * that makes the adapter bind it again.
 */
package app.flavor

import android.os.Parcelable
import android.view.View
import java.util.Collections
import java.util.WeakHashMap

interface FlavorItem : Parcelable {

    /**
     * The view holder class that binds the item (a FlavorListAdapter.ItemViewHolder; declared as
     * Class<*> so that the Java items can name the holder class as a raw type).
     */
    val viewHolderClass: Class<*>

    /** The item's layout. */
    val layoutId: Int

    /** Whether a tap selects the item. */
    val isSelectable: Boolean
        get() = true

    /** The layout for the list flavour (the key of the list the item is shown in). */
    fun getLayout(flavorKey: String): Int = layoutId

    fun bindView(view: View) {}

    fun isEnabled(): Boolean = true

    fun setEnabled(enabled: Boolean) {}

    /** Marked dirty, the item is bound again even where its holder already shows it. */
    fun isDirty(): Boolean = dirtyItems.contains(this)

    fun setDirty(dirty: Boolean) {
        if (dirty) dirtyItems.add(this) else dirtyItems.remove(this)
    }

    /** Called after the item's view holder bound it. */
    fun onViewBound(view: View) {
        bindView(view)
    }

    private companion object {
        val dirtyItems: MutableSet<FlavorItem> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))
    }
}
