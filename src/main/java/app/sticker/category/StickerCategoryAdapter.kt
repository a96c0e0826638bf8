/*
 * Shows sticker categories as a clickable RecyclerView list and reports the chosen StickerCategory
 * to the listener passed in. The entries are built when the adapter is attached, since their
 * titles need a Context; before that the list is empty. Each holder wires its own click handler,
 * which looks up the entry at the holder's current position and forwards its category.
 */
package app.sticker.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import thug.life.photo.sticker.maker.R

/**
 * mOnItemSelected receives every tap on a category row.
 */
class StickerCategoryAdapter(val mOnItemSelected: OnCategorySelectedListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One row: a localized title, a drawable for the icon, and the category a tap reports.
     */
    inner class CategoryItem(val title: String, val iconRes: Int, val category: StickerCategory)

    /**
     * Filled in onAttachedToRecyclerView; row positions index straight into it.
     */
    private val items: ArrayList<CategoryItem> = ArrayList()

    /**
     * Clears first so attaching again does not add a second copy of each entry; EMOJI is not among
     * the eleven rows.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        items.clear()
        val context = recyclerView.context
        items.add(CategoryItem(context.getString(R.string.exit_stickers), R.drawable.ic_arrow_back, StickerCategory.EXIT))
        items.add(CategoryItem(context.getString(R.string.category_hats), R.drawable.cap1, StickerCategory.HATS))
        items.add(CategoryItem(context.getString(R.string.category_smoke), R.drawable.smoke2, StickerCategory.SMOKES))
        items.add(CategoryItem(context.getString(R.string.category_glasses), R.drawable.glasses_menu, StickerCategory.GLASSES))
        items.add(CategoryItem(context.getString(R.string.category_mlg), R.drawable.reward398, StickerCategory.MLG))
        items.add(CategoryItem(context.getString(R.string.category_text), R.drawable.text1, StickerCategory.TEXT))
        items.add(CategoryItem(context.getString(R.string.category_bandannas), R.drawable.reward72, StickerCategory.BANDANNAS))
        items.add(CategoryItem(context.getString(R.string.category_chains), R.drawable.extra4, StickerCategory.CHAINS))
        items.add(CategoryItem(context.getString(R.string.category_money), R.drawable.reward45, StickerCategory.MONEY))
        items.add(CategoryItem(context.getString(R.string.category_reactions), R.drawable.reward117, StickerCategory.REACTIONS))
        items.add(CategoryItem(context.getString(R.string.category_extra), R.drawable.reward707, StickerCategory.EXTRA))
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.sticker_category_tools, parent, false)
        return CategoryViewHolder(view)
    }

    /**
     * The cast holds because onCreateViewHolder only creates CategoryViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as CategoryViewHolder
        val item = items[position]
        vh.label.setText(item.title)
        vh.icon.setImageResource(item.iconRes)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface OnCategorySelectedListener {
        fun onCategorySelected(category: StickerCategory)
    }

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var icon: ImageView
        var label: TextView

        init {
            icon = itemView.findViewById(R.id.imgCategoryIcon)
            label = itemView.findViewById(R.id.txtCategory)

            // Reads bindingAdapterPosition at click time rather than capturing it, so a recycled
            // holder reports the row it shows now.
            view.setOnClickListener {
                val position = bindingAdapterPosition
                val categoryItem = items[position]
                mOnItemSelected.onCategorySelected(categoryItem.category)
            }
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
