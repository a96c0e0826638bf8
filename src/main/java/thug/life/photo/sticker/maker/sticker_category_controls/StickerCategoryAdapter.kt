/*
 * Supplies the sticker category strip: a RecyclerView adapter whose rows each show a label and an
 * icon, and which reports a StickerCategoryType when a row is tapped. The row list is built from
 * string and drawable resources in onAttachedToRecyclerView, using the RecyclerView's context, so
 * it stays empty until the adapter is attached. onCreateViewHolder inflates a row and
 * onBindViewHolder fills it from the list. Each ViewHolder's click listener looks up the same list
 * by its layout position and passes that entry's type to the OnItemSelected callback given in the
 * constructor.
 */
package thug.life.photo.sticker.maker.sticker_category_controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import thug.life.photo.sticker.maker.R;

class StickerCategoryAdapter(mOnItemSelected: OnItemSelected) : RecyclerView.Adapter<StickerCategoryAdapter.ViewHolder>() {
    /**
     * Callback supplied by the host, which receives the type of whichever row was tapped, EXIT
     * included.
     */
    interface OnItemSelected {
        fun onCategorySelected(category: StickerCategoryType)
    }

    /**
     * Rows in display order; the list index equals the adapter position, which both binding and
     * the click handler rely on.
     */
    private val mCategoryList: MutableList<CategoryModel> = ArrayList()
    private val mOnItemSelected: OnItemSelected
    /**
     * Captured on attach so that resource strings can be looked up, and null before the first
     * attach.
     */
    private var context: Context? = null
    override fun getItemCount(): Int {
        return mCategoryList.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
        // Clearing first stops a repeated attach from appending a second copy of all eleven rows.
        mCategoryList.clear()
        // EXIT is added first, so it sits at position 0, ahead of the ten sticker categories.
        mCategoryList.add(
            CategoryModel(
                context!!.getString(R.string.exit_stickers),
                R.drawable.ic_arrow_back,
                StickerCategoryType.EXIT
            )
        )
        mCategoryList.add(
            CategoryModel(
                context!!.getString(R.string.category_hats),
                R.drawable.cap1, StickerCategoryType.HATS
            )
        )
        mCategoryList.add(
            CategoryModel(
                context!!.getString(R.string.category_smoke),
                R.drawable.smoke2,
                StickerCategoryType.SMOKES
            )
        )
        mCategoryList.add(
            CategoryModel(
                context!!.getString(R.string.category_glasses),
                R.drawable.glasses4,
                StickerCategoryType.GLASSES
            )
        )

        mCategoryList.add(
            CategoryModel(
                context!!.getString(R.string.category_mlg), R.drawable.reward398,
                StickerCategoryType.MLG
            )
        )
        mCategoryList.add(
            CategoryModel(
                context!!.getString(R.string.category_text),
                R.drawable.text1,
                StickerCategoryType.TEXT
            )
        )
        mCategoryList.add(
            CategoryModel(
                context!!.getString(R.string.category_bandannas),
                R.drawable.reward72,
                StickerCategoryType.BANDANNAS
            )
        )
        mCategoryList.add(
            CategoryModel(
                context!!.getString(R.string.category_chains),
                R.drawable.extra4,
                StickerCategoryType.CHAINS
            )
        )
        mCategoryList.add(
            CategoryModel(
                context!!.getString(R.string.category_money),
                R.drawable.reward45,
                StickerCategoryType.MONEY
            )
        )
        mCategoryList.add(
            CategoryModel(
                context!!.getString(R.string.category_reactions),
                R.drawable.reward117,
                StickerCategoryType.REACTIONS
            )
        )
        mCategoryList.add(
            CategoryModel(
                context!!.getString(R.string.category_extra),
                R.drawable.reward707,
                StickerCategoryType.EXTRA
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = mCategoryList[position]
        holder.txtCategory.text = category.mCategoryName
        holder.imgCategoryIcon.setImageResource(category.mCategoryIcon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.sticker_category_tools, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imgCategoryIcon: ImageView
        var txtCategory: TextView

        init {
            imgCategoryIcon = itemView.findViewById(R.id.imgCategoryIcon)
            txtCategory = itemView.findViewById(R.id.txtCategory)
            itemView.setOnClickListener {
                // layoutPosition indexes mCategoryList, so tapping the second row (position 1)
                // reports HATS.
                mOnItemSelected.onCategorySelected(mCategoryList[layoutPosition].mCategoryType)
            }
        }
    }

    /**
     * Holds one row's label text, its drawable resource id and the category type reported on
     * click.
     */
    inner class CategoryModel(
        val mCategoryName: String,
        val mCategoryIcon: Int,
        val mCategoryType: StickerCategoryType
    )

    /**
     * Stores the constructor's callback in the field that every ViewHolder's click listener reads.
     */
    init {
        this.mOnItemSelected = mOnItemSelected
    }
}
