/*
 * Sets up a photo editing screen: it reads an image path from the launching intent, builds the
 * editor on a PhotoEditorView and wires horizontal tool lists, a three-column sticker grid, a
 * colour list and a set of bottom sheet fragments that all report back to this activity. All setup
 * happens in onCreate in a fixed order: views first, then the databases and billing manager, then
 * the fragments, list adapters and editor, then image loading and billing callbacks. The billing
 * manager's callbacks can change views, so each one moves its work onto the UI thread before
 * touching them.
 */
package thug.life.photo.sticker.maker

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.i
import ja.burhanrashid52.photoeditor.k
import pl.aprilapps.easyphotopicker.c_2

import thug.life.photo.sticker.maker.base.BaseActivity
import thug.life.photo.sticker.maker.brush_controls.BrushControlAdapter
import thug.life.photo.sticker.maker.emoji_category_controls.EmojiCategoryAdapter
import thug.life.photo.sticker.maker.room.CurrencyTokenDatabase
import thug.life.photo.sticker.maker.room.DrawableAssetDatabase
import thug.life.photo.sticker.maker.room.FeatureDatabase
import thug.life.photo.sticker.maker.sticker_category_controls.StickerCategoryAdapter
import thug.life.photo.sticker.maker.sticker_controls.StickerControlAdapter
import thug.life.photo.sticker.maker.tools.EditingToolsAdapter

/**
 * The activity implements every listener interface its adapters and bottom sheets expect, so one
 * object receives all their selection callbacks and can pass itself wherever a listener is needed.
 */
class EditImageActivity : BaseActivity(), i,
        View.OnClickListener,
        EmojiBSFragment.EmojiListener,
        OverlayBSFragment.OverlayListener,
        BackgroundBSFragment.BackgroundListener,
        FilterBSFragment.FilterListener,
        EditingToolsAdapter.OnItemSelected, StickerControlAdapter.OnItemSelected, BrushControlAdapter.OnItemSelected,
        EditImageBottomDialogFragment.EditBottomFragmentListener,
        StickerCategoryAdapter.OnItemSelected, EmojiCategoryAdapter.OnItemSelected {

    /**
     * The adapters are built while the activity is being constructed, before onCreate, and receive
     * the activity as their item-selected listener. Only the reference is passed here; they are
     * attached to their RecyclerViews later in onCreate.
     */
    private val mEditingToolsAdapter = EditingToolsAdapter(this)
    private val mStickerControlAdapter = StickerControlAdapter(this)
    private val mBrushControlAdapter = BrushControlAdapter(this)
    private val mStickerCategoryAdapter = StickerCategoryAdapter(this)
    private val mEmojiCategoryAdapter = EmojiCategoryAdapter(this)
    private var adManager: GoogleAdManager? = null
    private lateinit var drawableAssetDatabase: DrawableAssetDatabase
    private lateinit var featureDatabase: FeatureDatabase
    /**
     * Unlike the other lateinit fields this one is public, so other code can read it. Reading it
     * before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var currencyTokenDatabase:CurrencyTokenDatabase

    /**
     * Stays null until onCreate builds it from mPhotoEditorView. The colour picker callback
     * dereferences it with !!, which only works because taps can arrive only after onCreate has
     * returned.
     */
    var mPhotoEditor: k? = null
    private var imagePath: String? = null
    /**
     * Must already refer to the editor view when onCreate passes it to the editor builder below.
     */
    var mPhotoEditorView: PhotoEditorView? = null

    // Bottom sheet fragments
    private lateinit var mEmojiBSFragment: EmojiBSFragment
    private lateinit var mOverlayBSFragment: OverlayBSFragment
    private lateinit var mBackgroundBSFragment: BackgroundBSFragment
    private lateinit var mFilterBSFragment: FilterBSFragment
    /**
     * Seventeen sticker sheets share one type. They differ only in which field holds them, and
     * each gets the same click handler and bottom-sheet listener in onCreate.
     */
    private lateinit var mStickerAnimalBSFragment: StickerBSFragment
    private lateinit var mStickerPlaceBSFragment: StickerBSFragment
    private lateinit var mStickerSymbolBSFragment: StickerBSFragment
    private lateinit var mStickerFlagBSFragment: StickerBSFragment
    private lateinit var mStickerFoodBSFragment: StickerBSFragment
    private lateinit var mStickerLifestyleBSFragment: StickerBSFragment
    private lateinit var mStickerSmileyBSFragment: StickerBSFragment
    private lateinit var mStickerMlgBSFragment:StickerBSFragment
    private lateinit var mStickerExtraBSFragment:StickerBSFragment
    private lateinit var mStickerReactionsBSFragment:StickerBSFragment
    private lateinit var mStickerMoneyBSFragment:StickerBSFragment
    private lateinit var mStickerChainsBSFragment:StickerBSFragment
    private lateinit var mStickerBandannasBSFragment:StickerBSFragment
    private lateinit var mStickerTextBSFragment:StickerBSFragment
    private lateinit var mStickerGlassesBSFragment:StickerBSFragment
    private lateinit var mStickerSmokesBSFragment:StickerBSFragment
    private lateinit var mStickerHatsBSFragment:StickerBSFragment

    // Tool and colour lists
    private var mRvTools: RecyclerView? = null
    private var mRvColors: RecyclerView? = null
    private var mStickerControlTools: RecyclerView? = null
    private var mStickerCategoryTools: RecyclerView? = null
    private var mEmojiCategoryTools: RecyclerView? = null
    private var mBrushControlTools: RecyclerView? = null
    private var removeAdsButton: Button? = null
    private lateinit var sharedBillingManager: SharedBillingManager

    private lateinit var easyImage: c_2

    @SuppressLint("StaticFieldLeak")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        makeFullScreen()
        setContentView(R.layout.activity_edit_image)

        // The loading message goes up before any heavy setup, and the image itself is loaded
        // asynchronously further down.
        showLoading(resources.getString(R.string.image_loading_editimage))

        // View setup has to come before the RecyclerView, editor and button code below, because
        // those lines dereference view fields with !!.
        initViews()

        adManager = GoogleAdManager(applicationContext)

        // Each database and the billing manager come from a getInstance call with the application
        // context, not the activity. That way the shared instances do not hold on to this screen.
        drawableAssetDatabase = DrawableAssetDatabase.getInstance(applicationContext)

        featureDatabase = FeatureDatabase.getInstance(applicationContext)

        sharedBillingManager = SharedBillingManager.getInstance(applicationContext)

        currencyTokenDatabase = CurrencyTokenDatabase.getInstance(applicationContext)

        //Init Bottom sheet fragments that will be in editor
        mStickerHatsBSFragment = StickerBSFragment()
        // Passing ::onStickerClick as a function reference means a sticker tapped in any category
        // reaches the same handler. The category itself is not passed along by this wiring.
        mStickerHatsBSFragment.setStickerListener(::onStickerClick)
        mStickerHatsBSFragment.setEditBottomFragmentListener(this)

        mStickerSmokesBSFragment = StickerBSFragment()
        mStickerSmokesBSFragment.setStickerListener(::onStickerClick)
        mStickerSmokesBSFragment.setEditBottomFragmentListener(this)

        mStickerGlassesBSFragment = StickerBSFragment()
        mStickerGlassesBSFragment.setStickerListener(::onStickerClick)
        mStickerGlassesBSFragment.setEditBottomFragmentListener(this)

        mStickerTextBSFragment = StickerBSFragment()
        mStickerTextBSFragment.setStickerListener(::onStickerClick)
        mStickerTextBSFragment.setEditBottomFragmentListener(this)

        mStickerBandannasBSFragment = StickerBSFragment()
        mStickerBandannasBSFragment.setStickerListener(::onStickerClick)
        mStickerBandannasBSFragment.setEditBottomFragmentListener(this)

        mStickerChainsBSFragment = StickerBSFragment()
        mStickerChainsBSFragment.setStickerListener(::onStickerClick)
        mStickerChainsBSFragment.setEditBottomFragmentListener(this)

        mStickerMoneyBSFragment = StickerBSFragment()
        mStickerMoneyBSFragment.setStickerListener(::onStickerClick)
        mStickerMoneyBSFragment.setEditBottomFragmentListener(this)

        mStickerReactionsBSFragment = StickerBSFragment()
        mStickerReactionsBSFragment.setStickerListener(::onStickerClick)
        mStickerReactionsBSFragment.setEditBottomFragmentListener(this)

        mStickerExtraBSFragment = StickerBSFragment()
        mStickerExtraBSFragment.setStickerListener(::onStickerClick)
        mStickerExtraBSFragment.setEditBottomFragmentListener(this)

        mStickerMlgBSFragment = StickerBSFragment()
        mStickerMlgBSFragment.setStickerListener(::onStickerClick)
        mStickerMlgBSFragment.setEditBottomFragmentListener(this)

        mStickerSmileyBSFragment = StickerBSFragment()
        mStickerSmileyBSFragment.setStickerListener(::onStickerClick)
        mStickerSmileyBSFragment.setEditBottomFragmentListener(this)

        mStickerLifestyleBSFragment = StickerBSFragment()
        mStickerLifestyleBSFragment.setStickerListener(::onStickerClick)
        mStickerLifestyleBSFragment.setEditBottomFragmentListener(this)

        mStickerFoodBSFragment = StickerBSFragment()
        mStickerFoodBSFragment.setStickerListener(::onStickerClick)
        mStickerFoodBSFragment.setEditBottomFragmentListener(this)

        mStickerFlagBSFragment = StickerBSFragment()
        mStickerFlagBSFragment.setStickerListener(::onStickerClick)
        mStickerFlagBSFragment.setEditBottomFragmentListener(this)

        mStickerSymbolBSFragment = StickerBSFragment()
        mStickerSymbolBSFragment.setStickerListener(::onStickerClick)
        mStickerSymbolBSFragment.setEditBottomFragmentListener(this)

        mStickerPlaceBSFragment = StickerBSFragment()
        mStickerPlaceBSFragment.setStickerListener(::onStickerClick)
        mStickerPlaceBSFragment.setEditBottomFragmentListener(this)

        mStickerAnimalBSFragment = StickerBSFragment()
        mStickerAnimalBSFragment.setStickerListener(::onStickerClick)
        mStickerAnimalBSFragment.setEditBottomFragmentListener(this)

        // The overlay, filter, background and emoji sheets take the activity as their typed
        // listener, unlike the sticker sheets, which take a function reference. All of them get
        // the activity as their bottom-sheet listener.
        mOverlayBSFragment = OverlayBSFragment()
        mOverlayBSFragment.setOverlayListener(this)
        mOverlayBSFragment.setEditBottomFragmentListener(this)

        mFilterBSFragment = FilterBSFragment()
        mFilterBSFragment.setFilterListener(this)
        mFilterBSFragment.setEditBottomFragmentListener(this)

        mBackgroundBSFragment = BackgroundBSFragment()
        mBackgroundBSFragment.setBackgroundListener(this)
        mBackgroundBSFragment.setEditBottomFragmentListener(this)

        mEmojiBSFragment = EmojiBSFragment()
        mEmojiBSFragment.setEmojiListener(this)
        mEmojiBSFragment.setEditBottomFragmentListener(this)


        //Image picker using the app's file path prefix
        easyImage = c_2.b_2(this)
            .b(getString(R.string.application_file_path_prefix))
            .a()

        // The main tools scroll horizontally; reverseLayout false keeps the first item at the
        // start edge.
        val mainToolsLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mRvTools!!.layoutManager = mainToolsLayoutManager
        mRvTools!!.adapter = mEditingToolsAdapter

        val stickerControlLayoutManager =
            GridLayoutManager(this, 3)
        mStickerControlTools!!.layoutManager = stickerControlLayoutManager
        mStickerControlTools!!.adapter = mStickerControlAdapter

        val stickerCategoryLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mStickerCategoryTools!!.layoutManager = stickerCategoryLayoutManager
        mStickerCategoryTools!!.adapter = mStickerCategoryAdapter

        val emojiCategoryLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mEmojiCategoryTools!!.layoutManager = emojiCategoryLayoutManager
        mEmojiCategoryTools!!.adapter = mEmojiCategoryAdapter

        val brushControlLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mBrushControlTools!!.layoutManager = brushControlLayoutManager
        mBrushControlTools!!.adapter = mBrushControlAdapter

        //Color picker set up
        val colorsLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mRvColors!!.layoutManager = colorsLayoutManager
        // Fixed size tells RecyclerView that changes to the adapter's contents do not change the
        // list's own size, so it can skip relayout of the list's bounds on updates.
        mRvColors!!.setHasFixedSize(true)
        val colorPickerAdapter = ColorPickerAdapter(this)
        colorPickerAdapter.setOnColorPickerClickListener(object :
            ColorPickerAdapter.OnColorPickerClickListener {
            // Each tapped colour code is passed straight to the editor. The editor must already
            // exist by then, which it does once onCreate has finished.
            override fun onColorPickerClickListener(colorCode: Int) {
                mPhotoEditor!!.I(colorCode)
            }
        })
        mRvColors!!.adapter = colorPickerAdapter

        // The editor is built here, after the colour listener that uses it has been registered.
        // That order is fine because the listener only runs on a later tap. The activity is then
        // registered on the editor as its callback target.
        mPhotoEditor = k.l(this, mPhotoEditorView).q(true)
            .t(30).s(true).r(true).p()
        mPhotoEditor!!.L(this)

        //Load the image passed in by the caller
        imagePath = intent.getStringExtra("EditImagePath")
        LoadMainImageFromFileAsync(imagePath, true).execute()

        removeAdsButton = findViewById(R.id.remove_ads_edit_image)
        // Tapping this button starts a purchase of the no-ads product, whose id comes from a
        // string resource. The result arrives through the purchased callback registered just
        // below.
        removeAdsButton!!.setOnClickListener {
            sharedBillingManager.initiateProductPurchase(
                resources.getString(
                    R.string.no_ads_product_id
                )
            )
        }

        // The two product checks are independent ifs. An id matching neither does nothing, and the
        // details argument is not read.
        sharedBillingManager.addProductPurchasedCallback { productId, details ->
            //Hide the ads and the remove ads button once ads are bought
           if (productId == getString(R.string.no_ads_product_id)) {
               runOnUiThread {
                   // The container is looked up as nullable, and both the container and the
                   // remove-ads button are hidden only when it is found.
                   val adViewContainer: View? = findViewById(R.id.adViewContainer)
                    if (adViewContainer != null) {
                        adViewContainer.visibility = View.INVISIBLE
                        removeAdsButton!!.visibility = View.INVISIBLE
                    }
               }
           }
            //Check for the fifty sticker unlock product_id
            if (productId == getString(R.string.fifty_sticker_unlock_product_id)) {
                runOnUiThread {
                    // The reward message is built with the count "50" for the fifty-sticker
                    // product and shown on the UI thread.
                    val message =
                        buildRewardUnlockTokenMessage("50")
                    message.show()
                }
            }
        }

        sharedBillingManager.addBillingErrorCallbacks { responseCode, throwable ->
            runOnUiThread {

                // Skipping the toast while the activity is finishing avoids showing it for a
                // screen that is closing. The same message is shown for every response code.
                if (!isFinishing) {
                    Toast.makeText(
                        this,
                        R.string.error_initializing_billing,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }


        sharedBillingManager.addBillingReadyCallback {
            runOnUiThread {
                // Once billing is ready, the screen checks whether the no-ads product is already
                // owned, so an earlier purchase hides the ad views on launch. Unlike the purchase
                // path, this lookup assumes the container exists.
                if (sharedBillingManager.isPurchased(resources.getString(R.string.no_ads_product_id))) {
                    removeAdsButton!!.visibility = View.INVISIBLE
                    findViewById<View>(R.id.adViewContainer).visibility = View.INVISIBLE
                } else {
                    // No banner is loaded here; only the ad manager, container and unit id are looked up
                    adManager!!
                    val adViewContainer = findViewById<View>(R.id.adViewContainer) as FrameLayout
                    val bannerAdUnitId = resources.getString(R.string.admob_banner_ad_main_unit_id)
                }
            }
        }

        val nextActivityButton = findViewById<ImageButton>(R.id.next_activity_edit_image)
        // The next button hands its view to this activity's own onClick, the View.OnClickListener
        // it implements, so that method must handle this button's id.
        nextActivityButton.setOnClickListener {
            onClick(it)
        }
    }

}
