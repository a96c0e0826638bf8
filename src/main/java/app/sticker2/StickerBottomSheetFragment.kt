/*
 * Shows a full-height bottom sheet holding a five-column grid of stickers, with full-row
 * placeholders and native ad rows mixed in. The fragment reads its placement and sticker names
 * from arguments, asks the view model to load them, and refills the adapter in the argument order
 * when the stickers arrive. A tap either reports the sticker at once through onStickerSelected or
 * first fetches a high-resolution version, with a retry dialog if that fails. The sheet must be
 * set up in setupDialog before onDestroy runs, because teardown uses the adapter, the RecyclerView
 * and the coroutine job set there.
 */
package app.sticker2

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.DrawableAsset
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.velrelia.stickereditor.viewmodels.StickerBSViewModel
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.editor.EventObserver
import com.bumptech.glide.Glide
import items.DisposableItem
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import logging.Logger
import placeholder.PlaceholderItem
import placeholder.PlaceholderView
import thug.life.photo.sticker.maker.R
import java.util.ArrayList
import java.util.LinkedList
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.CoroutineContext

/**
 * Also acts as a coroutine scope whose context is the IO dispatcher plus a SupervisorJob. The job
 * is created in setupDialog and cancelled in onDestroy, so using the scope before setup throws for
 * the uninitialized lateinit job.
 */
class StickerBottomSheetFragment : BaseInjectFragment(), CoroutineScope {

    private lateinit var job: CompletableJob
    override val coroutineContext: CoroutineContext get() = Dispatchers.IO + job

    /**
     * Comes from the arguments and is passed back as the second value of every onStickerSelected
     * call.
     */
    private var placement: Int = 0
    /**
     * Names of the stickers to load; their order here sets the grid order.
     */
    private lateinit var stickerSourceArray: Array<String>
    private lateinit var viewModel: StickerBSViewModel
    private var recyclerView: RecyclerView? = null
    private var bannerAdContainer: FrameLayout? = null

    lateinit var adManager: GoogleAdManager
    lateinit var sharedBillingManager: SharedBillingManager
    private var noAdsProductId: String? = null

    /**
     * Suspend callback that receives the sticker name, this fragment's placement and a third int
     * value. It is always invoked from lifecycleScope, so it runs on the main thread and stops
     * when the fragment's lifecycle is destroyed. If it is null, a selection does nothing.
     */
    var onStickerSelected: (suspend (String, Int, Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This throws only when there is no arguments bundle at all. If the bundle lacks the key,
        // getInt returns 0 and no exception is thrown.
        placement = arguments?.getInt(PLACEMENT_KEY) ?: throw IllegalArgumentException(PLACEMENT_KEY)
        stickerSourceArray = arguments?.getStringArray(STICKERS_KEY) ?: throw IllegalArgumentException(STICKERS_KEY)
        viewModel = ViewModelProvider(this).get(StickerBSViewModel::class.java)
    }

    /**
     * Releases the ad and item resources held by the adapter before cancelling the job. The
     * adapter is read through the RecyclerView with !!, so this needs setupDialog to have attached
     * it.
     */
    override fun onDestroy() {
        // Destroy all loaded native ads
        val adapter = recyclerView!!.adapter!! as StickerAdapter
        for (nativeAd in adapter.nativeAds) {
            nativeAd.destroy()
        }
        adapter.nativeAds.clear()
        // Release the remaining disposable items
        val adapter2 = recyclerView!!.adapter!! as StickerAdapter
        for (item in adapter2.items) {
            if (item is DisposableItem) {
                item.dispose()
            }
        }
        // Cancels any coroutines launched in this fragment's own scope. lifecycleScope work is
        // cancelled separately by the lifecycle.
        job.cancel()
        super.onDestroy()
    }

    companion object Factory {
        private const val PLACEMENT_KEY = "PLACEMENT_KEY"
        private const val STICKERS_KEY = "STICKERS_KEY"
        private const val LOAD_RESOURCE = 1

        /**
         * Creates the fragment with both arguments that onCreate needs, so onCreate does not
         * throw.
         */
        fun newInstance(stickersArray: Array<String>, placement: Int): StickerBottomSheetFragment {
            return StickerBottomSheetFragment().apply {
                arguments = bundleOf(PLACEMENT_KEY to placement, STICKERS_KEY to stickersArray)
            }
        }

        @JvmStatic
        private fun notifyStickerSelected(fragment: StickerBottomSheetFragment, stickerSource: String, placement: Int) {
            fragment.lifecycleScope.launch {
                fragment.onStickerSelected?.invoke(stickerSource, fragment.placement, placement)
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.fragment_bottom_sticker_emoji_dialog, null)
        dialog.setContentView(contentView)

        if (activity == null || !isAdded) return
        job = SupervisorJob()

        noAdsProductId = getString(R.string.no_ads_product_id)

        // Turns on the host activity's loading indicator, but only if the activity implements
        // LoadingStateListener. The stickersStateLive observer turns it off again.
        activity.let {
            return@let if (it is LoadingStateListener)
                it.setLoadingState(true, R.string.message_stickers_loading)
            else
                null
        }

        // The sheet's parent view, its peek height and its height are all set to the screen
        // height, so the sheet opens covering the full display rather than partly collapsed.
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val layoutParams = (contentView.parent as View).layoutParams

        layoutParams.height = displayMetrics.heightPixels

        val bottomSheet = (dialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet) as FrameLayout?
        if (bottomSheet != null) {
            val bottomSheetBehaviour: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
            // 3 is the library's expanded-state constant.
            bottomSheetBehaviour.setState(3)
            bottomSheetBehaviour.setPeekHeight(displayMetrics.heightPixels)
        }
        (contentView.parent as View).setBackgroundColor(resources.getColor(android.R.color.transparent))

        bannerAdContainer = contentView.findViewById(R.id.bannerAdContainer)

        val mRecyclerView = contentView.findViewById(R.id.rvEmoji) as RecyclerView

        recyclerView = mRecyclerView
        // Fails early if the ad manager has not been injected
        adManager

        // Converts dp to px: densityDpi / 160 is the scale factor. For example, at 480 dpi, 25 dp
        // gives 75 px of bottom padding under the grid.
        val d: Float = this.resources.displayMetrics.densityDpi.toFloat() / 160L
        mRecyclerView.setPadding(0, 0, 0, (25f * d).toInt())

        // Selections pushed by the view model are forwarded with the LOAD_RESOURCE value.
        viewModel.stickerEvents.observe(
            this,
            EventObserver {
                notifyStickerSelected(this, it, LOAD_RESOURCE)
            }
        )

        // The loaded stickers fill the grid in the sheet's order, then the loading indicator goes.
        viewModel.stickersStateLive.observe(this, EventObserver { stickers ->
            adapter.items.clear()
            // Stickers whose names are not in stickerSourceArray get index -1 and so sort before
            // all the listed ones. setLoading(false) then removes ads and inserts placeholders
            // before the grid is redrawn.
            adapter.items.addAll(stickers.sortedBy { stickerSourceArray.indexOf(it.resourceName) })
            adapter.setLoading(false)
            adapter.scheduleUpdate()
            (activity as? LoadingStateListener)?.setLoadingState(false, R.string.message_stickers_loading)
        })

        // Starts the load before the adapter is attached. Results arrive later through the
        // observer above.
        viewModel.loadStickers(stickerSourceArray)

        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.adapter = adapter
        // The span count is 5. Placeholders and native ads take a whole row, and stickers take one
        // cell each.
        mRecyclerView.layoutManager = SafeGridLayoutManager(activity).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Placeholders and native ads span the full row
                    return try {
                        // getItemViewType throws for an unknown item type. The catch below treats
                        // such a position as a single cell instead of failing layout.
                        if (adapter.getItemViewType(position) == adapter.placeholderViewType || adapter.getItemViewType(position) == adapter.nativeAdViewType)
                            5
                        else
                            1
                    } catch (ex: Exception) {
                        Logger.logException(ex)
                        1
                    }
                }
            }
        }
        val unlockCreditText = getString(R.string.reward_buy_unlock_fifty_credit_no_format)
        // runBlocking keeps setupDialog from returning until the billing product query finishes on
        // the IO dispatcher.
        runBlocking {
            val productId = getString(R.string.fifty_sticker_unlock_product_id)
            val rewardText = getString(R.string.reward_buy_unlock_fifty_credit)
            withContext(Dispatchers.IO) {
                sharedBillingManager.queryProduct(productId, rewardText)
            }
        }
    }

    // Save the scroll position of the RecyclerView, so that we can scroll back to it afterwards
    private var savedScrollPosition = 0
    /**
     * Stores the first visible grid position so that onResume can scroll back to it.
     */
    override fun onPause() {
        recyclerView?.let {
            savedScrollPosition = (it.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
        }
        super.onPause()
    }

    override fun onResume() {
        recyclerView?.let {
            // Before the first pause, savedScrollPosition is 0, so this scrolls to the top.
            it.layoutManager!!.scrollToPosition(savedScrollPosition)
        }
        super.onResume()
    }

    /**
     * A five-column grid layout manager. If the adapter's data changes while a layout pass is
     * running, the resulting IndexOutOfBoundsException is logged instead of thrown.
     */
    internal inner class SafeGridLayoutManager(context: Context?) : GridLayoutManager(context, 5) {
        override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                // Log the inconsistency and go on instead of crashing
                Logger.logException(e)
            }
        }
    }

    /**
     * Holds a mixed list of StickerResource, NativeAd and PlaceholderItem entries. Each entry maps
     * to view type 0, 2 or 3; any other type makes getItemViewType and onCreateViewHolder throw.
     */
    inner class StickerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The most delayed retries scheduleUpdate will make while the RecyclerView is busy.
         */
        val maxUpdateAttempts = 4
        // Native ads that are shown in the list
        val nativeAds = ArrayList<NativeAd>()
        // The data that is currently passed to the RecyclerView
        val items = LinkedList<Any>()

        val nativeAdViewType: Int = 2
        val placeholderViewType: Int = 3

        /**
         * Step between placeholder positions in setLoading. Each placeholder is followed by up to
         * 40 other items.
         */
        val placeholderInterval = 41

        /**
         * Counts delayed retries of scheduleUpdate. Nothing here resets it, so the four retries
         * are shared by all calls on this adapter.
         */
        var updateAttempts: Int = 0

        /**
         * Caches the sticker row's views: the image, a lock overlay, an offline marker and a
         * progress view.
         */
        internal inner class StickerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val stickerImage: ImageView = itemView.findViewById(R.id.imgSticker)
            val lockImage: ImageView = itemView.findViewById(R.id.imgStickerLock)
            val offlineImage: ImageView = itemView.findViewById(R.id.imgOffline)
            val progressView: View = itemView.findViewById(R.id.progress)
        }

        internal inner class NativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val adView: NativeAdView = itemView.findViewById(R.id.native_ad_view)

            /**
             * Registers each asset view with the NativeAdView, so the ads SDK knows which view
             * shows which asset when setNativeAd is called.
             */
            init {
                adView.mediaView = adView.findViewById(R.id.native_ad_media)
                adView.headlineView = adView.findViewById(R.id.native_ad_headline)
                adView.bodyView = adView.findViewById(R.id.native_ad_body)
                adView.callToActionView = adView.findViewById(R.id.native_ad_call_to_action)
                adView.iconView = adView.findViewById(R.id.native_ad_icon)
                adView.priceView = adView.findViewById(R.id.native_ad_price)
                adView.starRatingView = adView.findViewById(R.id.native_ad_stars)
                adView.storeView = adView.findViewById(R.id.native_ad_store)
                adView.advertiserView = adView.findViewById(R.id.native_ad_advertiser)

            }
        }

        /**
         * Plain holder for the PlaceholderView rows, which bind no data.
         */
        internal inner class UnknownViewHolder(view: View) : RecyclerView.ViewHolder(view)

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            val r = items[position]
            return when (r) {
                is StickerResource -> 0
                is NativeAd -> nativeAdViewType
                is PlaceholderItem -> placeholderViewType
                else -> throw IllegalArgumentException("Unknown view type at position $position")
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder =
            when (i) {
            0 -> StickerViewHolder(LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.row_sticker, viewGroup, false))
            nativeAdViewType -> NativeAdViewHolder(LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.native_ad_unified_cardview, viewGroup, false))
            placeholderViewType -> UnknownViewHolder(
                PlaceholderView(context)
            )
            else -> throw IllegalArgumentException("Unknown view type $i")
        }

        /**
         * Binds stickers and native ads. Placeholder rows fall through both branches and bind
         * nothing.
         */
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
            val viewType = getItemViewType(i)
            if (viewType == 0) {
                // Returns early once the fragment is detached, because the code below needs the
                // fragment's context through context!!.
                if (activity == null || !isAdded) return
                val holder = viewHolder as StickerViewHolder
                val stickerItem = if (items[i] is StickerResource) {
                    items[i] as StickerResource
                } else {
                    Logger.log("ClassCastException: Position: $i, Holder Type: ${viewHolder.javaClass}")
                    Logger.logException(Exception("ClassCastException: recyclerViewItems[position] cannot be cast to StickerResource"))
                    return
                }
                val stickerImage = holder.stickerImage
                val lockImage = holder.lockImage
                val offlineImage = holder.offlineImage
                val progressBar = holder.progressView

                val stickerResourceName = stickerItem.resourceName
                val drawableAsset: DrawableAsset? = stickerItem.drawableAsset

                val loadingHost = activity as? LoadingStateListener

                Logger.logEvent("StickerAddedToRecyclerView", stickerResourceName)

                // Empty or Error shows the offline marker only for remote assets (remote == 1).
                // Loading shows the spinner, and Content hides both. The status is set by
                // downloadSticker.
                if (stickerItem.status == ViewState.Empty || stickerItem.status == ViewState.Error) {
                    offlineImage.visibility = if (stickerItem.drawableAsset?.remote == 1 && stickerItem.status != ViewState.Content)
                        View.VISIBLE else View.INVISIBLE
                    progressBar.visibility = View.INVISIBLE
                } else if (stickerItem.status == ViewState.Content) {
                    offlineImage.visibility = View.INVISIBLE
                    progressBar.visibility = View.INVISIBLE
                } else if (stickerItem.status == ViewState.Loading) {
                    offlineImage.visibility = View.INVISIBLE
                    progressBar.visibility = View.VISIBLE
                }

                val imageName = StickerHost.resolve("https://assets.example/stickers/thumbnails/%s.webp").format(stickerResourceName)
                // getIdentifier returns 0 when no drawable has that name. The sticker then falls
                // back to the remote thumbnail, formed by putting the name into the template.
                val stickerResId =
                    context!!.resources.getIdentifier(stickerResourceName, "drawable", context!!.packageName)


                if (stickerResId != 0) {
                    // A bundled drawable is decoded at 50×50 with no disk cache. Returning false
                    // from both listener methods lets Glide go on to set the result or failure on
                    // the ImageView itself.
                    CoroutineScope(Dispatchers.Main).launch {
                        Glide.with(holder.stickerImage.context)
                            .load(stickerResId)
                            .apply(RequestOptions().override(50, 50))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .dontAnimate()
                            .addListener(object : RequestListener<Drawable> {
                                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                    Logger.logEvent("StickerLoadedIntoRecyclerView", stickerResourceName)
                                    return false
                                }

                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                    Logger.logException(e)
                                    return false
                                }
                            })
                            .into(stickerImage)
                    }
                } else {
                    // A remote thumbnail is loaded with automatic disk caching, so later binds can
                    // reuse the downloaded file.
                    CoroutineScope(Dispatchers.Main).launch {
                        Glide.with(holder.stickerImage.context)
                            .load(imageName)
                            .addListener(object : RequestListener<Drawable> {
                                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                    Logger.logEvent("StickerLoadedIntoRecyclerView", imageName)
                                    return false
                                }

                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                    Logger.logException(e)
                                    return false
                                }
                            })
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .dontAnimate()
                            .into(stickerImage)
                    }
                }

                // Holders are recycled, so color filters and the lock image left by an earlier
                // binding are reset before this sticker is shown.
                val clearFilters = {
                    stickerImage.colorFilter = null
                    stickerImage.background.colorFilter = null
                    lockImage.setImageResource(android.R.color.transparent)
                }
                clearFilters()

                // A sticker with no DrawableAsset is selected at once. Otherwise the
                // high-resolution version is fetched first, with low-resolution fallback allowed
                // only for remote assets.
                if (drawableAsset == null) {
                    stickerImage.setOnClickListener { view: View ->
                        notifyStickerSelected(this@StickerBottomSheetFragment, stickerResourceName, LOAD_RESOURCE)
                    }
                } else {
                    stickerImage.setOnClickListener {
                        downloadSticker(stickerItem, i, drawableAsset.remote == 1)
                    }
                }
            } else if (viewType == nativeAdViewType) {
                if (activity == null || !isAdded) return
                val backingItem = items[i]
                if (viewHolder is NativeAdViewHolder && backingItem is NativeAd) {
                    // The ad fields are filled on the lifecycle scope's main dispatcher. Optional
                    // assets that are absent are made INVISIBLE, so the card keeps its layout.
                    this@StickerBottomSheetFragment.lifecycleScope.launch {
                        val nativeAd = backingItem
                        val adView = viewHolder.adView
                        (adView.headlineView as TextView).text = nativeAd.headline
                        (adView.bodyView as TextView).text = nativeAd.body
                        (adView.callToActionView as Button).text = nativeAd.callToAction

                        val icon: NativeAd.Image? = nativeAd.icon
                        if (icon == null) {
                            (adView.iconView as View).visibility = View.INVISIBLE
                        } else {
                            (adView.iconView as ImageView).setImageDrawable(
                                icon.drawable)
                            (adView.iconView as ImageView).visibility = View.VISIBLE
                        }
                        if (nativeAd.price == null) {
                            (adView.priceView as View).visibility = View.INVISIBLE
                        } else {
                            (adView.priceView as View).visibility = View.VISIBLE
                            (adView.priceView as TextView).text = nativeAd.price
                        }
                        if (nativeAd.store == null) {
                            (adView.storeView as View).visibility = View.INVISIBLE
                        } else {
                            (adView.storeView as View).visibility = View.VISIBLE
                            (adView.storeView as TextView).text = nativeAd.store
                        }
                        if (nativeAd.starRating == null) {
                            adView.starRatingView?.visibility = View.INVISIBLE
                        } else {
                            (adView.starRatingView as RatingBar).rating =
                                (nativeAd.starRating as Double).toFloat()
                            (adView.starRatingView as View).visibility = View.VISIBLE
                        }
                        if (nativeAd.advertiser == null) {
                            (adView.advertiserView as View).visibility = View.INVISIBLE
                        } else {
                            (adView.advertiserView as TextView).text = nativeAd.advertiser
                            (adView.advertiserView as View).visibility = View.VISIBLE
                        }
                        // Called last, after every asset view is filled, so the ad is attached to
                        // the completed view.
                        adView.setNativeAd(nativeAd)
                    }
                } else {
                    Logger.log("ClassCastException: Position: $i, Holder Type: ${viewHolder.javaClass}")
                    Logger.logException(Exception("ClassCastException: holder cannot be cast to NativeAdViewHolder"))
                }
            }
        }

        /**
         * Passing true removes the placeholders. Passing false removes the native ads and inserts
         * placeholders. For example, with 100 stickers, placeholders go in at 0, 41 and 82 (giving
         * 103 items), and then i = 123 ends the loop. An empty list still gets one placeholder at
         * 0, because the loop runs while i <= size.
         */
        fun setLoading(isLoading: Boolean) {
            if (isLoading) {   // Removing all placeholders in the adapter
                items.removeAll { it is PlaceholderItem }
            } else {
                // Removing the native ads
                items.removeAll { it is NativeAd }
                // Insert a placeholder item after each placeholderInterval items
                var i = 0
                while (i <= items.size) {
                    items.add(i, PlaceholderItem())
                    i += placeholderInterval
                }
            }
        }

        /**
         * Redraws the whole list on the UI thread if the RecyclerView exists and is not in a
         * layout pass. Otherwise it retries on a new timer thread after 500 ms, up to
         * maxUpdateAttempts times, and then logs an exception.
         */
        fun scheduleUpdate() {
            if (recyclerView != null && !recyclerView!!.isComputingLayout) {
                activity?.runOnUiThread {
                    notifyDataSetChanged()
                }
            } else if (updateAttempts < maxUpdateAttempts) {
                updateAttempts++
                Timer(
                    "delay", false
                ).schedule(object : TimerTask() {
                    override fun run() {
                        scheduleUpdate()
                    }
                }, 500)
            } else {
                Logger.logException(
                    Exception("Update-RV-items: The items can't be updated, because the Recycler is computing layout")
                )
            }
        }

    }

    /**
     * Created with the fragment, so setupDialog's observers can use it before it is attached to
     * the RecyclerView.
     */
    val adapter = StickerAdapter()

    /**
     * Each call observes a new LiveData from loadHiResSticker. Every state is written to the item
     * and redraws its row. Error opens a dialog offering to retry with the same arguments, to
     * select the sticker without high resolution, or to cancel. Content selects the sticker.
     */
    private fun downloadSticker(stickerItem: StickerResource, position: Int, fallbackLowRes: Boolean) {
        viewModel.loadHiResSticker(stickerItem.resourceName, fallbackLowRes).observe(this, EventObserver { loadState ->
            stickerItem.status = loadState
            // The position is the one captured when the row was bound. The redraw picks up the new
            // status through the status branch in onBindViewHolder.
            adapter.notifyItemChanged(position)

            if (loadState == ViewState.Error) {
                val alertBuilder = AlertDialog.Builder(requireActivity())
                alertBuilder.setTitle(getString(R.string.error_download_hi_res_sticker_dialog_title))
                alertBuilder.setMessage(getString(R.string.error_download_hi_res_sticker_dialog_message))
                alertBuilder.setPositiveButton(getString(R.string.error_download_hi_res_sticker_dialog_try_again))
                { _, _ -> downloadSticker(stickerItem, position, fallbackLowRes) }
                alertBuilder.setNegativeButton(getString(R.string.error_download_hi_res_sticker_dialog_use_low_res))
                { _, _ ->
                    notifyStickerSelected(this, stickerItem.resourceName, LOAD_RESOURCE)
                }
                alertBuilder.setNeutralButton(getString(R.string.error_download_hi_res_sticker_dialog_cancel)) { dialog, _ -> dialog.cancel() }
                alertBuilder.show()
            } else if (loadState == ViewState.Content) {
                notifyStickerSelected(this, stickerItem.resourceName, 1)
            }
        })
    }

    /** Reads the stickers' lock state again (after an unlock) and refills the grid. */
    fun updateUnlockStatus() {
        // Does nothing while the fragment is not added. Otherwise the stickersStateLive observer
        // clears and refills the grid when the reload arrives.
        if (isAdded) viewModel.loadStickers(stickerSourceArray)
    }

    // The dialog state is not saved
    override fun onSaveInstanceState(outState: Bundle) {
    }

}
