/*
 * Presents a full-height bottom sheet with a two-column grid of overlay thumbnails, and on a tap
 * reports the chosen overlay's drawable id to a listener, then dismisses. setupDialog builds the
 * sheet, the grid and its adapter. The adapter keeps two index-aligned drawable arrays: it shows
 * thumbnails from one and hands out the entry at the same position from the other. The grid's
 * first visible position is saved in onPause and scrolled back to in onResume. A choice reaches
 * the caller only if setOverlayListener was called before the tap.
 */
package thug.life.photo.sticker.maker

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.g
import com.bumptech.glide.integration.recyclerview.b_2
import com.bumptech.glide.j
import com.bumptech.glide.t.f_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.a_2

import java.util.Collections

class OverlayBSFragment : EditImageBottomDialogFragment() {
    private var overlayRecyclerView: RecyclerView? = null
    private var mOverlayListener: OverlayListener? = null

    /**
     * Receives the drawable resource id from overlayOriginalList for the tapped cell.
     */
    interface OverlayListener {
        fun onOverlayClick(resId: Int)
    }

    /**
     * First visible grid position kept across pause and resume; it starts at 0, so a resume before
     * any pause scrolls to the top.
     */
    private var itemPosition = 0
    override fun onPause() {
        super.onPause()
        if (overlayRecyclerView != null) {
            if (overlayRecyclerView!!.layoutManager != null) {
                // The cast holds because setupDialog installs a GridLayoutManager; if setupDialog
                // skipped setup, the recycler view is null and the saved position stays unchanged.
                val gridLayoutManager = overlayRecyclerView!!.layoutManager as GridLayoutManager?
                itemPosition = gridLayoutManager!!.findFirstVisibleItemPosition()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (overlayRecyclerView != null) {
            if (overlayRecyclerView!!.layoutManager != null) {
                // Restores the position saved in onPause; for example, 6 puts the fourth row's
                // first cell first, since the grid has two columns.
                overlayRecyclerView!!.layoutManager!!.scrollToPosition(itemPosition)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    fun setOverlayListener(mOverlayListener: OverlayListener?) {
        this.mOverlayListener = mOverlayListener
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.fragment_bottom_sticker_emoji_dialog, null)
        dialog.setContentView(contentView)
        // Grid setup runs only while the fragment is attached to an activity; otherwise
        // overlayRecyclerView stays null, and onPause and onResume check for that.
        if (lifecycleActivity != null && isAdded) {
            val displayMetrics = DisplayMetrics()
            lifecycleActivity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            (contentView.parent as View).layoutParams.height = displayMetrics.heightPixels
            val frameLayout = (dialog as a_2).findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (frameLayout != null) {
                // Open the sheet expanded and let it cover the whole screen height
                BottomSheetBehavior.s(frameLayout).M(3)
                BottomSheetBehavior.s(frameLayout).I(displayMetrics.heightPixels)
            }
            (contentView.parent as View).setBackgroundColor(resources.getColor(android.R.color.transparent))
            overlayRecyclerView = contentView.findViewById(R.id.rvEmoji)
            val layoutManager = GridLayoutManager(lifecycleActivity, 2)
            overlayRecyclerView!!.layoutManager = layoutManager
            val emojiAdapter = OverlayAdapter()
            val sizeProvider = f_2<Any>(50, 50)
            val preloadModelProvider = emojiAdapter.OverlayPreloadModelProvider()
            // preloader is registered as a scroll listener below and takes its items from
            // OverlayPreloadModelProvider.
            val preloader = b_2<Any>(GlideApp.with(this@OverlayBSFragment), preloadModelProvider, sizeProvider, 10)
            overlayRecyclerView!!.addOnScrollListener(preloader)
            overlayRecyclerView!!.adapter = emojiAdapter
        }
    }

    private val mBottomSheetBehaviorCallback: BottomSheetBehavior.f_2 = object : BottomSheetBehavior.f_2() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // 5 is the hidden state
            if (newState == 5) {
                dismiss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    inner class OverlayAdapter : RecyclerView.Adapter<OverlayAdapter.ViewHolder>() {
        /**
         * Thumbnails shown in the grid, index-aligned with overlayOriginalList; entry 0 pairs
         * none_text with none. getItemCount counts the other array, so this one needs at least as
         * many entries.
         */
        var overlayThumbList = intArrayOf(
                R.drawable.none_text,

                R.drawable.overlay1, R.drawable.overlay2,

                R.drawable.overlay3, R.drawable.overlay4,

                R.drawable.overlay5, R.drawable.overlay6,

                R.drawable.overlay7, R.drawable.overlay8,

                R.drawable.overlay9, R.drawable.overlay10,

                R.drawable.overlay11, R.drawable.overlay12,

                R.drawable.overlay13, R.drawable.overlay14,

                R.drawable.overlay15, R.drawable.overlay16,

                R.drawable.overlay17, R.drawable.overlay18,

                R.drawable.overlay19)

        /**
         * Drawables handed to the listener and to preloading; for example, position 3 shows the
         * overlay3 thumbnail and passes R.drawable.overlay3.
         */
        var overlayOriginalList = intArrayOf(
                R.drawable.none,
                R.drawable.overlay1, R.drawable.overlay2,

                R.drawable.overlay3, R.drawable.overlay4,

                R.drawable.overlay5, R.drawable.overlay6,

                R.drawable.overlay7, R.drawable.overlay8,

                R.drawable.overlay9, R.drawable.overlay10,

                R.drawable.overlay11, R.drawable.overlay12,

                R.drawable.overlay13, R.drawable.overlay14,

                R.drawable.overlay15, R.drawable.overlay16,

                R.drawable.overlay17, R.drawable.overlay18,

                R.drawable.overlay19)

        override fun getItemCount(): Int {
            // Gives 20 cells: the none entry plus overlay1 through overlay19.
            return overlayOriginalList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                            R.layout.row_overlay,
                            parent, false)
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            GlideApp.with(this@OverlayBSFragment).load_7(overlayThumbList[position])
                    .dontAnimate().into(holder.imgOverlay)
            // Each thumbnail is drawn on a white background.
            holder.imgOverlay.setBackgroundColor(Color.WHITE)
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var imgOverlay: ImageView

            init {
                imgOverlay = itemView.findViewById(R.id.imgOverlay)
                itemView.setOnClickListener {
                    if (mOverlayListener != null) {
                        // layoutPosition is read at click time, so the drawable matches the cell's
                        // current place in the laid-out grid.
                        mOverlayListener!!.onOverlayClick(overlayOriginalList[layoutPosition])
                    }
                    // The sheet closes on every tap, whether or not a listener is set.
                    dismiss()
                }
            }
        }

        inner class OverlayPreloadModelProvider : g.a_2<Any> {
            /**
             * Returns the original drawable id at this position as a one-element list.
             */
            override fun getPreloadItems(position: Int): List<Int> {
                val `object` = overlayOriginalList[position]
                return if (`object` == null) {
                    Collections.emptyList()
                } else {
                    Collections.singletonList(`object`)
                }
            }

            override fun getPreloadRequestBuilder(item: Any): j<*> {
                // Items come from getPreloadItems, so each one is an Int drawable id.
                val stringInt = item as Int
                return GlideApp.with(this@OverlayBSFragment).load_10(stringInt).dontAnimate()
            }
        }
    }
}
