/*
 * Stand-in for the photo-editor SDK's blend mode view holder: shows a blend mode option's name
 * (view label of the item layout) and its selected state.
 * A tap selects the item and passes the click to the list.
 */
package ly.img.android.pesdk.ui.viewholder

import android.view.View
import android.widget.TextView
import app.flavor.FlavorListAdapter
import app.options.BlendModeOption
import thug.life.photo.sticker.maker.R

class BlendModeViewHolder(itemView: View) : FlavorListAdapter.StatefulItemViewHolder<BlendModeOption, Unit>(itemView) {
    private val label: TextView? = itemView.findViewById(R.id.label)

    init {
        itemView.setOnClickListener { dispatchSelection(); dispatchOnItemClick() }
    }

    override fun bindData(item: BlendModeOption) {
        label?.text = item.text
    }

    override fun setSelectedState(selected: Boolean) {
        itemView.isSelected = selected
    }
}
