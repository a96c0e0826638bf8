/*
 * Shows sticker categories in a RecyclerView, one row with a label and an icon for each
 * CategoryModel. The list is rebuilt every time the adapter is attached to a RecyclerView, using
 * that view's context for the strings, so getItemCount is 0 until then. Each view holder installs
 * an ItemClickListener made from this adapter and itself when it is created; mOnItemSelected is
 * the OnCategorySelectedListener supplied to the adapter.
 */
package sticker.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import thug.life.photo.sticker.maker.R

class CategoryAdapter(val mOnItemSelected: OnCategorySelectedListener) :
    RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    interface OnCategorySelectedListener {
        fun onCategorySelected(category: CategoryType)
    }

    /**
     * One row: its display name, its drawable resource id and the category it stands for.
     */
    data class CategoryModel(
        val categoryName: String,
        val categoryIcon: Int,
        val categoryType: CategoryType
    )

    /**
     * Indexes here are the adapter positions used by onBindViewHolder.
     */
    val categories = ArrayList<CategoryModel>()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val context = recyclerView.context
        /**
         * Cleared first so a second attachment does not duplicate the eight entries.
         */
        categories.clear()
        /**
         * Row order comes from these calls, not from CategoryType: EXIT is row 0, and ANIMAL comes
         * before SYMBOL here.
         */
        categories.add(
            CategoryModel(
                context.getString(R.string.exit_stickers),
                R.drawable.ic_arrow_back,
                CategoryType.EXIT
            )
        )
        categories.add(
            CategoryModel(
                context.getString(R.string.category_smileys),
                R.drawable.emoji1,
                CategoryType.SMILEYS
            )
        )
        categories.add(
            CategoryModel(
                context.getString(R.string.category_lifestyle),
                R.drawable.reward2322,
                CategoryType.LIFESTYLE
            )
        )
        categories.add(
            CategoryModel(
                context.getString(R.string.category_food),
                R.drawable.reward2275,
                CategoryType.FOOD
            )
        )
        categories.add(
            CategoryModel(
                context.getString(R.string.category_places),
                R.drawable.emoji179,
                CategoryType.PLACE
            )
        )
        categories.add(
            CategoryModel(
                context.getString(R.string.category_animal),
                R.drawable.reward2235,
                CategoryType.ANIMAL
            )
        )
        categories.add(
            CategoryModel(
                context.getString(R.string.category_symbol),
                R.drawable.reward2475,
                CategoryType.SYMBOL
            )
        )
        categories.add(
            CategoryModel(
                context.getString(R.string.category_flag),
                R.drawable.reward1418,
                CategoryType.FLAG
            )
        )
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // position indexes categories directly; no rows are filtered out.
        val category = categories[position]
        holder.label.text = category.categoryName
        holder.icon.setImageResource(category.categoryIcon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // attachToRoot is false so RecyclerView adds the view itself.
        return CategoryViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.sticker_category_tools, parent, false)
        )
    }

    override fun getItemCount(): Int = categories.size

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Found once per holder and reused on every bind.
         */
        var icon: ImageView = itemView.findViewById(R.id.imgCategoryIcon)
        var label: TextView = itemView.findViewById(R.id.txtCategory)

        init {
            // Set once per holder, not on each bind; it receives both the adapter and this holder.
            view.setOnClickListener(ItemClickListener(this@CategoryAdapter, this))
        }
    }
}
