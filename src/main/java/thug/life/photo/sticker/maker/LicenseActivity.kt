/*
 * Shows a full-screen license and privacy-policy screen with a toolbar, a fixed background image
 * and an ad container. onCreate sets up the window, the toolbar and the managers. onStart then
 * uses the shared billing manager created in onCreate to hide the ad container once the no-ads
 * product is purchased, so it depends on onCreate having run first.
 */
package thug.life.photo.sticker.maker

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.android.gms.ads.AdView

class LicenseActivity:AppCompatActivity() {
    var toolbar: Toolbar? = null
    private var adManager: GoogleAdManager? = null
    private var mAdView: AdView? = null
    var backgroundBlurLayer: ImageView? = null
    private var sharedBillingManager: SharedBillingManager? = null
    var layout: LinearLayout? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features have to be requested before setContentView adds content, so this call
        // and the full-screen flags come ahead of the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_license)
        toolbar = findViewById(R.id.tool_bar)
        toolbar!!.setTitleTextColor(Color.WHITE)
        setSupportActionBar(toolbar)
        supportActionBar!!.setTitle(R.string.privacy_policy_and_licence)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        adManager = GoogleAdManager(applicationContext)
        backgroundBlurLayer = findViewById(R.id.BackgroundBlurLayer)
        backgroundBlurLayer!!.setImageResource(R.drawable.background_image)
        sharedBillingManager = SharedBillingManager.getInstance(applicationContext)
    }

    /**
     * Returning true without inflating anything enables the options menu but leaves it with no
     * items.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Only the toolbar's up arrow finishes the activity, and every item is still passed on to
        // the superclass.
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        if (sharedBillingManager!!.isPurchased(resources.getString(R.string.no_ads_product_id))) {
            // INVISIBLE keeps the container's space in the layout, so the rest of the screen does
            // not shift the way it would with GONE.
            findViewById<View>(R.id.adViewContainer).visibility = View.INVISIBLE
        } else {
            adManager!!
            val adViewContainer = findViewById<View>(R.id.adViewContainer) as FrameLayout
            resources.getString(R.string.banner_ad_unit_id)
        }
    }
}
