/*
 * List predicate for sticker quick options: items whose type is not allowed are hidden, other
 * allowed types are shown, and the background-removal entry is first synced with the panel's
 * current layer.
 */
package app.editor.panel

import app.options.QuickOption2
import app.options.RemoveBackgroundOption
import app.util.list.FilteredList
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel

class StickerFilter(
    @JvmField val allowedTypes: ArrayList<Int>,
    @JvmField val panel: StickerOptionToolPanel
) : FilteredList.ItemPredicate<Any?> {

    override fun accept(value: Any?): Boolean {
        // Every value must be a QuickOption2; anything else, null included, fails this cast.
        val item = value as QuickOption2

        val allowed = allowedTypes.contains(item.type)
        if (!allowed) return false

        // Type 15 = RemoveBackground option
        if (14 + 1 != item.type) return true

        val currentBgRemoved = panel.layerSettings?.J0() ?: false
        val option = item as? RemoveBackgroundOption

        if (option == null || currentBgRemoved != option.selected) {
            // Sync the option's state with the current layer
            if (option != null) {
                option.selected = currentBgRemoved
            }
            panel.listAdapter.selectItem(item)
        }

        // The background-removal entry is shown only while the panel is inverted.
        return panel.inverted
    }
}
