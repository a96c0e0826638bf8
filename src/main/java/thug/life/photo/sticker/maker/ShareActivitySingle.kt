/*
 * Shows an image and offers ways to share it or rate the app. onCreate reads the image path from
 * the launching intent, previews it and wires each control. Three share icons pass a file Uri to
 * helpers that swap it for a FileProvider content Uri and send it to one fixed app package through
 * a chooser. The more icon sends the image with no package filter. The card shares a text message
 * naming the package, and the feedback and rate buttons open a rating dialog or the store listing.
 * onStart logs a view event and hides the ad container once no-ads is bought.
 */
package thug.life.photo.sticker.maker

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import com.amplitude.api.Amplitude
import com.codemybrainsout.ratingdialog.RatingDialog
import java.io.File

class ShareActivitySingle : AppCompatActivity() {
    private lateinit var toolbar: Toolbar
    private lateinit var feedbackButton: Button
    private lateinit var ratenowButton: Button
    /**
     * Filesystem path of the image, set once in onCreate from the launching intent and read by
     * every share listener; being lateinit, reading it before onCreate throws.
     */
    private lateinit var imagePath: String
    private lateinit var facebook: ImageView
    private lateinit var instagram: ImageView
    private lateinit var whatsapp: ImageView

    private lateinit var more: ImageView

    private lateinit var adManager: GoogleAdManager
    /**
     * Filled in onCreate and checked in onStart before asking whether the no-ads product was
     * bought.
     */
    private var sharedBillingManager: SharedBillingManager? = null

    private lateinit var mCardViewShare: CardView

    private lateinit var backgroundBlurLayer: ImageView

    /**
     * Wildcard image MIME type, so a receiver that accepts image sends of any format can match.
     */
    private val SHARE_IMAGE_TYPE = "image/*"

    //preview of the image to share
    private lateinit var imageShare: ImageView

    /**
     * Sends the image to a single app package. The incoming file Uri is turned back into a File
     * through its path, then into a content Uri under the app's FileProvider authority, so the
     * receiver reads the image through the provider rather than by path. getUriForFile throws
     * IllegalArgumentException when the file lies outside the provider's configured paths. The
     * caption is rebuilt here from three string resources rather than taken from stringToShare.
     */
    private fun createFacebookAppIntent(type: String, imageUri: Uri, stringToShare: String) {
        val intent = Intent(android.content.Intent.ACTION_SEND)
        intent.type = type
        val shareUri = FileProvider.getUriForFile(
                this,
                "thug.life.photo.sticker.maker.easyphotopicker.fileprovider",
                File(imageUri.path)
        )
        intent.putExtra(
                Intent.EXTRA_STREAM,
                shareUri
        )
        intent.putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.made_with)
                        + resources.getString(R.string.app_name)
                        + resources.getString(R.string.android_app)
        )
        // Limits the send to this one package, so the chooser can only offer that app.
        intent.setPackage("com.facebook.katana")
        startActivity(
                Intent.createChooser(
                        intent,
                        getString(R.string.share_to)
                )
        )
    }

    /**
     * Same steps as createFacebookAppIntent, differing only in the package the send is limited to;
     * the caption again comes from the three string resources.
     */
    private fun createInstagramIntent(type: String, imageUri: Uri, stringToShare: String) {
        val intent = Intent(android.content.Intent.ACTION_SEND)
        intent.type = type
        val shareUri = FileProvider.getUriForFile(
                this,
                "thug.life.photo.sticker.maker.easyphotopicker.fileprovider",
                File(imageUri.path)
        )
        intent.putExtra(
                Intent.EXTRA_STREAM,
                shareUri
        )
        intent.putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.made_with)
                        + resources.getString(R.string.app_name)
                        + getString(R.string.android_app)
        )
        intent.setPackage("com.instagram.android")
        startActivity(
                Intent.createChooser(
                        intent,
                        getString(R.string.share_to)
                )
        )
    }

    /**
     * Same steps as the other targeted helpers, but the caption is the stringToShare argument,
     * which the click handler builds from the same three resources.
     */
    private fun createWhatsAppIntent(type: String, imageUri: Uri, stringToShare: String) {
        val intent = Intent(android.content.Intent.ACTION_SEND)
        intent.type = type
        val shareUri = FileProvider.getUriForFile(
                this,
                "thug.life.photo.sticker.maker.easyphotopicker.fileprovider",
                File(imageUri.path)
        )
        intent.putExtra(
                Intent.EXTRA_STREAM,
                shareUri
        )
        intent.putExtra(
                Intent.EXTRA_TEXT,
                stringToShare
        )
        intent.setPackage("com.whatsapp")
        startActivity(
                Intent.createChooser(
                        intent,
                        getString(R.string.share_to)
                )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The no-title feature and full-screen flags are set before super.onCreate and
        // setContentView, because requesting a window feature after content is added makes
        // requestWindowFeature throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_single)
        sharedBillingManager =
                SharedBillingManager.getInstance(
                        applicationContext
                )

        toolbar = findViewById(R.id.tool_bar)
        toolbar.setTitleTextColor(
                Color.WHITE
        )
        setSupportActionBar(toolbar)

        // setSupportActionBar has just installed the toolbar, so the action bar is non-null here
        // and the !! holds.
        supportActionBar!!.setTitle(R.string.share_photo)

        // The up arrow this enables is handled in onOptionsItemSelected, which finishes the
        // activity.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        adManager =
                GoogleAdManager(
                        applicationContext
                )

        backgroundBlurLayer = findViewById(R.id.BackgroundBlurLayer)
        backgroundBlurLayer.setImageResource(R.drawable.background_image)

        facebook = findViewById(R.id.facebook)
        instagram = findViewById(R.id.instagram)
        whatsapp = findViewById(R.id.whatsapp)

        more = findViewById(R.id.more)
        mCardViewShare = findViewById(R.id.CardViewShare)

        feedbackButton = findViewById(R.id.btn_feedbak)
        ratenowButton = findViewById(R.id.btn_ratenow)

        imageShare = findViewById(R.id.img_share_single)


        //get image path
        imagePath = intent.getStringExtra(STRING_EXTRA_IMAGE_PATH_CONSTANT)!!;
        // The path extra is required: the !! on the line above throws if the launching intent
        // lacks STRING_EXTRA_IMAGE_PATH_CONSTANT, before any listener is set.
        imageShare.setImageURI(Uri.parse(imagePath))


        // The card shares no image; it sends plain text made of a resource message with this app's
        // package name appended.
        mCardViewShare.setOnClickListener {
            val sharingIntent = Intent()
            sharingIntent.action = (Intent.ACTION_SEND)
            // Type of content to share
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    getString(R.string.check_out_thug_life_app) + packageName
            )
            startActivity(
                    Intent.createChooser(
                            sharingIntent,
                            getString(R.string.share_thug_life_maker)
                    )
            )
        }

        // Each targeted handler rebuilds the File and caption on click from imagePath;
        // Uri.fromFile gives a file: Uri that the helper converts again into a content Uri.
        facebook.setOnClickListener {
            val imageToShare = File(imagePath)
            val stringToShare = (getString(R.string.made_with)
                    + resources.getString(R.string.app_name)
                    + resources.getString(R.string.android_app)
                    )
            val type = SHARE_IMAGE_TYPE
            val imageUri = Uri.fromFile(imageToShare)
            createFacebookAppIntent(type, imageUri, stringToShare)
        }

        instagram.setOnClickListener {
            val imageToShare = File(imagePath)
            val stringToShare = (getString(R.string.made_with)
                    + resources.getString(R.string.app_name)
                    + resources.getString(R.string.android_app)
                    )
            val type = SHARE_IMAGE_TYPE
            val imageUri = Uri.fromFile(imageToShare)
            createInstagramIntent(type, imageUri, stringToShare)
        }

        whatsapp.setOnClickListener {
            val imageToShare = File(imagePath)
            val stringToShare = (getString(R.string.made_with)
                    + resources.getString(R.string.app_name)
                    + resources.getString(R.string.android_app)
                    )
            val type = SHARE_IMAGE_TYPE
            val imageUri = Uri.fromFile(imageToShare)
            createWhatsAppIntent(type, imageUri, stringToShare)
        }

        // Unlike the targeted icons, this builds the content Uri directly and sets no package, so
        // the chooser lists every app that accepts an image send; the text extra is only the app
        // name.
        more.setOnClickListener {
            val imageUri = FileProvider.getUriForFile(
                    this,
                    "thug.life.photo.sticker.maker.easyphotopicker.fileprovider",
                    File(imagePath)
            )
            val shareContentIntent = Intent(android.content.Intent.ACTION_SEND)
            shareContentIntent.type = SHARE_IMAGE_TYPE
            shareContentIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
            shareContentIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    resources.getString(R.string.app_name)
            )
            startActivity(
                    Intent.createChooser(
                            shareContentIntent,
                            getString(R.string.share_photo_intent)
                    )
            )
        }

        // Builds a new rating dialog on every click, with threshold 5 and the store URL from
        // resources; the callback only forwards the submitted feedback text to
        // ExceptionUtil.logWithTagInfo under a fixed tag.
        feedbackButton.setOnClickListener {
            val todoDialog =
                    RatingDialog.Builder(this@ShareActivitySingle).icon(
                            resources.getDrawable(
                                    R.mipmap.ic_launcher
                            )
                    ).threshold(5f).themeColor(R.color.yellow_color_picker)
                            .playstoreUrl(
                                    resources.getString(
                                            R.string.playstore_url
                                    )
                            )
                            .feedbackCallback(
                                    object : RatingDialog.Callback {
                                        override fun onFeedbackSend(feedback: String) {
                                            ExceptionUtil.logWithTagInfo(
                                                    "User rating feedback",
                                                    feedback
                                            )
                                        }
                                    }
                            ).build()
            todoDialog.show()

        }
        // Tries the link built from market_prefix plus the package name first; if no installed app
        // handles it, startActivity throws ActivityNotFoundException, which is logged before
        // retrying with playstore_url_prefix.
        ratenowButton.setOnClickListener {
            try{
                startActivity(
                        Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(
                                        getString(
                                                R.string.market_prefix
                                        ) + packageName
                                )
                        )
                )
            }
            catch(e : ActivityNotFoundException) {
                ExceptionUtil.logException(e)
                startActivity(
                        Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(
                                        getString(
                                                R.string.playstore_url_prefix
                                        ) + packageName
                                )
                        )
                )
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(
                R.menu.share,
                menu
        )
        return true
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home and closes the screen; every item, that
     * one included, still goes to super for the return value.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs each time the screen becomes visible, so the view event is logged again after returning
     * from another app.
     */
    override fun onStart() {
        super.onStart()

        Amplitude.getInstance().logEvent(
                "VIEW_SHARE_SINGLE"
        )

        if (null != sharedBillingManager && sharedBillingManager!!.isPurchased(
                        resources.getString(R.string.no_ads_product_id)
                )
        ) {
            // INVISIBLE hides the ad container but keeps its layout space, so the rest of the
            // screen does not shift.
            findViewById<View>(R.id.adViewContainer).visibility = View.INVISIBLE
        }
    }

    /**
     * Intent extra keys; launchers put the image path under STRING_EXTRA_IMAGE_PATH_CONSTANT, the
     * only key onCreate reads.
     */
    companion object {
        const val STRING_EXTRA_IMAGE_URI_CONSTANT: String = "ShareActivityImageUri"

        const val STRING_EXTRA_IMAGE_PATH_CONSTANT: String = "ShareActivitySingleImagePath"
    }
}
