/*
 * Shows one sticker menu row. Each bind overload sets the icon and label from the item's resource
 * ids and replaces the root click listener, so a tap reports that item's type or category.
 */
package app.sticker

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemBinding

class StickerViewHolder(
    val binding: ItemBinding
) : RecyclerView.ViewHolder(binding.root) {

  fun bind(data: StickerAdapter2.TypeItem, listener: StickerAdapter2.Listener) {
    binding.image.setImageResource(data.iconRes)
    binding.label.setText(data.labelRes)
    binding.root.setOnClickListener { listener.onTypeSelected(data.type) }
  }

  fun bind(data: StickerAdapter2.CategoryItem, listener: StickerAdapter2.Listener) {
    binding.image.setImageResource(data.iconRes)
    binding.label.setText(data.labelRes)
    binding.root.setOnClickListener { listener.onCategorySelected(data.category) }
  }

  companion object
}
