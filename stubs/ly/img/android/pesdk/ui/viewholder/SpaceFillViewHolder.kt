/*
 * Stand-in for the photo-editor SDK's space view holder: gives a space option's view the option's
 * size along the list (width in a horizontal list, height in a vertical one).
 */
package ly.img.android.pesdk.ui.viewholder

import android.view.View
import app.flavor.FlavorListAdapter
import app.options.SpaceOption

class SpaceFillViewHolder(itemView: View) : FlavorListAdapter.StatefulItemViewHolder<SpaceOption, Unit>(itemView) {
    override fun bindData(item: SpaceOption) {
        val params = itemView.layoutParams ?: return
        if (isInVerticalLayout) params.height = item.getSize() else params.width = item.getSize()
        itemView.layoutParams = params
    }
}
