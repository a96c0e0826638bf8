/*
 * Supplies the rows of a sticker menu list. When attached to a RecyclerView, it fills items with
 * CategoryItem rows for stickersType 1 or TypeItem rows for 2, and both lists begin with an EXIT
 * entry. Each row is inflated from one tool layout and bound by StickerViewHolder. A tap reports
 * the row's category or type through Listener.
 */
package app.sticker

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.sticker.category.StickerCategory
import databinding.ItemBinding
import ly.img.android.pesdk.ui.widgets.AutoRotateLayout
import ly.img.android.pesdk.ui.widgets.ImageSourceView
import sticker.category.CategoryType
import thug.life.photo.sticker.maker.R

class StickerAdapter2(
    val stickersType: Int,
    val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Stays empty until onAttachedToRecyclerView, so getItemCount is 0 before that. A stickersType
   * other than 1 or 2 leaves it empty.
   */
  val items = ArrayList<ListItem>()

  /**
   * onTypeSelected is called for TypeItem rows and onCategorySelected for CategoryItem rows.
   */
  interface Listener {
    fun onTypeSelected(type: CategoryType)

    fun onCategorySelected(category: StickerCategory)
  }

  /**
   * Marker type. onBindViewHolder skips any item that is neither TypeItem nor CategoryItem.
   */
  interface ListItem

  /**
   * labelRes is a string resource and iconRes a drawable, and StickerViewHolder sets both on the
   * row.
   */
  inner class TypeItem(
      val labelRes: Int,
      val iconRes: Int,
      val type: CategoryType
  ) : ListItem

  /**
   * Uses the same resources as TypeItem, but carries a StickerCategory for onCategorySelected.
   */
  inner class CategoryItem(
      val labelRes: Int,
      val iconRes: Int,
      val category: StickerCategory
  ) : ListItem

  override fun getItemCount() = items.size

  /**
   * viewType is ignored, since every row uses one layout. Children are checked in the order
   * contentHolder, image, label, so if only label is absent the exception names R.id.label. The
   * root must be an AutoRotateLayout for the cast to succeed.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view =
        LayoutInflater.from(parent.context).inflate(R.layout.imgly_list_item_tool, parent, false)

    // Id of the first required child that could not be found
    var missingId = R.id.contentHolder
    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.contentHolder) != null) {
      missingId = R.id.image
      val image = ViewBindings.findChildViewById<ImageSourceView>(view, R.id.image)
      if (image != null) {
        missingId = R.id.label
        val label = ViewBindings.findChildViewById<TextView>(view, R.id.label)
        if (label != null) {
          val binding = ItemBinding(
              view as AutoRotateLayout,
              image,
              label
          )

          return StickerViewHolder(binding)
        }
      }
    }

    throw NullPointerException(
        "Missing required view with ID: " + view.resources.getResourceName(missingId)
    )
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The cast holds because onCreateViewHolder only returns StickerViewHolder.
    val viewHolder = holder as StickerViewHolder
    val item = items[position]

    // Each branch picks its bind overload from the smart-cast item type.
    when (item) {
      is TypeItem -> {
        viewHolder.bind(item, listener)
      }
      is CategoryItem -> {
        viewHolder.bind(item, listener)
      }
    }
  }

  /**
   * Clears before adding, so attaching again rebuilds the list instead of appending duplicates.
   * Type 1 yields 12 rows and type 2 yields 8.
   */
  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    // 1: sticker categories, 2: emoji categories
    when (stickersType) {
      1 -> {
        items.clear()

        items.add(CategoryItem(R.string.exit_stickers, R.drawable.ic_arrow_back, StickerCategory.EXIT))
        items.add(CategoryItem(R.string.category_hats, R.drawable.cap1, StickerCategory.HATS))
        items.add(CategoryItem(R.string.category_smoke, R.drawable.smoke2, StickerCategory.SMOKES))
        items.add(CategoryItem(R.string.category_glasses, R.drawable.glasses_menu, StickerCategory.GLASSES))
        items.add(CategoryItem(R.string.label_emoji, R.drawable.emoji1, StickerCategory.EMOJI))
        items.add(CategoryItem(R.string.category_mlg, R.drawable.reward398, StickerCategory.MLG))
        items.add(CategoryItem(R.string.category_text, R.drawable.text1, StickerCategory.TEXT))
        items.add(CategoryItem(R.string.category_bandannas, R.drawable.reward72, StickerCategory.BANDANNAS))
        items.add(CategoryItem(R.string.category_chains, R.drawable.extra4, StickerCategory.CHAINS))
        items.add(CategoryItem(R.string.category_money, R.drawable.reward45, StickerCategory.MONEY))
        items.add(CategoryItem(R.string.category_reactions, R.drawable.reward117, StickerCategory.REACTIONS))
        items.add(CategoryItem(R.string.category_extra, R.drawable.reward707, StickerCategory.EXTRA))
      }
      2 -> {
        items.clear()

        items.add(TypeItem(R.string.exit_stickers, R.drawable.ic_arrow_back, CategoryType.EXIT))
        items.add(TypeItem(R.string.category_smileys, R.drawable.emoji1, CategoryType.SMILEYS))
        items.add(TypeItem(R.string.category_lifestyle, R.drawable.reward2322, CategoryType.LIFESTYLE))
        items.add(TypeItem(R.string.category_food, R.drawable.reward2275, CategoryType.FOOD))
        items.add(TypeItem(R.string.category_places, R.drawable.emoji179, CategoryType.PLACE))
        items.add(TypeItem(R.string.category_animal, R.drawable.reward2235, CategoryType.ANIMAL))
        items.add(TypeItem(R.string.category_symbol, R.drawable.reward2475, CategoryType.SYMBOL))
        items.add(TypeItem(R.string.category_flag, R.drawable.reward1418, CategoryType.FLAG))
      }
    }
  }

}
