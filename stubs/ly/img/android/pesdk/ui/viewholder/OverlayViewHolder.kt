/*
 * Stand-in for the photo-editor SDK's overlay view holder: an item of the overlay list (name and
 * preview) that follows the overlay's intensity.
 * A tap selects the item and passes the click to the list.
 */
package ly.img.android.pesdk.ui.viewholder

import android.view.View
import android.widget.TextView
import app.flavor.FlavorListAdapter
import app.options.OverlayOption
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import thug.life.photo.sticker.maker.R

class OverlayViewHolder(itemView: View) : FlavorListAdapter.StatefulItemViewHolder<OverlayOption, Unit>(itemView) {
    private val label: TextView? = itemView.findViewById(R.id.label)

    init {
        itemView.setOnClickListener { dispatchSelection(); dispatchOnItemClick() }
    }

    /** The overlay intensity shown with the selected item. */
    var intensity: Float = 1f
        private set

    override fun bindData(item: OverlayOption) {
        label?.text = item.text
    }

    /** The overlay settings changed: takes their intensity. */
    fun onValueChanged(settings: OverlaySettings) {
        intensity = settings.intensity
    }

    override fun setSelectedState(selected: Boolean) {
        itemView.isSelected = selected
    }
}
