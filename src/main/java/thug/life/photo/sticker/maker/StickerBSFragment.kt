/*
 * Shows a full-height bottom sheet with a grid of sticker thumbnails for one category, mixed with
 * ad rows, and returns the chosen sticker to the host EditImageActivity through a callback.
 * setupDialog builds the adapter and the five-column grid, then calls getAllStickersByCategory.
 * That method launches a coroutine on the IO dispatcher, matches the category's sticker names
 * against database asset records, and hands the result to StickerResourceAdapter.addItems, which
 * inserts ad slots and notifies the grid. While binding, each sticker is treated as free, as a
 * locked reward or as an unlocked reward; tapping a locked one opens an unlock dialog offering
 * tokens, a purchase or a reward video. The coroutine job lives from setupDialog until onDestroy.
 */
package thug.life.photo.sticker.maker

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amplitude.api.d_2
import com.bumptech.glide.c_2
import com.bumptech.glide.integration.recyclerview.b_2
import com.bumptech.glide.j
import com.bumptech.glide.r.l.i
import com.bumptech.glide.t.f_2
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.util.Collections
import java.util.Timer
import java.util.TimerTask

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import thug.life.photo.sticker.maker.room.CurrencyTokenDatabase
import thug.life.photo.sticker.maker.room.DrawableAsset
import thug.life.photo.sticker.maker.room.DrawableAssetDatabase

/**
 * Holds the dialog's shared state: the adapter, the database, billing and ad singletons fetched in
 * setupDialog, the purchase label, and the scroll position saved across pause and resume.
 */
class StickerBSFragment : EditImageBottomDialogFragment(), CoroutineScope {


    private var sharedBillingManager: SharedBillingManager? = null
    /**
     * Assigned in setupDialog only after its early-return check, and before
     * getAllStickersByCategory calls launch, which needs it through coroutineContext.
     */
    private lateinit var job: Job

    /**
     * Every coroutine launched here runs on the IO pool as a child of job, so cancelling job in
     * onDestroy also cancels a sticker query that is still running.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    var stickerAdapter: StickerResourceAdapter? = null
    var drawableAssetDatabase: DrawableAssetDatabase? = null
    var currencyTokenDatabase: CurrencyTokenDatabase? = null

    private var adManager: GoogleAdManager? = null
    /**
     * Product id read from resources in setupDialog; once billing reports it purchased, addAds
     * inserts no ad slots at all.
     */
    private var bannerAdIAPProductId: String? = null


    /**
     * First visible grid position, saved in onPause and scrolled back to in onResume, so the grid
     * keeps its place across a pause.
     */
    private var itemPosition: Int = 0

    /* Listener used for returning a selected sticker's name back to the parent activity */
    private var mStickerListener: ((String?, Int, Int) -> Unit)? = null

    /* The recyclerView used to display thumbnails of all stickers. */
    private var stickerRecyclerView: RecyclerView? = null

    /**
     * Label for the purchase-unlock button. It starts as the unformatted text set in setupDialog,
     * and the background listing lookup replaces it with a formatted one. The unlock dialog shows
     * whichever value is current when a locked sticker is tapped.
     */
    private var purcahseUnlockButtonText = ""


    /**
     * Destroys every AdView held in the adapter's item list, then cancels job so that a category
     * query still in flight stops.
     */
    override fun onDestroy() {

        val mAdapter = stickerRecyclerView!!.adapter as StickerResourceAdapter?
        for (item in mAdapter!!.recyclerViewItems) {
            if (item is AdView) {
                item.destroy()
            }
        }

        job.cancel()
        super.onDestroy()
    }

    override fun onPause() {
        if (stickerRecyclerView != null) {
            // The grid's manager is the WrapContentGridLayoutManager set in setupDialog, so this
            // cast holds once setupDialog has run.
            val linearLayoutManager = stickerRecyclerView!!.layoutManager as GridLayoutManager?
            itemPosition = linearLayoutManager!!.findFirstVisibleItemPosition()
        }
        super.onPause()
    }

    override fun onResume() {
        if (stickerRecyclerView != null) {
            stickerRecyclerView!!.layoutManager!!.scrollToPosition(itemPosition)
        }
        super.onResume()
    }

    /**
     * The callback receives the sticker name, the adapter's placement value and a remote flag. The
     * flag is 0 for stickers without an asset record and the asset's getRemote() value otherwise.
     */
    fun setStickerListener(stickerListener: (String?, Int, Int) -> Unit) {
        mStickerListener = stickerListener
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.fragment_bottom_sticker_emoji_dialog, null)
        dialog.setContentView(contentView)
        // Returns once the content view is set if there is no host activity or the fragment is not
        // added; job and everything below then stay uninitialized.
        if (lifecycleActivity == null || !isAdded) return
        job = Job()

        adManager = GoogleAdManager(lifecycleActivity!!.applicationContext)
        bannerAdIAPProductId = resources.getString(R.string.no_ads_product_id)
        drawableAssetDatabase = DrawableAssetDatabase.getInstance(lifecycleActivity!!.applicationContext)
        currencyTokenDatabase = CurrencyTokenDatabase.getInstance(lifecycleActivity!!.applicationContext)
        sharedBillingManager = SharedBillingManager.getInstance(lifecycleActivity!!.applicationContext)
        // The sheet's parent is sized to the display height in pixels, for example 1920 on a 1080
        // by 1920 screen.
        val displayMetrics = DisplayMetrics()
        lifecycleActivity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        (contentView.parent as View).layoutParams.height = displayMetrics.heightPixels
        val bottomSheet = (dialog as com.google.android.material.bottomsheet.a_2).findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            // Expanded state, sheet as tall as the screen
            BottomSheetBehavior.s(bottomSheet).M(3)
            BottomSheetBehavior.s(bottomSheet).I(displayMetrics.heightPixels)
        }

        (contentView.parent as View).setBackgroundColor(resources.getColor(android.R.color.transparent))

        // Retrieve the RecyclerView for holding all thumbnails of all stickers
        stickerRecyclerView = contentView.findViewById(R.id.rvEmoji)
        // Adds 25dp of bottom padding, converted to pixels, under the last row of the grid.
        stickerRecyclerView!!.setPadding(0, 0, 0, adManager!!.convertDpToPixel(25f, lifecycleActivity!!).toInt())
        // getString returns null when the argument is absent, and category!! below then throws, so
        // callers must always pass CATEGORY_KEY.
        val category = arguments!!.getString(CATEGORY_KEY)

        stickerAdapter = StickerResourceAdapter()

        // Starts the asynchronous load. Its results reach stickerAdapter through addItems on the
        // UI thread, so the adapter must already exist, which is why it is created just above.
        getAllStickersByCategory(category!!)
        val preloadSizeProvider = f_2<Any>(50, 50)
        val stickerAdapterPreloadModelProvider = stickerAdapter!!.StickerPreloadModelProvider()

        val preloader = b_2(
                GlideApp.with(this),
                stickerAdapterPreloadModelProvider,
                preloadSizeProvider,
                50)


        stickerRecyclerView!!.adapter = stickerAdapter


        // Five columns per row. Ad rows span all five columns through spanSizeLookup below, so
        // each ad takes a full row.
        val gridLayoutManager =
                WrapContentGridLayoutManager(
                        lifecycleActivity,
                        5
                )


        // Ads return 5 spans and stickers return 1. With an ad at position 0 and ITEMS_PER_AD of
        // 41, the 40 stickers between two ads fill exactly 8 rows. Any exception, such as a
        // position outside the item list while it is changing, is logged and the item gets 1 span.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(i: Int): Int {
                try {
                    return if ((stickerAdapter!!.getItemViewType(i) == stickerAdapter!!.BANNER_AD_VIEW_TYPE ||
                                    stickerAdapter!!.getItemViewType(i) == stickerAdapter!!.NATIVE_AD_VIEW_TYPE)) 5
                    else 1
                } catch (e: Exception) {
                    ExceptionUtil.logException(e)
                }
                return 1
            }
        }
        this.stickerRecyclerView!!.layoutManager = gridLayoutManager


        // The sku and the format string are read here on the UI thread because the background
        // thread below uses them.
        purcahseUnlockButtonText = getString(R.string.reward_buy_unlock_fifty_credit_no_format)
        val purchaseSku = getString(R.string.fifty_sticker_unlock_product_id)
        val purchaseButtonTextFormat = getString(R.string.reward_buy_unlock_fifty_credit)

        // Fetches the store listing off the UI thread. If there is no billing manager or no
        // listing, the Runnable returns and the unformatted label stays.
        Thread(Runnable {

            val listingDetails = sharedBillingManager?.getPurchaseListingDetails(purchaseSku)
                    ?: return@Runnable
            purcahseUnlockButtonText = String.format(purchaseButtonTextFormat, listingDetails.r)
        }).start()


    }

    /**
     * Maps the category key to a list of sticker names and a placement number, loads the matching
     * asset records and adds one StickerResource per name to the adapter on the UI thread. The
     * host must be an EditImageActivity. Its loading state is toggled on entry and set to false on
     * every exit path.
     */
    private fun getAllStickersByCategory(category: String) {

        (lifecycleActivity as EditImageActivity).toggleLoading()

        // Runs on the IO dispatcher from coroutineContext, so the UI is only touched through
        // runOnUiThread.
        launch {

            var categoryInt = 0
            var assets: Array<String>
            // Placement numbers are: glasses 1, smokes 2, hats 3, bandannas 4, chains 5, and 0 for
            // every other category. An unknown key falls back to the glasses list with 1.
            when (category) {
                CATEGORY_GLASSES -> {
                    assets = EditorResource.glassesStickers
                    categoryInt = 1
                }
                CATEGORY_SMOKES -> {
                    assets = EditorResource.smokeStickers
                    categoryInt = 2
                }
                CATEGORY_CHAINS -> {
                    assets = EditorResource.chainStickers
                    categoryInt = 5
                }
                CATEGORY_BANDANNAS -> {
                    assets = EditorResource.bandannaStickers
                    categoryInt = 4
                }
                CATEGORY_TEXT -> {
                    assets = EditorResource.textStickers
                    categoryInt = 0
                }
                CATEGORY_REACTIONS -> {
                    assets = EditorResource.reactionStickers
                    categoryInt = 0
                }
                CATEGORY_EXTRA -> {
                    assets = EditorResource.otherStickers
                    categoryInt = 0
                }
                CATEGORY_HATS -> {
                    assets = EditorResource.hatStickers
                    categoryInt = 3
                }
                CATEGORY_MONEY -> {
                    assets = EditorResource.moneyStickers
                    categoryInt = 0
                }
                CATEGORY_MLG -> {
                    assets = EditorResource.mlgStickers
                    categoryInt = 0
                }
                CATEGORY_ANIMALS -> {
                    assets = EditorResource.animalEmojiStickers
                    categoryInt = 0
                }
                CATEGORY_FLAG -> {
                    assets = EditorResource.flagEmojiStickers
                    categoryInt = 0
                }
                CATEGORY_FOOD -> {
                    assets = EditorResource.foodEmojiStickers
                    categoryInt = 0
                }
                CATEGORY_LIFESTYLE -> {
                    assets = EditorResource.lifestyleEmojiStickers
                    categoryInt = 0
                }
                CATEGORY_PLACES -> {
                    assets = EditorResource.placeEmojiStickers
                    categoryInt = 0
                }
                CATEGORY_SMILEYS -> {
                    assets = EditorResource.smileyEmojiStickers
                    categoryInt = 0
                }
                CATEGORY_SYMBOL -> {
                    assets = EditorResource.symbolEmojiStickers
                    categoryInt = 0
                }
                else -> {
                    assets = EditorResource.glassesStickers
                    categoryInt = 1
                }
            }


            var baseItems = arrayOf<DrawableAsset>()
            // A cancellation resets the loading state and is rethrown, so the coroutine ends as
            // cancelled. Any other failure is logged, the loading state is reset, and the load
            // continues with no asset records, so every sticker is added without one.
            try {
                baseItems =
                        withContext(Dispatchers.IO) {
                            drawableAssetDatabase!!.DrawableAssetDao().findByDrawableAssetIds(assets)
                        }
            } catch (e: Exception) {
                if (e is CancellationException) {
                    val host = lifecycleActivity as? EditImageActivity
                    host?.runOnUiThread { host.toggleLoading(false) }
                    throw e
                }
                ExceptionUtil.logException(Exception("Database query: $e"))
                lifecycleActivity!!.runOnUiThread {
                    (lifecycleActivity as EditImageActivity).toggleLoading(false)
                }

            }

            if (baseItems == null) {
                baseItems = arrayOf()
            }

            // Indexes the records by drawableAssetId. If two records share an id, the later one
            // wins, and names with no record look up as null.
            val baseMap = baseItems.associateBy({ it.drawableAssetId }, { it })

            var stickers = ArrayList<Any>()
            // Stickers keep the order of the category's name array, not the database order. A name
            // without a record gets a null asset and is bound as a plain, always-selectable
            // sticker.
            assets.forEach {
                val asset = baseMap[it]
                stickers.add(StickerResource(it, asset))
            }

            lifecycleActivity!!.runOnUiThread {
                stickerAdapter?.addItems(stickers, categoryInt)
                (lifecycleActivity as EditImageActivity).toggleLoading(false)
            }
        }
    }

    /**
     * Backs the grid with one mixed list of StickerResource items, UnifiedNativeAd objects and
     * FrameLayout banner containers. getItemViewType picks the holder type from each item's class,
     * so the list's contents alone decide what each row shows.
     */
    inner class StickerResourceAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Placement number passed in by addItems and forwarded with every sticker selection and
         * unlock call.
         */
        var placement: Int = 0

        // The sticker item view type.
        val STICKER_VIEW_TYPE = 0

        // The banner ad view type.
        val BANNER_AD_VIEW_TYPE = 1

        /**
         * Rows holding a UnifiedNativeAd use this type and span the full grid width.
         */
        val NATIVE_AD_VIEW_TYPE = 2

        // Stickers mixed with unified native ads or banner ad containers.
        val recyclerViewItems = mutableListOf<Any>()

        // The number of positions (stickers) to wait before adding a
        // new ad to recyclerViewItems.
        val ITEMS_PER_AD = 41
        /**
         * Allows up to four delayed retries of updateItems. The attempt counter below is shared by
         * all calls on this adapter and is not reset per call.
         */
        val MAX_UPDATE_ATTEMPTS = 4
        var NUM_UPDATE_ATTEMPTS = 0

        /**
         * Fills banner slots one at a time. After a 100 ms delay on a background thread, it checks
         * that index still holds a FrameLayout and returns when it does not or when index is past
         * the end. The listener's callbacks, on load or on failure, move on to index +
         * ITEMS_PER_AD, the next slot addAds created. For example, slots 0, 41 and 82 lead to a
         * call for 123, which returns.
         */
        fun loadBannerAd(index: Int) {
            if (!isAdded || lifecycleActivity == null) return
            val unitId = resources.getString(R.string.banner_ad_unit_id)
            Thread(Runnable {

                Thread.sleep(100)

                if (index >= recyclerViewItems.size || recyclerViewItems[index] !is FrameLayout) return@Runnable

                val adLayout = recyclerViewItems[index] as FrameLayout

                val adListener = object : AdListener() {
                    override fun onAdFailedToLoad(errorCode: Int) {
                        loadBannerAd(index + ITEMS_PER_AD)
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        loadBannerAd(index + ITEMS_PER_AD)
                    }
                }
                if (lifecycleActivity != null) {
                    lifecycleActivity!!.runOnUiThread(Runnable {
                        if (lifecycleActivity == null) return@Runnable

                        if (adManager != null){
                            lifecycleActivity!!
                            val adSize = AdSize.MEDIUM_RECTANGLE
                        }
                    })
                }
            }).start()
        }


        private fun loadBannerAds() {
            // Load the first banner ad in the recyclerViewItems list.
            loadBannerAd(0)
        }

        /**
         * Adds native ads, or banner ad containers when none are available, to the recyclerViewItems list.
         */
        private fun addAds() {
            // No ads are added without a host activity or billing manager, nor once the no-ads
            // product is purchased.
            if (lifecycleActivity == null || sharedBillingManager == null) return
            if (sharedBillingManager!!.isPurchased(bannerAdIAPProductId!!)) return
            // Takes the currently available native ads before calling loadNativeAds. A null or
            // empty result selects banner containers instead.
            val nativeAds = adManager!!.getNativeAds()
            adManager!!.loadNativeAds()

            // Loop through the items array and place a new ad in every ith position in
            // the recyclerViewItems List.
            if (nativeAds == null || nativeAds!!.isEmpty()) {
                // Inserts a slot at 0, 41, 82 and so on. Each insert shifts the rest of the list,
                // so 40 stickers sit between slots. With 100 stickers, slots go to 0, 41 and 82,
                // the list grows to 103, and i = 123 ends the loop. An empty list still gets one
                // slot at 0.
                var i = 0
                while (i <= recyclerViewItems.size) {
                    val adAdView = FrameLayout(lifecycleActivity!!)
                    adAdView.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    recyclerViewItems.add(i, adAdView)
                    i += ITEMS_PER_AD
                }
                loadBannerAds()
            } else {
                // Native ads are reused in turn when there are fewer ads than slots. For example,
                // with two ads, slots 0, 41 and 82 get ads 0, 1 and 0.
                var i = 0
                var k = 0
                while (i <= recyclerViewItems.size) {
                    recyclerViewItems!!.add(i, nativeAds[k++ % nativeAds.size])
                    i += ITEMS_PER_AD
                }

            }

        }


        /**
         * Populates a [UnifiedNativeAdView] object with data from a given
         * [UnifiedNativeAd].
         *
         * @param nativeAd the object containing the ad's assets
         * @param adView   the view to be populated
         */
        private fun populateNativeAdView(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
            (adView.headlineView as TextView).text = nativeAd.headline
            (adView.bodyView as TextView).text = nativeAd.body
            (adView.callToActionView as Button).text = nativeAd.callToAction

            // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
            // check before trying to display them.
            if (nativeAd.icon == null) {
                // INVISIBLE rather than GONE keeps the empty view's space, so the card layout
                // stays the same for ads with and without this asset.
                adView.iconView.visibility = View.INVISIBLE
            } else {
                (adView.iconView as ImageView).setImageDrawable(
                        nativeAd.icon.drawable)
                adView.iconView.visibility = View.VISIBLE
            }

            if (nativeAd.price == null) {
                adView.priceView.visibility = View.INVISIBLE
            } else {
                adView.priceView.visibility = View.VISIBLE
                (adView.priceView as TextView).text = nativeAd.price
            }

            if (nativeAd.store == null) {
                adView.storeView.visibility = View.INVISIBLE
            } else {
                adView.storeView.visibility = View.VISIBLE
                (adView.storeView as TextView).text = nativeAd.store
            }

            if (nativeAd.starRating == null) {
                adView.starRatingView.visibility = View.INVISIBLE
            } else {
                (adView.starRatingView as RatingBar).rating = nativeAd.starRating.toFloat()
                adView.starRatingView.visibility = View.VISIBLE
            }

            if (nativeAd.advertiser == null) {
                adView.advertiserView.visibility = View.INVISIBLE
            } else {
                (adView.advertiserView as TextView).text = nativeAd.advertiser
                adView.advertiserView.visibility = View.VISIBLE
            }

            // Tells the Google Mobile Ads SDK that the native ad view has been populated with this native ad.
            adView.setNativeAd(nativeAd)
        }

        private inner class BannerAdViewHolder(view: View) : RecyclerView.ViewHolder(view)

        /**
         * Registers each sub-view of the card with its asset role. populateNativeAdView casts
         * these views, so native_ad_unified_cardview must contain every one of these ids with
         * matching view types.
         */
        private inner class NativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var adView: UnifiedNativeAdView
                private set

            init {

                adView = view.findViewById(R.id.native_ad_view) as UnifiedNativeAdView

                adView.mediaView = adView.findViewById(R.id.native_ad_media) as MediaView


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
         * Sticker image plus an overlay view that shows the reward background on locked reward
         * stickers.
         */
        private inner class StickerItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val imgSticker: ImageView = view.findViewById(R.id.imgSticker)
            val imgStickerLock: ImageView = view.findViewById(R.id.imgStickerLock)
        }

        override fun getItemCount(): Int {
            return recyclerViewItems.size
        }

        /**
         * Anything that is neither a UnifiedNativeAd nor a StickerResource, which means the
         * FrameLayout containers, is reported as a banner row.
         */
        override fun getItemViewType(position: Int): Int {

            val recyclerViewItem = recyclerViewItems.get(position)
            return if (recyclerViewItem is UnifiedNativeAd) {
                NATIVE_AD_VIEW_TYPE
            } else if (recyclerViewItem is StickerResource) {
                STICKER_VIEW_TYPE
            } else BANNER_AD_VIEW_TYPE

        }

        /**
         * Appends the stickers, inserts ad slots across the whole list, then notifies the grid.
         * The order matters because addAds needs the stickers in place to space the slots.
         */
        fun addItems(newItems: MutableList<Any>, placement: Int) {
            this.placement = placement
            recyclerViewItems.addAll(newItems)

            addAds()

            updateItems()
        }


        /**
         * Notifies the adapter that the items changed, retrying while the RecyclerView is computing layout.
         */
        fun updateItems() {

            // Check if the recycler view is computing layout, if yes then retry after 500ms.
            if (stickerRecyclerView?.isComputingLayout == false) {
                // A retry runs on a timer thread, so the notify call is posted to the UI
                // thread.
                lifecycleActivity!!.runOnUiThread(Runnable { notifyDataSetChanged() })

            } else {

                // A null RecyclerView also takes this path, because the safe call yields null
                // rather than false. Retries run every 500 ms on a Timer thread. After four
                // delayed attempts on this adapter, the failure is only logged and the grid is not
                // notified.
                if (NUM_UPDATE_ATTEMPTS < MAX_UPDATE_ATTEMPTS) {
                    NUM_UPDATE_ATTEMPTS++
                    Timer("delay", false).schedule(object: TimerTask() {
                        override fun run() {
                            updateItems()
                        }
                    }, 500)
                } else {
                    ExceptionUtil.logException(Exception("Update-RV-items: The items can't be updated, because the Recycler is computing layout"))
                }
            }
        }

        /**
         * Replaces the content in the views that make up the sticker, banner ad or native ad item.

         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            val viewType = getItemViewType(position)
            // Determine the view type for the current position.
            if (viewType == STICKER_VIEW_TYPE) {

                if (lifecycleActivity == null || !isAdded) return

                val stickerViewHolder = holder as StickerItemViewHolder
                // Guards against a position whose item is not a StickerResource, for example when
                // the list changed after the view type was read; the mismatch is logged and the
                // row is left as it is.
                if (recyclerViewItems[position] !is StickerResource) {
                    ExceptionUtil.logException(Exception("ClassCastException: recyclerViewItems[position] cannot be cast to StickerResource"))
                    return

                }

                val stickerResource = recyclerViewItems[position] as StickerResource?

                val imgSticker = stickerViewHolder.imgSticker
                val imgStickerLock = stickerViewHolder.imgStickerLock

                val currentSticker = stickerResource?.resourceName
                val drawableAsset = stickerResource?.drawableAsset

                val editImageActivity = (lifecycleActivity as EditImageActivity?)!!

                val resourceId = currentSticker!!
                // Stickers named "reward" followed by a number of 1500 or more are reward stickers (free == 0)
                val filterNumber = if (currentSticker.startsWith("reward")) currentSticker.substringAfter("reward").toIntOrNull() else null
                // For example, reward1500 gives 1500 and free 0, reward12 gives 12 and free 1, and
                // rewardx or hat3 give null and free 1.
                val free = if (filterNumber != null && filterNumber >= 1500) 0 else 1


                // Thumbnail URL: the format's %s is replaced by the sticker name.
                val url = String.format(STICKER_REMOTE_THUMBNAIL_DIRECTORY_FORMAT_STRING, resourceId)


                // A nonzero id means the sticker is bundled as a drawable and is loaded locally; 0
                // means it must come from the remote thumbnail URL. getPreloadRequestBuilder makes
                // the same choice.
                val drawableID = context!!.resources.getIdentifier(resourceId, "drawable", context!!.packageName)

                if (drawableID != 0) {
                    GlideApp.with(stickerViewHolder!!.imgSticker.context)
                            .load(drawableID)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.j.b)
                            .dontAnimate()
                            .thumbnail(GlideApp.with(this@StickerBSFragment).load(R.drawable.loading_placeholder))
                            .into(imgSticker)
                } else {

                    GlideApp.with(stickerViewHolder!!.imgSticker.context)
                            .load(url)
                            .thumbnail(GlideApp.with(this@StickerBSFragment).load(R.drawable.loading_placeholder))
                            .diskCacheStrategy(com.bumptech.glide.load.engine.j.e)
                            .dontAnimate()

                            .into(imgSticker)
                }

                // Holders are recycled, so the dim filter and lock image that a locked sticker set
                // on this holder must be cleared before this item's state is applied.
                imgSticker.colorFilter = null
                imgSticker.background.colorFilter = null

                imgStickerLock.setImageDrawable(null)


                /* No asset record, return the sticker as a non-remote one */
                if (drawableAsset == null) {

                    // Stickers without an asset record are always selectable and report remote
                    // flag 0.
                    imgStickerLock.setImageResource(android.R.color.transparent)
                    imgSticker.setOnClickListener { v ->
                        dismiss()


                        if (mStickerListener != null) {
                            mStickerListener!!.invoke(currentSticker, placement, 0)
                        }
                    }
                    return
                }

                /* Item is disabled, ask if wants to watch video to unlock permanently */
                if (free == 0 && drawableAsset.locked == 1) {


                    // A locked reward sticker gets the reward background in its lock view and a
                    // black overlay with alpha 100 of 255 on both the image and its background.
                    // Tapping it opens the unlock flow in stickerAddClick instead of selecting it.
                    GlideApp.with(this@StickerBSFragment).load(R.drawable.reward_sticker_background).dontAnimate().into(imgStickerLock)

                    imgSticker.setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP)
                    imgSticker.background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.argb(100, 0, 0, 0), BlendModeCompat.SRC_ATOP)

                    imgSticker.setOnClickListener {
                        stickerAddClick(currentSticker, imgSticker, imgStickerLock, drawableAsset, editImageActivity)
                    }
                }
                /* Reward item that is already unlocked */
                else if (free == 0 && drawableAsset.locked.equals(0)) {

                    imgStickerLock.setImageResource(android.R.color.transparent)
                    imgSticker.setOnClickListener { v ->
                        dismiss()

                        // Return the user's selected sticker back to the parent EditImageActivity instance
                        if (mStickerListener != null) {

                            // Reward stickers that are already unlocked behave like free ones and
                            // pass getRemote() as the remote flag.
                            mStickerListener!!.invoke(currentSticker, placement, drawableAsset.getRemote())
                        }
                    }
                    return
                }
                /* Sticker panel item's click. Close sticker panel and return selected sticker via StickerListener. */
                else if (free != 0) {

                    imgStickerLock.setImageResource(android.R.color.transparent)
                    imgSticker.setOnClickListener { v ->
                        dismiss()

                        // Return the user's selected sticker back to the parent EditImageActivity instance
                        if (mStickerListener != null) {

                            mStickerListener!!.invoke(currentSticker, placement, drawableAsset.getRemote())
                        }
                    }
                }
            } else if (viewType == BANNER_AD_VIEW_TYPE) {

                if (lifecycleActivity == null || !isAdded) return
                if (holder !is BannerAdViewHolder) {
                    ExceptionUtil.logException(java.lang.Exception("ClassCastException: holder cannot be cast to BannerAdViewHolder"))
                    return

                }

                val adFrameLayout = recyclerViewItems[position] as FrameLayout


                val layout = holder.itemView as ViewGroup
                // Reserves the medium rectangle height, 250dp converted to pixels, so the row
                // keeps its size before an ad fills it.
                layout.minimumHeight = adManager!!.convertDpToPixel(AdSize.MEDIUM_RECTANGLE.height.toFloat(), lifecycleActivity!!).toInt()
                if (layout.childCount > 0) {
                    layout.removeAllViews()
                }
                // A view can have only one parent. If this container was last shown in another
                // recycled holder, it must be detached first, or addView would throw.
                if (adFrameLayout.parent != null) {
                    (adFrameLayout.parent as ViewGroup).removeView(adFrameLayout)
                }
                layout.addView(adFrameLayout)


            } else if (viewType == NATIVE_AD_VIEW_TYPE) {
                if (lifecycleActivity == null || !isAdded) return
                val recyclerViewItem = recyclerViewItems[position]
                // Both the holder and the item must match the native type; otherwise the mismatch
                // is logged and nothing is bound.
                if (holder !is NativeAdViewHolder || recyclerViewItem !is UnifiedNativeAd) {
                    ExceptionUtil.logException(java.lang.Exception("ClassCastException: holder cannot be cast to NativeAdViewHolder"))
                    return
                }


                populateNativeAdView(recyclerViewItem, holder.adView)
            }

        }

        /**
         * Creates a new [RecyclerView.ViewHolder].
         */
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder: RecyclerView.ViewHolder
            if (viewType == STICKER_VIEW_TYPE) {
                val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.row_sticker, viewGroup, false)
                holder = StickerItemViewHolder(view)
            } else if (viewType == BANNER_AD_VIEW_TYPE) {
                val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.banner_ad_container, viewGroup, false)
                holder = BannerAdViewHolder(view)
            } else if (viewType == NATIVE_AD_VIEW_TYPE) {
                val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.native_ad_unified_cardview, viewGroup, false)
                holder = NativeAdViewHolder(view)
            } else {
                val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.banner_ad_container, viewGroup, false)
                holder = BannerAdViewHolder(view)
            }
            return holder
        }


        /**
         * Handles taps on locked reward stickers. A remote sticker starts loading through the host
         * on a background thread right away. If its thumbnail has loaded and it is still locked,
         * the unlock dialog is shown; otherwise the sheet closes and the sticker is returned as a
         * normal selection.
         */
        private fun stickerAddClick(resourceId: String, imgSticker: ImageView, imgStickerLock: ImageView, drawableAsset: DrawableAsset, editImageActivity: EditImageActivity) {

            // A failure in this call is only logged, so handling of the tap always continues.
            try {
                d_2.a().F("STICKER_ADD_CLICK", JSONObject().put("id", resourceId))
            } catch (ex: Exception) {
                ExceptionUtil.logException(ex)
            }


            if (drawableAsset.getRemote() == 1) {

                Thread(Runnable {

                    editImageActivity.loadStickerUrl(resourceId)

                }).start()
            }


            /* Item is locked, ask if wants to use a token or watch a video to unlock permanently */
            if (imgSticker.drawable != null && drawableAsset.locked == 1) {

                // The dialog's first button starts with the purchase label. A background lookup of
                // the StickerToken balance then switches it to a spend-tokens label and hides the
                // watch-video button when the balance is above 0.
                val view = layoutInflater.inflate(R.layout.reward_sticker_unlock_dialog, null)

                val unlockFiftyButton = view.findViewById<Button>(R.id.btn_token)
                val watchAdButton = view.findViewById<Button>(R.id.btn_watch_video)
                val cancelButton = view.findViewById<Button>(R.id.btn_cancel)

                unlockFiftyButton.text = purcahseUnlockButtonText
                unlockFiftyButton.isEnabled = true




                Thread(Runnable {

                    val databaseCurrencyToken = currencyTokenDatabase!!.CurrencyTokenDao().findByCurrencyName("StickerToken")

                    if (lifecycleActivity == null) return@Runnable
                    lifecycleActivity!!.runOnUiThread {
                        if (isAdded && databaseCurrencyToken.currencyAmount > 0) {
                            unlockFiftyButton.isEnabled = true
                            unlockFiftyButton.text = getString(R.string.reward_use_unlock_fifty_credit, databaseCurrencyToken.currencyAmount.toString())
                            watchAdButton.visibility = View.GONE
                        }
                    }

                }).start()

                // The dialog is built and its button listeners are attached only after the
                // sticker's current drawable has been delivered to this target.
                c_2.D(this@StickerBSFragment).load(imgSticker.drawable.current).dontAnimate().into(object : i<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.r.m.b_2<in Drawable>?) {


                        val rewardVideoDialog =
                                com.github.javiersantos.materialstyleddialogs.b_2.b_3(lifecycleActivity)
                                        .c(view)
                                        .j(R.string.reward_sticker_video_title)
                                        .d(R.string.reward_sticker_video_description)
                                        .g(ImageView.ScaleType.FIT_CENTER)
                                        .f(resource)
                                        .a()



                        // Re-reads the balance on a background thread at tap time: with tokens the
                        // host unlocks the sticker, and without tokens a token purchase starts.
                        // Meanwhile the button is disabled and shows the loading label. The
                        // background task then re-enables it, shows the balance it read before
                        // unlocking, and closes the dialog.
                        unlockFiftyButton.setOnClickListener {
                            try {

                                Thread(Runnable {
                                    val databaseCurrencyToken = currencyTokenDatabase!!.CurrencyTokenDao().findByCurrencyName("StickerToken")

                                    if (databaseCurrencyToken.currencyAmount > 0) {
                                        editImageActivity.unlockStickerWithToken(this@StickerBSFragment, drawableAsset, imgStickerLock, placement)
                                    } else {
                                        editImageActivity.tokenPurchase()
                                    }

                                    if (lifecycleActivity == null) return@Runnable

                                    lifecycleActivity!!.runOnUiThread {
                                        if (isAdded) {
                                            unlockFiftyButton.isEnabled = true
                                            unlockFiftyButton.text = getString(R.string.reward_use_unlock_fifty_credit, databaseCurrencyToken.currencyAmount.toString())
                                            rewardVideoDialog.dismiss()
                                        }
                                    }

                                }).start()



                                if (lifecycleActivity == null) return@setOnClickListener

                                lifecycleActivity!!.runOnUiThread {
                                    if (isAdded) {
                                        unlockFiftyButton.isEnabled = false
                                        unlockFiftyButton.text = getString(R.string.image_loading_editimage)
                                    }
                                }
                            } catch (e: Exception) {
                                ExceptionUtil.logException(e)

                            }
                        }

                        watchAdButton.setOnClickListener {
                            // Hands the unlock to the host's reward-video flow along with the lock
                            // view and placement, then closes the dialog.
                            editImageActivity.showRewardAdStickerUnlock(this@StickerBSFragment, drawableAsset, imgStickerLock, placement)
                            rewardVideoDialog.dismiss()
                        }

                        cancelButton.setOnClickListener {
                            rewardVideoDialog.dismiss()
                        }


                        rewardVideoDialog.show()
                    }
                })
            } else {

                // Either the thumbnail never loaded or the asset is no longer locked, so the tap
                // selects the sticker directly.
                dismiss()
                // Return the user's selected sticker back to the parent EditImageActivity instance
                if (mStickerListener != null) {
                    mStickerListener!!.invoke(resourceId, placement, drawableAsset.getRemote())
                }
            }

        }

        /**
         * Feeds the preloader: ad rows yield an empty list and sticker rows a one-item list.
         * getPreloadRequestBuilder builds the same local-or-remote request, cache setting and
         * placeholder as onBindViewHolder, so a preloaded image matches what binding later asks
         * for.
         */
        inner class StickerPreloadModelProvider : com.bumptech.glide.g.a_2<Any> {
            override fun getPreloadItems(position: Int): List<StickerResource> {
                val stickerResource = recyclerViewItems[position] as? StickerResource
                return stickerResource?.let { Collections.singletonList(stickerResource) } ?: Collections.emptyList()

            }

            override fun getPreloadRequestBuilder(item: Any): j<*> {

                val stickerResource = item as StickerResource?

                val id = stickerResource!!.getResourceName()!!

                val asset = String.format(STICKER_REMOTE_THUMBNAIL_DIRECTORY_FORMAT_STRING, id)

                val drawableID = context!!.resources.getIdentifier(id, "drawable", context!!.packageName)
                val diskCacheStrategy = if (drawableID != 0) com.bumptech.glide.load.engine.j.b else com.bumptech.glide.load.engine.j.e
                val icon: Any = if (drawableID != 0) drawableID else asset


                return GlideApp.with(this@StickerBSFragment)
                        .load(icon)
                        .diskCacheStrategy(diskCacheStrategy)
                        .dontAnimate()
                        .thumbnail(GlideApp.with(this@StickerBSFragment).load(R.drawable.loading_placeholder))

            }
        }
    }

    /**
     * Any IndexOutOfBoundsException thrown while laying out children is logged and that layout
     * pass is abandoned instead of crashing.
     */
    inner class WrapContentGridLayoutManager(context: Context?, span: Int) : GridLayoutManager(context, span) {

        override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {

            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                ExceptionUtil.logException(e)

            }

        }
    }

    /**
     * Each format string takes the sticker name for %s. For example, the name glasses1 becomes
     * glasses1.webp in the thumbnails folder under the remote directory.
     */
    companion object {
        const val STICKER_REMOTE_DIRECTORY = "https://assets.example/stickers/"
        const val STICKER_REMOTE_DIRECTORY_FORMAT_STRING = STICKER_REMOTE_DIRECTORY + "%s.webp"
        const val STICKER_REMOTE_THUMBNAIL_DIRECTORY = STICKER_REMOTE_DIRECTORY + "thumbnails/"
        const val STICKER_REMOTE_THUMBNAIL_DIRECTORY_FORMAT_STRING = STICKER_REMOTE_THUMBNAIL_DIRECTORY + "%s.webp"

        /**
         * Key of the category argument read in setupDialog. The string values below are matched in
         * the when block of getAllStickersByCategory.
         */
        const val CATEGORY_KEY = "category"
        const val CATEGORY_ANIMALS = "614"
        const val CATEGORY_BANDANNAS = "604"
        const val CATEGORY_CHAINS = "605"
        const val CATEGORY_EXTRA = "608"
        const val CATEGORY_FLAG = "615"
        const val CATEGORY_FOOD = "612"
        const val CATEGORY_GLASSES = "602"
        const val CATEGORY_HATS = "600"
        const val CATEGORY_LIFESTYLE = "611"
        const val CATEGORY_MLG = "609"
        const val CATEGORY_MONEY = "606"
        const val CATEGORY_PLACES = "613"
        const val CATEGORY_REACTIONS = "607"
        const val CATEGORY_SMILEYS = "610"
        const val CATEGORY_SMOKES = "601"
        const val CATEGORY_SYMBOL = "616"
        const val CATEGORY_TEXT = "603"
    }


}
