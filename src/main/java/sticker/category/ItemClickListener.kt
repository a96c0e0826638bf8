package sticker.category

import android.view.View

/**
 * Click on a category row: reports the row's category to the adapter's listener.
 */
class ItemClickListener(
    private val adapter: CategoryAdapter,
    private val holder: CategoryAdapter.CategoryViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.mOnItemSelected.onCategorySelected(adapter.categories[holder.layoutPosition].categoryType)
    }
}
