/*
 * Stand-in for the photo-editor SDK's crop view holder: shows a crop aspect item's label, its title
 * or its width : height (view label of the item layout), and its selected state.
 * A tap selects the item and passes the click to the list.
 */
package ly.img.android.pesdk.ui.viewholder

import android.view.View
import android.widget.TextView
import app.assets.items.CropAspectAsset
import app.flavor.FlavorListAdapter
import ly.img.android.pesdk.backend.model.state.AssetConfig
import app.options.AspectItem
import thug.life.photo.sticker.maker.R

class CropViewHolder(itemView: View) : FlavorListAdapter.StatefulItemViewHolder<AspectItem, Unit>(itemView) {
    private val label: TextView? = itemView.findViewById(R.id.label)

    init {
        itemView.setOnClickListener { dispatchSelection(); dispatchOnItemClick() }
    }

    override fun bindData(item: AspectItem) {
        label?.text = item.getAspectLabel(stateHandler.getSettings(AssetConfig::class.java).getOrCreateAssetList(CropAspectAsset::class.java))
    }

    override fun setSelectedState(selected: Boolean) {
        itemView.isSelected = selected
    }
}
