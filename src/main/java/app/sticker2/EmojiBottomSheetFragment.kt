/*
 * Shows a bottom sheet with a three-column grid of background thumbnails. setupDialog inflates the
 * content and stretches the sheet to the full display height. It then expands the sheet and
 * installs the grid layout manager and a fresh adapter. onPause records the first visible grid
 * position and onResume scrolls back to it, so the grid keeps its place across pauses. Each cell's
 * taps go to a HolderClickListener built with this fragment, the adapter and the holder.
 */
package app.sticker2

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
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

class EmojiBottomSheetFragment : StickerBottomSheet() {

    /**
     * Kept for the host to set; this class never calls it itself.
     */
    var listener: BackgroundListener? = null

    /**
     * Null until setupDialog gets past its early return. onPause and onResume check for that
     * before touching the list.
     */
    var emojiRecycler: RecyclerView? = null
    /**
     * Starts at 0, so a resume before any pause scrolls to the first item.
     */
    var scrollPosition = 0

    interface BackgroundListener {
        fun onBackgroundSelected(backgroundResId: Int)
    }

    override fun onPause() {
        super.onPause()
        if (emojiRecycler != null && emojiRecycler!!.getLayoutManager() != null) {
            // findFirstVisibleItemPosition comes from the linear layout manager that
            // GridLayoutManager extends, so the plain LayoutManager type has to be cast.
            val layoutManager = emojiRecycler!!.getLayoutManager() as GridLayoutManager?
            scrollPosition = layoutManager!!.findFirstVisibleItemPosition()
        }
    }

    override fun onResume() {
        super.onResume()
        if (emojiRecycler != null && emojiRecycler!!.getLayoutManager() != null) {
            val layoutManager: RecyclerView.LayoutManager = emojiRecycler!!.getLayoutManager()!!
            // Scrolls without animation just far enough to bring the saved item back into view.
            layoutManager.scrollToPosition(scrollPosition)
        }
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        // Base dialog setup runs first, then the content view set below replaces whatever content
        // the dialog had.
        super.setupDialog(dialog, style)

        @SuppressLint("RestrictedApi") val contentView =
            View.inflate(context, R.layout.fragment_bottom_sticker_emoji_dialog, null)
        // The content is attached before the activity check. After an early return the sheet still
        // shows this layout, but with no grid adapter.
        dialog.setContentView(contentView)

        val activity: Activity? = getActivity()
        // If the fragment has no activity or is no longer added, sizing and list setup are
        // skipped.
        if (activity == null || !isAdded) {
            return
        }

        // The full display height in pixels becomes the height of the sheet's container. For
        // example, a 2340 px display gives a 2340 px sheet.
        val displayMetrics = DisplayMetrics()
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics)
        val layoutParams = (contentView.parent as View).getLayoutParams()
        layoutParams.height = displayMetrics.heightPixels

        // The cast requires the dialog to be a BottomSheetDialog. design_bottom_sheet is the
        // container that carries the sheet's behavior.
        val bottomSheetInternal =
            (dialog as BottomSheetDialog).findViewById<FrameLayout?>(R.id.design_bottom_sheet)
        if (bottomSheetInternal != null) {
            // The sheet opens expanded. Its peek height equals the display height, so even the
            // collapsed state shows the whole sheet.
            BottomSheetBehavior.from(bottomSheetInternal).setState(BottomSheetBehavior.STATE_EXPANDED)
            BottomSheetBehavior.from(bottomSheetInternal).setPeekHeight(displayMetrics.heightPixels)
        }

        (contentView.parent as View).setBackgroundColor(getResources().getColor(android.R.color.transparent))
        // Stored so the pause and resume handlers can save and restore its scroll position.
        emojiRecycler = contentView.findViewById<RecyclerView>(R.id.rvEmoji)

        // Three columns: the 21 entries fill seven rows.
        val layoutManager = GridLayoutManager(activity, 3)
        emojiRecycler!!.setLayoutManager(layoutManager)

        // A new adapter is created every time the dialog is set up.
        val adapter = EmojiAdapter()
        emojiRecycler!!.setAdapter(adapter)
    }

    inner class EmojiAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Only this array's length is read, as the item count. bindIds must hold at least as many
         * entries, because onBindViewHolder indexes it with the same positions.
         */
        var itemIds: IntArray = intArrayOf(
            R.drawable.blur_text,
            R.drawable.none,
            R.drawable.background1,
            R.drawable.background2,
            R.drawable.background3,
            R.drawable.background4,
            R.drawable.background5,
            R.drawable.background6,
            R.drawable.background7,
            R.drawable.background8,
            R.drawable.background9,
            R.drawable.background10,
            R.drawable.background11,
            R.drawable.background12,
            R.drawable.background13,
            R.drawable.background14,
            R.drawable.background15,
            R.drawable.background16,
            R.drawable.background17,
            R.drawable.background18,
            R.drawable.background19
        )

        /**
         * The drawable shown in each cell, by position. Position 0 is blur_text, position 1 is
         * none_text, and position n from 2 upward is background_(n-1).
         */
        var bindIds: IntArray = intArrayOf(
            R.drawable.blur_text,
            R.drawable.none_text,
            R.drawable.background_1,
            R.drawable.background_2,
            R.drawable.background_3,
            R.drawable.background_4,
            R.drawable.background_5,
            R.drawable.background_6,
            R.drawable.background_7,
            R.drawable.background_8,
            R.drawable.background_9,
            R.drawable.background_10,
            R.drawable.background_11,
            R.drawable.background_12,
            R.drawable.background_13,
            R.drawable.background_14,
            R.drawable.background_15,
            R.drawable.background_16,
            R.drawable.background_17,
            R.drawable.background_18,
            R.drawable.background_19
        )

        inner class EmojiViewHolder : RecyclerView.ViewHolder {
            var emojiImage: ImageView

            constructor(view: View) : super(view) {
                emojiImage = itemView.findViewById<ImageView>(R.id.imgBackground)

                // One listener per holder. What a tap does is decided inside HolderClickListener,
                // from the fragment, adapter and holder passed to it.
                view.setOnClickListener(
                    HolderClickListener(this@EmojiBottomSheetFragment, this@EmojiAdapter, this)
                )
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Safe to cast because onCreateViewHolder only creates EmojiViewHolder.
            val viewHolder = holder as EmojiViewHolder
            // Glide ties the load to this fragment's lifecycle. dontAnimate turns off the fade, so
            // a recycled cell shows its new image at once.
            Glide
                .with(this@EmojiBottomSheetFragment)
                .load(bindIds[position])
                .dontAnimate()
                .into(viewHolder.emojiImage)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.getContext())
            // The row is inflated with the parent for its layout params but is not attached;
            // RecyclerView attaches it later.
            val view = inflater.inflate(R.layout.row_background, parent, false)
            return EmojiViewHolder(view)
        }

        override fun getItemCount(): Int {
            return itemIds.size
        }
    }

    /**
     * Left empty, because all view setup happens in setupDialog.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }
}
