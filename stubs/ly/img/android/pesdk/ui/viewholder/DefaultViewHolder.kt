/*
 * Stand-in for the photo-editor SDK's default option view holder: shows an option's label and icon
 * (views label and image of the item layout; an option with no image source draws it at each bind, as
 * the text design's invert toggle) and its selected and enabled state; a tap selects the
 * item and passes the click to the list.
 */
package ly.img.android.pesdk.ui.viewholder

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.flavor.FlavorListAdapter
import app.options.BaseOption
import thug.life.photo.sticker.maker.R

class DefaultViewHolder(itemView: View) : FlavorListAdapter.ItemViewHolder<BaseOption, Bitmap?>(itemView) {
    private val label: TextView? = itemView.findViewById(R.id.label)
    private val image: ImageView? = itemView.findViewById(R.id.image)

    init {
        itemView.setOnClickListener { dispatchSelection(); dispatchOnItemClick() }
    }

    override fun createAsyncData(item: BaseOption): Bitmap? =
        if (item.resourceId == 0 && item.hasImageSource()) item.getBitmapForSize(image?.height ?: -1) else null

    override fun bindData(item: BaseOption) {
        label?.text = item.text
        if (item.resourceId != 0) image?.setImageResource(item.resourceId)
        else if (!item.hasImageSource()) image?.let { it.setImageBitmap(item.getBitmapForSize(it.height)) } // drawn from its state
        itemView.isEnabled = item.isEnabled()
        item.bindView(itemView)
    }

    override fun bindData(item: BaseOption, asyncData: Bitmap?) {
        bindData(item)
        if (asyncData != null) image?.setImageBitmap(asyncData)
    }

    override fun setSelectedState(selected: Boolean) {
        itemView.isSelected = selected
    }
}
