/*
 * Stand-in for the photo-editor SDK's colour pipette view holder: an item of the colour list that
 * follows the pipette (its position and the colour under it) and shows the picked colour.
 * A tap selects the item and passes the click to the list.
 */
package ly.img.android.pesdk.ui.viewholder

import android.view.View
import android.widget.ImageView
import app.flavor.FlavorListAdapter
import app.options.ObviLixItem
import thug.life.photo.sticker.maker.R

class ColorViewHolder(itemView: View) : FlavorListAdapter.StatefulItemViewHolder<ObviLixItem, Unit>(itemView) {
    private val image: ImageView? = itemView.findViewById(R.id.image)

    init {
        itemView.setOnClickListener { dispatchSelection(); dispatchOnItemClick() }
    }

    override fun bindData(item: ObviLixItem) {
        image?.setBackgroundColor(item.colorOption.color)
    }

    /** The pipette moved: the item is shown again. */
    fun onPositionChanged() {
        itemView.invalidate()
    }

    /** The colour under the pipette changed: the item is shown again. */
    fun onColorValueChanged() {
        itemView.invalidate()
    }

    override fun setSelectedState(selected: Boolean) {
        itemView.isSelected = selected
    }
}
