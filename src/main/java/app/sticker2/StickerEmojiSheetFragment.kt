/*
 * Shows a full-screen bottom sheet of overlay thumbnails in a two-column grid. setupDialog
 * inflates the layout, sizes the sheet to the display height, expands it and attaches the adapter.
 * onPause and onResume save and restore the first visible position so the list reopens where it
 * was. Tapping a row passes the fragment, adapter and holder to AlbumItemClickListener.
 */
package app.sticker2

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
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

/**
 * Emoji placement overlay bottom sheet fragment.
 */
class StickerEmojiSheetFragment : StickerBottomSheet() {
    /**
     * Null until setupDialog runs with an activity attached; the lifecycle methods skip their work
     * while it or its layout manager is missing.
     */
    var emotionList: RecyclerView? = null
    /**
     * Set in onPause; stays 0 before the first pause.
     */
    var scrollPosition = 0
    var listener: OverlayListener? = null

    interface OverlayListener {
        fun onOverlaySelected(overlayResId: Int)
    }

    override fun onPause() {
        super.onPause()
        // The cast holds because setupDialog installs a GridLayoutManager; any other manager would
        // throw ClassCastException.
        if (emotionList?.layoutManager != null) {
            val gridLayoutManager = emotionList?.layoutManager as GridLayoutManager
            scrollPosition = gridLayoutManager.findFirstVisibleItemPosition()
        }
    }

    override fun onResume() {
        super.onResume()
        if (emotionList?.layoutManager != null) {
            // Restores the position saved in onPause; with no earlier pause it scrolls to the top.
            emotionList?.layoutManager?.scrollToPosition(scrollPosition)
        }
    }

    /**
     * Sizing and the list are set up only while attached to an activity; otherwise the dialog
     * keeps the bare inflated layout.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(requireContext(), R.layout.fragment_bottom_sticker_emoji_dialog, null)
        dialog.setContentView(contentView)

        val activity = activity
        if (activity != null && isAdded) {
            // Get the screen height.
            val metrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            val displayHeight = metrics.heightPixels

            // Set the height of the dialog to be the screen height.
            val params = (contentView.parent as View).layoutParams
            // The parent is the sheet container, so this makes the sheet as tall as the display.
            params.height = displayHeight

            // Expand the bottom sheet and set its peek height to the screen height.
            val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                // Expanded state plus a peek height equal to the display height keeps the sheet
                // fully open even when collapsed.
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                BottomSheetBehavior.from(bottomSheet).peekHeight = displayHeight
            }

            (contentView.parent as View).setBackgroundColor(resources.getColor(android.R.color.transparent))

            emotionList = contentView.findViewById(R.id.rvEmoji)
            val gridLayoutManager = GridLayoutManager(activity, 2)
            emotionList?.layoutManager = gridLayoutManager
            emotionList?.adapter = EmojiOverlayAdapter()
        }
    }

    /**
     * Both arrays hold 20 entries: index 0 is the "none" choice, followed by overlay1 to
     * overlay19.
     */
    inner class EmojiOverlayAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Must stay index-aligned with OVERLAY_ARRAY and at least as long, because that array's
         * size sets the item count.
         */
        val OVERLAY_ARRAY_THUMBS = intArrayOf(
            R.drawable.none_text,
            R.drawable.overlay1, R.drawable.overlay2, R.drawable.overlay3,
            R.drawable.overlay4, R.drawable.overlay5, R.drawable.overlay6,
            R.drawable.overlay7, R.drawable.overlay8, R.drawable.overlay9,
            R.drawable.overlay10, R.drawable.overlay11, R.drawable.overlay12,
            R.drawable.overlay13, R.drawable.overlay14, R.drawable.overlay15,
            R.drawable.overlay16, R.drawable.overlay17, R.drawable.overlay18,
            R.drawable.overlay19
        )
        val OVERLAY_ARRAY: IntArray = intArrayOf(
            R.drawable.none,
            R.drawable.overlay1, R.drawable.overlay2, R.drawable.overlay3,
            R.drawable.overlay4, R.drawable.overlay5, R.drawable.overlay6,
            R.drawable.overlay7, R.drawable.overlay8, R.drawable.overlay9,
            R.drawable.overlay10, R.drawable.overlay11, R.drawable.overlay12,
            R.drawable.overlay13, R.drawable.overlay14, R.drawable.overlay15,
            R.drawable.overlay16, R.drawable.overlay17, R.drawable.overlay18,
            R.drawable.overlay19
        )

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as OverlayViewHolder2
            // Glide is tied to the fragment's lifecycle, and dontAnimate shows each thumbnail
            // without a fade.
            Glide.with(this@StickerEmojiSheetFragment)
                .load(OVERLAY_ARRAY_THUMBS[position])
                .dontAnimate()
                .into(vh.overlayImage)
            // White shows through any transparent parts of the thumbnail.
            vh.overlayImage.setBackgroundColor(Color.WHITE)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_overlay, parent, false)
            return OverlayViewHolder2(itemView)
        }

        override fun getItemCount(): Int {
            return OVERLAY_ARRAY.size
        }

        inner class OverlayViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var overlayImage: ImageView = itemView.findViewById(R.id.imgOverlay)


            /**
             * The listener is set once when the holder is created, not on each bind.
             */
            init {
                itemView.setOnClickListener(
                    AlbumItemClickListener(
                        this@StickerEmojiSheetFragment,
                        this@EmojiOverlayAdapter, this
                    )
                )
            }
        }
    }
}
