/*
 * Shows one image, whose Uri arrives as the intent's data, with share, feedback, rating,
 * view-in-gallery and save buttons plus a medium-rectangle ad. onCreate loads the image with Glide
 * and wires each button to a listener built from this activity, often with that same Uri and a
 * numeric argument. The rating container is hidden when installerDetector reports the app did not
 * come from the store. When a result with request code 1 comes back OK with a Uri,
 * onActivityResult opens an output stream on it and writeTextToUri copies the bytes behind the
 * intent's Uri into it. onStart reports a view event and shows or hides the ad as ShareActivity
 * does.
 */
package com.velrelia.stickereditor

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.cardview.widget.CardView
import dagger.hilt.android.EntryPointAccessors
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.gms.ads.AdSize
import com.google.android.material.appbar.MaterialToolbar

import app.editor.InstallerChecker
import app.editor.ShareCmacHelper
import app.sticker.filters.ErrorLogger
import app.sticker2.ActionClickListener2
import app.sticker2.BaseInjectActivity
import app.sticker2.GoogleAdManager
import app.sticker2.OpenImageClickListener
import app.sticker2.SaveDocumentClickListener
import app.sticker2.ShareClickListener
import app.sticker2.ShareClickListener2
import app.sticker2.ShareInputClickListener
import app.sticker2.ShareUriClickListener
import app.sticker2.SharedBillingManager
import app.sticker2.ToolbarClickListener
import app.sticker2.WhatsAppShareClickListener2

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import thug.life.photo.sticker.maker.R

import tracking.ViewTracker

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class ShareActivitySingle : BaseInjectActivity() {

    /**
     * Public field with no accessors; created in onCreate with this activity.
     */
    @JvmField var sharer : ShareCmacHelper?=null
    private var facebookButton: ImageView? = null
    private var whatsappButton: ImageView? = null
    private var instagramButton: ImageView? = null
    private var moreButton: ImageView? = null
    private var shareCard : CardView? = null
    private var feedbackButton: Button? = null
    private var rateNowButton: Button? = null
    private var rateNowContainer : ViewGroup? = null

    private var viewInGalleryButton : Button? = null
    private var saveImageButton : Button? = null
    private var savedImageView : ImageView? = null

    /**
     * Injected lateinit fields; installerDetector is already read in onCreate, the other two in
     * onStart.
     */
    @Inject
    lateinit var sharedBillingManager: SharedBillingManager
    @Inject
    lateinit var adManager: GoogleAdManager
    @Inject
    lateinit var installerDetector : InstallerChecker

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Unlike ShareActivity, the window feature and fullscreen flags are set before
        // super.onCreate; either way they must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_single)
        val toolbar = findViewById<View>(R.id.toolbar) as MaterialToolbar
        // Material toolbars can center their title; this is set before the toolbar becomes the
        // action bar.
        toolbar.isTitleCentered = true
        setSupportActionBar(toolbar)

        val mImageView = findViewById<View>(R.id.BackgroundBlurLayer) as ImageView
        mImageView.setImageResource(R.drawable.background_image)
        facebookButton = findViewById<View>(R.id.facebook) as ImageView
        instagramButton = findViewById<View>(R.id.instagram) as ImageView
        whatsappButton = findViewById<View>(R.id.whatsapp) as ImageView
        moreButton = findViewById<View>(R.id.more) as ImageView
        shareCard = findViewById<View>(R.id.CardViewShare) as CardView
        // The nullable cast yields null instead of throwing when the id is absent, and the safe
        // call then skips hiding.
        rateNowContainer = findViewById<View>(R.id.ratenow) as ViewGroup?
        if(!installerDetector.isInstalledFromStore()) rateNowContainer?.visibility = View.GONE;

        feedbackButton = findViewById<View>(R.id.btn_feedbak) as Button
        rateNowButton = findViewById<View>(R.id.btn_ratenow) as Button

        savedImageView = findViewById<View>(R.id.img_photo_saved) as ImageView
        viewInGalleryButton = findViewById<View>(R.id.btn_view_image_in_gallery) as Button?
        saveImageButton = findViewById<View>(R.id.btn_save_image) as Button?
        val savedUri : Uri? = intent.data;

        // After sharer is created, Glide loads savedUri into savedImageView, scaling it with
        // fitCenter to fit inside the view while keeping its aspect ratio.
        sharer = ShareCmacHelper(this)

        (Glide.with(this)
           .load(savedUri)
           .fitCenter() as RequestBuilder<*>)
           .into(savedImageView!!)

        // The card's listener gets only the activity and 0, not the image Uri.
        shareCard!!.setOnClickListener(
            ShareInputClickListener(
                this,
                0
            )
        )
        // The Facebook, Instagram, WhatsApp and "more" listeners all receive the same savedUri,
        // each of a different listener class.
        facebookButton!!.setOnClickListener(
            ShareClickListener(
                this,
                savedUri,
                1
            )
        )
        instagramButton!!.setOnClickListener(
            ShareUriClickListener(
                this,
                savedUri,
                0
            )
        )
        whatsappButton!!.setOnClickListener(
            WhatsAppShareClickListener2(
                this,
                savedUri,
                0
            )
        )
        moreButton!!.setOnClickListener(
            ShareClickListener2(
                this,
                savedUri
            )
        )

        // Feedback and rate-now buttons get listeners built from the activity and 0 alone.
        feedbackButton!!.setOnClickListener(
            ToolbarClickListener(
                this,
                0
            )
        )
        rateNowButton!!.setOnClickListener(
            ActionClickListener2(
                this,
                0
            )
        )

        viewInGalleryButton?.setOnClickListener(OpenImageClickListener(savedUri, this))

        saveImageButton?.setOnClickListener(SaveDocumentClickListener(savedUri, this, 0))

    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result other than RESULT_OK, such as a cancel, is dropped before the request code is
        // looked at.
        if (resultCode != RESULT_OK) return;
        if(requestCode == 1){

            var currentUri : Uri? = null;
            // Returns early when the result intent is null or carries no Uri.
            currentUri =  data?.data ?:  return
            try {
                // openOutputStream may return null, which use accepts; use also closes the stream
                // even if the copy throws.
                contentResolver.openOutputStream(currentUri).use { output ->
                    writeTextToUri(
                        output, "good"
                    )
                }
            } catch (e: IOException) {
                // IOException also covers FileNotFoundException from openOutputStream; it is
                // printed and logged, not rethrown, so the activity stays open.
                e.printStackTrace()
                ErrorLogger.log(e)
            }
        }

    }

    // copies the image this activity was started with into the given stream
    @Throws(IOException::class)
    private fun writeTextToUri(stream: OutputStream?, text: String) {

        var savedDocumentUri : Uri? = null;
        // With no source Uri on the launching intent, returns before writing any bytes.
        savedDocumentUri =  intent.data ?: return;

        // openInputStream may return null; the safe calls below turn that into an immediate end of
        // the loop.
        val input : InputStream? = contentResolver.openInputStream(savedDocumentUri)
        // Copies in chunks of at most 1024 bytes.
        val buff: ByteArray = ByteArray(1024)
        var read: Int = 0
        input.use {
            // Each read stores its count in read; -1 at end of stream, 0, or a null stream ends
            // the loop. For example, a 2500-byte image is written as 1024, 1024 and 452 bytes,
            // then -1 stops it.
            while((input?.read(buff).also({ read = it ?: 0 }) ?: 0) > 0){
                // Writes only the bytes just read; when stream is null the input is still read
                // through but nothing is written.
                stream?.write(buff, 0, read);
            }
        }

    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow finishes the screen; the item is still passed to super, whose result is
        // returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // report the screen view on the tracker's own scope
        val context = applicationContext
        val appContext = context.applicationContext
        // The event runs on Dispatchers.IO in the scope taken from the tracker entry point, not in
        // this activity's lifecycleScope.
        EntryPointAccessors.fromApplication(appContext, ViewTracker.TrackerEntryPoint::class.java)
            .scope()
            .launch(
                Dispatchers.IO,
                block = ViewTracker.TrackEvent(
                    context,
                    "VIEW_SHARE_SINGLE"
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
            // Runs in lifecycleScope, so the load is cancelled on destroy and requested again on
            // every onStart.
            lifecycleScope.launch {
                // Unlike ShareActivity, this passes its own ad unit id and
                // AdSize.MEDIUM_RECTANGLE, the standard 300x250 dp size, as a fourth argument.
                adManager.loadAdaptiveBannerAd(findViewById<View>(R.id.adViewContainer) as FrameLayout,
                    resources.getString(R.string.admob_banner_ad_share_single_unit_id),
                    this@ShareActivitySingle, AdSize.MEDIUM_RECTANGLE);
            }

        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Uses the same share menu as ShareActivity; returning true shows it.
        menuInflater.inflate(R.menu.share, menu)
        return true
    }

    companion object {
        /**
         * Compile-time constant 0, reachable as ShareActivitySingle.initialValue.
         */
        const val initialValue = 0
    }
}
