/*
 * Shows a swipeable pager of gallery items passed in the launching intent, with four share buttons
 * and a banner ad. onCreate reads the "ShareActivityGallery" list and the start position from the
 * intent. It hands that one list to every share listener and to an ImagePagerAdapter, then moves
 * the pager to the position. onResume refreshes the adapter and moves to the position again.
 * onStart reports a view event on the tracker's scope, then either hides the ad container when the
 * no-ads product reports purchased, or loads a banner into it.
 */
package com.velrelia.stickereditor

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import dagger.hilt.android.EntryPointAccessors
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import app.editor.ShareCmacHelper
import app.sticker2.FacebookShareClickListener
import app.sticker2.GenericShareClickListener
import app.sticker2.GoogleAdManager
import app.sticker2.InstagramShareClickListener
import app.sticker2.SharedBillingManager
import app.sticker2.ShareActivityBase
import app.sticker2.WhatsAppShareClickListener
import gallery.ImagePagerAdapter
import gallery.ItemGallery

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import thug.life.photo.sticker.maker.R

import tracking.ViewTracker

class ShareActivity : ShareActivityBase() {

    @JvmField var shareHelper : ShareCmacHelper?=null

    private var toolbar: Toolbar? = null
    private var facebookButton: ImageView? = null
    private var whatsappButton: ImageView? = null
    private var instagramButton: ImageView? = null
    private var moreButton: ImageView? = null

    /**
     * Index of the page to show: read from the intent in onCreate and applied again on every
     * onResume.
     */
    @JvmField var currentPosition : Int? = null
    @JvmField var viewPager: ViewPager? = null
    private var galleryAdapter: ImagePagerAdapter? = null


    /**
     * lateinit fields filled by Hilt injection; reading one before injection throws
     * UninitializedPropertyAccessException, and onStart reads both.
     */
    @Inject
    lateinit var sharedBillingManager: SharedBillingManager

    @Inject
    lateinit var adManager: GoogleAdManager

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requestWindowFeature must run before setContentView, since the platform rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setContentView(R.layout.activity_share)
        toolbar = findViewById<View>(R.id.tool_bar) as Toolbar
        // -0x1 is 0xFFFFFFFF as an ARGB int, which is fully opaque white.
        toolbar!!.setTitleTextColor(-0x1)
        setSupportActionBar(toolbar)

        // The !! cannot fail here because setSupportActionBar has just installed the toolbar as
        // the action bar.
        supportActionBar!!.setTitle(R.string.share_photo)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val mImageView = findViewById<View>(R.id.BackgroundBlurLayer) as ImageView
        mImageView.setImageResource(R.drawable.background_image)
        facebookButton = findViewById<View>(R.id.facebook) as ImageView
        instagramButton = findViewById<View>(R.id.instagram) as ImageView
        whatsappButton = findViewById<View>(R.id.whatsapp) as ImageView
        moreButton = findViewById<View>(R.id.more) as ImageView
        shareHelper = ShareCmacHelper(this)
        // When the extra is missing the default 0 applies, so the pager opens on its first page.
        currentPosition = intent.getIntExtra("ShareActivityCurrentItemPosition", 0)

        val gallery = intent.getParcelableArrayListExtra<ItemGallery>("ShareActivityGallery")
        // Without a gallery extra the buttons get no listeners, and galleryAdapter and viewPager
        // stay null.
        if (gallery != null) {
            facebookButton!!.setOnClickListener(FacebookShareClickListener(this, gallery))
            instagramButton!!.setOnClickListener(InstagramShareClickListener(this, gallery))
            whatsappButton!!.setOnClickListener(WhatsAppShareClickListener(this, gallery))
            moreButton!!.setOnClickListener(GenericShareClickListener(this, gallery))

            galleryAdapter = ImagePagerAdapter(this, gallery)
            viewPager = findViewById<View>(R.id.pager) as ViewPager
            viewPager!!.adapter = galleryAdapter
            // ViewPager clamps the index to the adapter's range, so for example position 7 with 3
            // items shows page 2.
            viewPager!!.currentItem = currentPosition!!
        }

    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow finishes the screen, but the item is still passed to super and its result
        // is returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Relies on onCreate having set the adapter, pager and position; the adapter is notified
        // and then re-attached before the saved position is applied again.
        galleryAdapter!!.notifyDataSetChanged()
        viewPager!!.adapter = galleryAdapter
        viewPager!!.currentItem = currentPosition!!
    }

    override fun onStart() {
        super.onStart()

        // report the screen view on the tracker's own scope
        val context = applicationContext
        val appContext = context.applicationContext
        EntryPointAccessors.fromApplication(appContext, ViewTracker.TrackerEntryPoint::class.java)
            .scope()
            .launch(
                Dispatchers.IO,
                block = ViewTracker.TrackEvent(
                    context,
                    "VIEW_SHARE"
                )
            )

        // Comparing with == true sends both false and a null result to the ad branch.
        if (sharedBillingManager.isPurchased(resources.getString(R.string.no_ads_product_id)) == true) {
            //remove ads
            findViewById<View>(R.id.adViewContainer).visibility =
                View.INVISIBLE
        }
        else
        {
            // lifecycleScope cancels this coroutine when the activity is destroyed; because
            // onStart runs on every return to the foreground, a banner load is requested each
            // time.
            lifecycleScope.launch {
                adManager.loadAdaptiveBannerAd(
                    findViewById<View>(R.id.adViewContainer) as FrameLayout,
                    resources.getString(R.string.admob_banner_ad_main_unit_id),
                    this@ShareActivity
                );
            }

        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only delegates to super; this screen handles no results itself.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Returning true makes the inflated share menu appear in the toolbar.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.share, menu)
        return true
    }

    companion object {
        /**
         * Compile-time constant 0, reachable as ShareActivity.initialValue.
         */
        const val initialValue = 0
    }
}
