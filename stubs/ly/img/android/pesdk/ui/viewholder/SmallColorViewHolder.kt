/*
 * Stand-in for the photo-editor SDK's small colour view holder: shows a colour item of the text
 * design colour list as a swatch (view image of the item layout) and its selected state.
 * A tap selects the item and passes the click to the list.
 */
package ly.img.android.pesdk.ui.viewholder

import android.view.View
import android.widget.ImageView
import app.flavor.FlavorListAdapter
import app.options.ObviLixItem
import thug.life.photo.sticker.maker.R

class SmallColorViewHolder(itemView: View) : FlavorListAdapter.StatefulItemViewHolder<ObviLixItem, Unit>(itemView) {
    private val image: ImageView? = itemView.findViewById(R.id.image)

    init {
        itemView.setOnClickListener { dispatchSelection(); dispatchOnItemClick() }
    }

    override fun bindData(item: ObviLixItem) {
        image?.setBackgroundColor(item.colorOption.color)
    }

    override fun setSelectedState(selected: Boolean) {
        itemView.isSelected = selected
    }
}
