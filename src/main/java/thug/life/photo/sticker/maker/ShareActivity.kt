/*
 * Shows a swipeable pager of image files passed in by the launching intent and lets the user send
 * the visible one to another app as a content URI. onCreate reads the path extras into filePaths,
 * builds the pager adapter on that list and wires four share buttons. Each button reads the
 * pager's current page at click time, stores it in currentItemPosition and builds an ACTION_SEND
 * intent for that file. onStart either hides the ad container or loads a banner, depending on a
 * purchase check, and onResume rebinds the adapter and returns the pager to currentItemPosition.
 */
package thug.life.photo.sticker.maker

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.viewpager.widget.ViewPager
import com.amplitude.api.d_2
import java.io.File
import java.util.Arrays

class ShareActivity : AppCompatActivity() {
    private var backgroundBlurLayer: ImageView? = null
    private var facebook: ImageView? = null
    private var instagram: ImageView? = null
    private var whatsapp: ImageView? = null
    private var more: ImageView? = null
    private var toolbar: Toolbar? = null
    private var mCustomPagerAdapter: CustomPagerAdapter? = null
    private var mViewPager: ViewPager? = null
    private val SHARE_IMAGE_TYPE = "image/*"
    /**
     * Backing list for the pager, replaced in onCreate: one branch yields a growable copy, the
     * other a fixed-size view over the intent's array.
     */
    private var filePaths: MutableList<String> = ArrayList()
    private var fileNames: Array<String>? = null
    /**
     * Page to show whenever the pager is bound; it starts from the intent extra (default 0) and is
     * overwritten with the visible page on every share button tap.
     */
    private var currentItemPosition: Int? = null
    private var adManager: GoogleAdManager? = null
    private var sharedBillingManager: SharedBillingManager? = null
    private fun createFacebookAppIntent(type: String, imageUri: Uri, text: String) {
        // FileProvider turns the plain file path into a content URI under this authority, which
        // must match a provider the app declares; getUriForFile throws IllegalArgumentException if
        // the file lies outside that provider's configured paths.
        val image: Uri = FileProvider.getUriForFile(this, "thug.life.photo.sticker.maker.easyphotopicker.fileprovider", File(imageUri.path))
        val sharingIntent = Intent(Intent.ACTION_SEND)
        // Set the MIME type
        sharingIntent.setType(type)
        // Add the file
        sharingIntent.putExtra(Intent.EXTRA_STREAM, image)
        // Add caption
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.made_with) + resources.getString(R.string.app_name) + resources.getString(R.string.android_app))
        // Add package name
        val packageName: String = "com.facebook.katana"
        // Restricting the intent to one package means the chooser can offer only that app.
        sharingIntent.setPackage(packageName)
        // Start activity
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_to)))
    }

    private fun createInstagramIntent(type: String, imageUri: Uri, text: String) {
        val image: Uri = FileProvider.getUriForFile(this, "thug.life.photo.sticker.maker.easyphotopicker.fileprovider", File(imageUri.path))
        val sharingIntent = Intent(Intent.ACTION_SEND)
        // Set the MIME type
        sharingIntent.setType(type)
        // Add the file
        sharingIntent.putExtra(Intent.EXTRA_STREAM, image)
        // Add caption
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.made_with) + resources.getString(R.string.app_name) + resources.getString(R.string.android_app))
        // Add package name
        val packageName: String = "com.instagram.android"
        sharingIntent.setPackage(packageName)
        // Start activity
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_to)))
    }

    private fun createWhatsAppIntent(type: String, imageUri: Uri, text: String) {
        val image: Uri = FileProvider.getUriForFile(this, "thug.life.photo.sticker.maker.easyphotopicker.fileprovider", File(imageUri.path))
        val sharingIntent = Intent(Intent.ACTION_SEND)
        // Set the MIME type
        sharingIntent.setType(type)
        // Add the file
        sharingIntent.putExtra(Intent.EXTRA_STREAM, image)
        // Add caption
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text)
        // Add package name
        val packageName: String = "com.whatsapp"
        sharingIntent.setPackage(packageName)
        // Start activity
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_to)))
    }

    /**
     * Only forwards to the superclass; no request codes are handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView below, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE) //will hide the title
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_share)
        sharedBillingManager = SharedBillingManager.getInstance(applicationContext)
        toolbar = findViewById(R.id.tool_bar)
        // 0xFFFFFFFF is a Long literal for opaque white in ARGB; toInt() wraps it to -1, which has
        // the same 32-bit pattern.
        toolbar!!.setTitleTextColor(0xFFFFFFFF.toInt())
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar!!.setTitle(R.string.share_photo)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        backgroundBlurLayer = findViewById(R.id.BackgroundBlurLayer)
        backgroundBlurLayer!!.setImageResource(R.drawable.background_image)
        facebook = findViewById(R.id.facebook)
        instagram = findViewById(R.id.instagram)
        whatsapp = findViewById(R.id.whatsapp)
        more = findViewById(R.id.more)
        adManager = GoogleAdManager(applicationContext)
        currentItemPosition = intent.getIntExtra(STRING_EXTRA_CURRENT_ITEM_POSITION, 0)
        if (intent.hasExtra(STRING_EXTRA_IMAGE_PATH_CONSTANT)) {
            val imagePath = intent.getStringExtra(STRING_EXTRA_IMAGE_PATH_CONSTANT)
            // Copy into a resizable list so the extra image path can be appended
            filePaths = ArrayList(Arrays.asList(*intent.getStringArrayExtra(STRING_EXTRA_FILE_PATH_STRINGS)!!))
            // The single image goes after the array entries, so with 3 array paths it sits at
            // index 3, and the position extra counts into this combined list.
            filePaths.add(imagePath!!)
            fileNames = intent.getStringArrayExtra(STRING_EXTRA_FILE_NAME_STRINGS)
        } else {
            // Arrays.asList wraps the array as a fixed-size list, so add or remove on filePaths
            // would throw UnsupportedOperationException in this branch.
            filePaths = Arrays.asList(*intent.getStringArrayExtra(STRING_EXTRA_FILE_PATH_STRINGS)!!)
            fileNames = intent.getStringArrayExtra(STRING_EXTRA_FILE_NAME_STRINGS)
        }
        // The listeners use mViewPager, which is only assigned at the end of onCreate; this works
        // because taps can only arrive after onCreate returns.
        facebook!!.setOnClickListener {
            // Remembering the page lets onResume return to it after the share screen closes.
            mViewPager.let { currentItemPosition = it!!.currentItem }
            val image = File(filePaths[mViewPager!!.currentItem])
            createFacebookAppIntent(SHARE_IMAGE_TYPE, Uri.fromFile(image), "#" + resources.getString(R.string.app_name))
        }
        instagram!!.setOnClickListener {
            mViewPager.let { currentItemPosition = it!!.currentItem }
            val image = File(filePaths[mViewPager!!.currentItem])
            createInstagramIntent(SHARE_IMAGE_TYPE, Uri.fromFile(image), getString(R.string.made_with) + resources.getString(R.string.app_name) + getString(R.string.android_app))
        }
        whatsapp!!.setOnClickListener {
            mViewPager.let { currentItemPosition = it!!.currentItem }
            val image = File(filePaths[mViewPager!!.currentItem])
            createWhatsAppIntent(SHARE_IMAGE_TYPE, Uri.fromFile(image), getString(R.string.made_with) + resources.getString(R.string.app_name) + getString(R.string.android_app))
        }
        more!!.setOnClickListener {
            mViewPager.let { currentItemPosition = it!!.currentItem }
            // The path is turned into a file URI and back to a File before FileProvider wraps it;
            // with no setPackage here, the chooser lists every app that accepts the image MIME
            // type.
            val image: Uri = FileProvider.getUriForFile(this, "thug.life.photo.sticker.maker.easyphotopicker.fileprovider", File(Uri.fromFile(File(filePaths[mViewPager!!.currentItem])).path))
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.setType(SHARE_IMAGE_TYPE)
            sharingIntent.putExtra(Intent.EXTRA_STREAM, image)
            sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.made_with) + resources.getString(R.string.app_name) + resources.getString(R.string.android_app))
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_photo_intent)))
        }
        mCustomPagerAdapter = CustomPagerAdapter(this@ShareActivity, filePaths)
        mViewPager = findViewById(R.id.pager)
        mViewPager!!.setAdapter(mCustomPagerAdapter)
        // ViewPager clamps a position outside the adapter's range to the nearest valid page, so a
        // too-large extra lands on the last image.
        mViewPager!!.setCurrentItem(currentItemPosition!!, true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.share, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Close the screen when the Home/Up button is clicked
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
        }
        // The superclass result is returned even for Home, so other menu items keep their default
        // handling.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Rebinding the adapter makes the pager rebuild its pages, then currentItemPosition,
        // updated by the last share tap, restores the page the user left from.
        mCustomPagerAdapter!!.notifyDataSetChanged()
        mViewPager!!.adapter = mCustomPagerAdapter
        mViewPager!!.setCurrentItem(currentItemPosition!!, true)
    }

    override fun onStart() {
        super.onStart()
        d_2.a().E("VIEW_SHARE")
        // The purchase check is re-evaluated on every start, so the same screen can switch between
        // hidden container and banner across restarts.
        if (sharedBillingManager!!.isPurchased(resources.getString(R.string.no_ads_product_id))) {
            run {
                val container = findViewById<View>(R.id.adViewContainer)
                // INVISIBLE keeps the container's space in the layout, unlike GONE, so the rest of
                // the screen does not shift.
                container.visibility = View.INVISIBLE
            }
        } else {
            run {
                // The same container id is looked up as a FrameLayout and handed to the ad loader
                // together with the banner unit id from resources.
                adManager!!.adLoadBanner(findViewById<FrameLayout>(R.id.adViewContainer), resources.getString(R.string.admob_banner_ad_main_unit_id))
            }
        }
    }

    companion object {
        // Extra constants
        const val STRING_EXTRA_IMAGE_PATH_CONSTANT = "ShareActivityImagePath"
        const val STRING_EXTRA_FILE_PATH_STRINGS = "ShareActivityFilePathStrings"
        const val STRING_EXTRA_FILE_NAME_STRINGS = "ShareActivityFileNameStrings"
        const val STRING_EXTRA_CURRENT_ITEM_POSITION = "ShareActivityCurrentItemPosition"
    }
}
