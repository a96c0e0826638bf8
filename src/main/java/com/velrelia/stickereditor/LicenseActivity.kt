/*
 * Shows the privacy policy and licence screen in a fullscreen window with a white-titled toolbar,
 * an up arrow that finishes the activity and the shared background image. The layout is set from a
 * resource, and views are looked up with findViewById. On every onStart the banner container is
 * either hidden, when the no-ads product is purchased, or filled with an adaptive banner ad loaded
 * on the lifecycle scope.
 */
package com.velrelia.stickereditor

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.sticker2.GoogleAdManager
import app.sticker2.LicenseActivityBase
import app.sticker2.SharedBillingManager
import thug.life.photo.sticker.maker.R

class LicenseActivity : LicenseActivityBase() {

    @Inject
    lateinit var sharedBillingManager: SharedBillingManager

    @Inject
    lateinit var adManager: GoogleAdManager

    private lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_license)

        toolbar = findViewById(R.id.tool_bar)
        toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(toolbar)

        // Not null here because setSupportActionBar has just installed the toolbar.
        supportActionBar!!.setTitle(R.string.privacy_policy_and_licence)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val backgroundBlurLayer = findViewById<ImageView>(R.id.BackgroundBlurLayer)
        backgroundBlurLayer.setImageResource(R.drawable.background_image)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The purchase is checked on every start, so a purchase made on another screen hides the ad
     * when the user returns.
     */
    override fun onStart() {
        super.onStart()
        /*** Start Ad integration *****/
        val noAdsProductId = resources.getString(R.string.no_ads_product_id) // Cache the string
        if (sharedBillingManager.isPurchased(noAdsProductId)) {
            // INVISIBLE keeps the container's space in the layout.
            findViewById<View>(R.id.adViewContainer).visibility = View.INVISIBLE // Use View.INVISIBLE
        } else {
            lifecycleScope.launch {
                adManager.loadAdaptiveBannerAd(findViewById(R.id.adViewContainer), resources.getString(R.string.banner_ad_unit_id), this@LicenseActivity)
            }
        }
    }



}
