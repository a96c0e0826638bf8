/*
 * Shows a full-height bottom sheet holding a four-column grid of thumbnails, where each row pairs
 * a drawable with a pack file name at the same index. setupDialog builds the view, sizes and
 * expands the sheet, then attaches a FilterAdapter. The adapter loads thumbnails through Glide and
 * passes each row click to ItemClickListener2 along with the fragment, adapter and holder. onPause
 * and onResume share scrollPosition, so the grid comes back at the first visible row after a
 * resume. Both depend on emojiList, which stays null until setupDialog has got past its attachment
 * check.
 */
package app.sticker2

import android.annotation.SuppressLint
import android.app.Dialog
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import thug.life.photo.sticker.maker.R

class EmojiBottomSheetFragment2() : StickerBottomSheet() {

    /**
     * First visible adapter position, saved in onPause and restored in onResume; it starts at 0,
     * so the first resume keeps the grid at the top.
     */
    var scrollPosition: Int = 0
    /**
     * While this is null, because setupDialog has not run or returned early, the pause and resume
     * hooks do nothing.
     */
    var emojiList: RecyclerView? = null
    /**
     * Nullable receiver for a selected pack path, so code that uses it must handle the case where
     * no listener has been set.
     */
    var listener: FilterListener? = null

    override fun onPause() {
        super.onPause()

        if (emojiList != null && emojiList!!.layoutManager != null) {
            // The cast holds because setupDialog always installs a GridLayoutManager; any other
            // manager type would throw here.
            val layoutManager = emojiList!!.layoutManager as GridLayoutManager
            // Stores the row index rather than a pixel offset, so a partly scrolled row snaps to
            // its start when restored.
            scrollPosition = layoutManager.findFirstVisibleItemPosition()
        }
    }

    override fun onResume() {
        super.onResume()

        if (emojiList != null && emojiList!!.layoutManager != null) {
            // Runs on every resume, so coming back from another screen returns the grid to the
            // position saved in onPause.
            emojiList!!.layoutManager!!.scrollToPosition(scrollPosition)
        }
    }

    /**
     * Inner so that rows can reach the enclosing fragment for Glide and for the click listener.
     */
    inner class FilterAdapter :
        RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

        /**
         * Parallel to packFileNames. Index 0 is the remove-filter icon, and indexes 1 to 82 follow
         * packs 1 to 8, with ten each except pack 8, which has twelve: 83 entries in all.
         */
        var thumbDrawables: IntArray = intArrayOf(
            R.drawable.ic_remove_filter,
            R.drawable.thumb_pack_1_1,
            R.drawable.thumb_pack_1_2,
            R.drawable.thumb_pack_1_3,
            R.drawable.thumb_pack_1_4,
            R.drawable.thumb_pack_1_5,
            R.drawable.thumb_pack_1_6,
            R.drawable.thumb_pack_1_7,
            R.drawable.thumb_pack_1_8,
            R.drawable.thumb_pack_1_9,
            R.drawable.thumb_pack_1_10,
            R.drawable.thumb_pack_2_1,
            R.drawable.thumb_pack_2_2,
            R.drawable.thumb_pack_2_3,
            R.drawable.thumb_pack_2_4,
            R.drawable.thumb_pack_2_5,
            R.drawable.thumb_pack_2_6,
            R.drawable.thumb_pack_2_7,
            R.drawable.thumb_pack_2_8,
            R.drawable.thumb_pack_2_9,
            R.drawable.thumb_pack_2_10,
            R.drawable.thumb_pack_3_1,
            R.drawable.thumb_pack_3_2,
            R.drawable.thumb_pack_3_3,
            R.drawable.thumb_pack_3_4,
            R.drawable.thumb_pack_3_5,
            R.drawable.thumb_pack_3_6,
            R.drawable.thumb_pack_3_7,
            R.drawable.thumb_pack_3_8,
            R.drawable.thumb_pack_3_9,
            R.drawable.thumb_pack_3_10,
            R.drawable.thumb_pack_4_1,
            R.drawable.thumb_pack_4_2,
            R.drawable.thumb_pack_4_3,
            R.drawable.thumb_pack_4_4,
            R.drawable.thumb_pack_4_5,
            R.drawable.thumb_pack_4_6,
            R.drawable.thumb_pack_4_7,
            R.drawable.thumb_pack_4_8,
            R.drawable.thumb_pack_4_9,
            R.drawable.thumb_pack_4_10,
            R.drawable.thumb_pack_5_1,
            R.drawable.thumb_pack_5_2,
            R.drawable.thumb_pack_5_3,
            R.drawable.thumb_pack_5_4,
            R.drawable.thumb_pack_5_5,
            R.drawable.thumb_pack_5_6,
            R.drawable.thumb_pack_5_7,
            R.drawable.thumb_pack_5_8,
            R.drawable.thumb_pack_5_9,
            R.drawable.thumb_pack_5_10,
            R.drawable.thumb_pack_6_1,
            R.drawable.thumb_pack_6_2,
            R.drawable.thumb_pack_6_3,
            R.drawable.thumb_pack_6_4,
            R.drawable.thumb_pack_6_5,
            R.drawable.thumb_pack_6_6,
            R.drawable.thumb_pack_6_7,
            R.drawable.thumb_pack_6_8,
            R.drawable.thumb_pack_6_9,
            R.drawable.thumb_pack_6_10,
            R.drawable.thumb_pack_7_1,
            R.drawable.thumb_pack_7_2,
            R.drawable.thumb_pack_7_3,
            R.drawable.thumb_pack_7_4,
            R.drawable.thumb_pack_7_5,
            R.drawable.thumb_pack_7_6,
            R.drawable.thumb_pack_7_7,
            R.drawable.thumb_pack_7_8,
            R.drawable.thumb_pack_7_9,
            R.drawable.thumb_pack_7_10,
            R.drawable.thumb_pack_8_1,
            R.drawable.thumb_pack_8_2,
            R.drawable.thumb_pack_8_3,
            R.drawable.thumb_pack_8_4,
            R.drawable.thumb_pack_8_5,
            R.drawable.thumb_pack_8_6,
            R.drawable.thumb_pack_8_7,
            R.drawable.thumb_pack_8_8,
            R.drawable.thumb_pack_8_9,
            R.drawable.thumb_pack_8_10,
            R.drawable.thumb_pack_8_11,
            R.drawable.thumb_pack_8_12
        )

        /**
         * Name for the thumbnail at the same index, with null at index 0 next to the remove-filter
         * icon. Its size drives getItemCount, so a name added without a matching drawable makes
         * onBindViewHolder read past thumbDrawables and throw.
         */
        var packFileNames: Array<String?> = arrayOf(
            null,
            "pack1_1.acv",
            "pack1_2.acv",
            "pack1_3.acv",
            "pack1_4.acv",
            "pack1_5.acv",
            "pack1_6.acv",
            "pack1_7.acv",
            "pack1_8.acv",
            "pack1_9.acv",
            "pack1_10.acv",
            "pack2_1.acv",
            "pack2_2.acv",
            "pack2_3.acv",
            "pack2_4.acv",
            "pack2_5.acv",
            "pack2_6.acv",
            "pack2_7.acv",
            "pack2_8.acv",
            "pack2_9.acv",
            "pack2_10.acv",
            "pack3_1.acv",
            "pack3_2.acv",
            "pack3_3.acv",
            "pack3_4.acv",
            "pack3_5.acv",
            "pack3_6.acv",
            "pack3_7.acv",
            "pack3_8.acv",
            "pack3_9.acv",
            "pack3_10.acv",
            "pack4_1.acv",
            "pack4_2.acv",
            "pack4_3.acv",
            "pack4_4.acv",
            "pack4_5.acv",
            "pack4_6.acv",
            "pack4_7.acv",
            "pack4_8.acv",
            "pack4_9.acv",
            "pack4_10.acv",
            "pack5_1.acv",
            "pack5_2.acv",
            "pack5_3.acv",
            "pack5_4.acv",
            "pack5_5.acv",
            "pack5_6.acv",
            "pack5_7.acv",
            "pack5_8.acv",
            "pack5_9.acv",
            "pack5_10.acv",
            "pack6_1.acv",
            "pack6_2.acv",
            "pack6_3.acv",
            "pack6_4.acv",
            "pack6_5.acv",
            "pack6_6.acv",
            "pack6_7.acv",
            "pack6_8.acv",
            "pack6_9.acv",
            "pack6_10.acv",
            "pack7_1.acv",
            "pack7_2.acv",
            "pack7_3.acv",
            "pack7_4.acv",
            "pack7_5.acv",
            "pack7_6.acv",
            "pack7_7.acv",
            "pack7_8.acv",
            "pack7_9.acv",
            "pack7_10.acv",
            "pack8_1.acv",
            "pack8_2.acv",
            "pack8_3.acv",
            "pack8_4.acv",
            "pack8_5.acv",
            "pack8_6.acv",
            "pack8_7.acv",
            "pack8_8.acv",
            "pack8_9.acv",
            "pack8_10.acv",
            "pack8_11.acv",
            "pack8_12.acv"
        )

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): FilterViewHolder { // inflate the row layout from xml when needed
            // The parent is passed so the row's xml layout params apply, but attachToRoot is false
            // because the RecyclerView adds the row itself.
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_filter, parent, false)
            return FilterViewHolder(v)
        }

        override fun onBindViewHolder(
            holder: FilterViewHolder, position: Int
        ) { // Set the data to the views here
            // Binding Glide to the fragment ties the load to the fragment's lifecycle; dontAnimate
            // shows each thumbnail at once instead of fading it into a recycled row.
            Glide.with(this@EmojiBottomSheetFragment2)
                .load(thumbDrawables[position]).dontAnimate().into(holder.thumbView)
        }

        override fun getItemCount(): Int {
            // Eighty-three rows, counted from the name array rather than the drawables, so both
            // arrays must keep the same length.
            return packFileNames.size
        }

        inner class FilterViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) { // init the item view's
            // click
            var thumbView: ImageView = itemView.findViewById<View>(R.id.imgFilter) as ImageView

            init {

                // set item click listener
                itemView.setOnClickListener(ItemClickListener2(this@EmojiBottomSheetFragment2,this@FilterAdapter,this))
            }
        }
    }

    /**
     * RestrictedApi is suppressed because DialogFragment marks setupDialog as restricted to its
     * library group.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // Inflated with no parent; setContentView places it in the bottom sheet container, and the
        // later casts of contentView.parent rely on that.
        val contentView: View = View.inflate(context, R.layout.fragment_bottom_sticker_emoji_dialog, null)
        dialog.setContentView(contentView)

        // Checked after the content is set, so a detached fragment still shows the layout but
        // never gets a list manager or an adapter.
        if (activity == null || !isAdded) {
            return;
        }
        val temp = DisplayMetrics()
        val window = activity!!.windowManager

        // Full display height in pixels; for example, a 2340-pixel display makes the sheet
        // container 2340 pixels tall.
        window.defaultDisplay.getMetrics(temp)
        val deviceHeight = temp.heightPixels

        (contentView.parent as View).layoutParams.height = deviceHeight

        // The dialog must be a BottomSheetDialog or this cast throws; design_bottom_sheet is the
        // Material container that BottomSheetBehavior controls.
        val bottomSheet =
            (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            // Setting the state to expanded and the peek height to the full display makes the
            // sheet open fully, with no partly collapsed stop.
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            BottomSheetBehavior.from(bottomSheet).peekHeight = deviceHeight
        }

        (contentView.parent as View).setBackgroundColor(resources.getColor(android.R.color.transparent))

        emojiList = contentView.findViewById(R.id.rvEmoji)
        // Four columns, so the 83 items fill 20 full rows plus a 21st row with three cells.
        val layoutManager = GridLayoutManager(activity, 4)
        emojiList!!.layoutManager = layoutManager
        val adapter = FilterAdapter()
        emojiList!!.adapter = adapter
    }

    /**
     * The path is nullable, matching the null first entry of packFileNames.
     */
    interface FilterListener {
        fun onFilterSelected(filterPath: String?)
    }
}
