/*
 * Stand-in for the photo-editor SDK's filter view holder: an item of the filter list (name and
 * preview) that follows the filter's intensity.
 * A tap selects the item and passes the click to the list.
 */
package ly.img.android.pesdk.ui.viewholder

import android.view.View
import android.widget.TextView
import app.flavor.FlavorListAdapter
import app.options.AbstractOption
import ly.img.android.pesdk.backend.model.state.FilterSettings
import thug.life.photo.sticker.maker.R

class ImageFilterViewHolder(itemView: View) : FlavorListAdapter.StatefulItemViewHolder<AbstractOption, Unit>(itemView) {
    private val label: TextView? = itemView.findViewById(R.id.label)

    init {
        itemView.setOnClickListener { dispatchSelection(); dispatchOnItemClick() }
    }

    /** The filter intensity shown with the selected item. */
    var intensity: Float = 1f
        private set

    override fun bindData(item: AbstractOption) {
        label?.text = item.text
    }

    /** The filter settings changed: takes their intensity. */
    fun onValueChanged(settings: FilterSettings) {
        intensity = settings.intensity
    }

    override fun setSelectedState(selected: Boolean) {
        itemView.isSelected = selected
    }
}
