/*
 * Main screen: lets the user pick a photo from the gallery or take one with the camera, checks
 * that it is a usable image, and hands it to the EditorHost with a progress dialog. It also hides
 * or loads the banner ad depending on the no-ads purchase, shows the EU consent dialog, reacts to
 * in-app update info, asks for camera and storage permissions through EasyPermissions, and offers
 * to restore a saved draft. onCreate pulls every injected dependency from the Hilt entry point
 * before anything else touches the lateinit fields, and onStart/onStop add and remove the billing
 * callbacks in pairs. Picked images flow from the two launchers (or the gallery callback) into
 * handleImageSelected and then into the editor.
 */
package com.velrelia.stickereditor

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Trace
import android.provider.MediaStore
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelLazy
import androidx.activity.result.contract.ActivityResultContracts
import androidx.work.WorkManager
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import dagger.hilt.android.EntryPointAccessors
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import androidx.lifecycle.lifecycleScope
import base.AnalyticsLogger
import base.ProgressHost
import banner.BannerAd
import com.velrelia.stickereditor.ads.AdsReloader
import com.velrelia.stickereditor.room.CurrencyTokenDatabase
import com.velrelia.stickereditor.room.FeatureDatabase
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import app.sticker2.ActionClickListener
import app.sticker2.ConsentDialogClickListener
import app.sticker2.ConsentNonPersonalizedClickListener
import app.sticker2.DrawerOpenClickListener
import app.sticker2.EditLoadingClickListener
import app.sticker2.GalleryResultCallback
import app.sticker2.GoogleAdManager
import app.sticker2.InstallStateListener
import app.sticker2.MainMenuClickListener
import app.sticker2.NavigationItemListener
import app.sticker2.OpenPhotoMenuClickListener
import app.sticker2.PrivacyPolicyClickListener
import app.sticker2.SharedBillingManager
import app.sticker2.SnackbarCameraClickListener
import app.sticker2.StoreDialogClickListener
import app.sticker2.SwitchingClickListener
import app.sticker2.EncoderResolutionListener
import databinding.ActivityMainBinding
import app.sticker.imgly.EditorHost
import app.sticker.imgly.ImglySourceStore
import app.editor.InstallerChecker
import java.io.File
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.sticker.filters.ErrorLogger
import media.ImageLoader
import notification.NotificationScheduler
import pl.aprilapps.easyphotopicker.EasyImage
import app.repository.DrawableAssetRepository
import app.data.AssetRecord
import app.data.Feature
import thug.life.photo.sticker.maker.R
import app.sticker.render.StickerUtils
import app.editor.coroutines.MainViewModel

class MainActivity : ProgressHost(), EasyPermissions.PermissionCallbacks {

    lateinit var binding: ActivityMainBinding
    lateinit var imglyPhotoEditor: EditorHost   // ← handles draft storage
    /**
     * Scoped to this activity's ViewModelStore with its default factory and extras; the ViewModel
     * is only created on first access, which in onCreate is the draft check.
     */
    val mainViewModel: MainViewModel by ViewModelLazy(
        MainViewModel::class,
        ViewModelStoreProducer(this),
        DefaultFactoryProducer(this),
        ExtrasProducer(this)
    )
    lateinit var sharedBillingManager: SharedBillingManager
    lateinit var adManager: GoogleAdManager
    lateinit var drawableAssetRepository: DrawableAssetRepository
    lateinit var featureDatabase: FeatureDatabase
    lateinit var currencyTokenDatabase: CurrencyTokenDatabase
    lateinit var adsReloader: AdsReloader
    lateinit var installerDetector: InstallerChecker
    /**
     * Set just before the camera is launched and kept afterwards; the TakePicture result reads it,
     * and handleImageSelected compares against it to tell a camera shot from a gallery pick.
     */
    var cameraImageUri: Uri? = null

    val cameraRequestCode = 123
    /** Request code of the in-app update flow (its own, apart from the others here). */
    val updateRequestCode = 124

    lateinit var imglyCacheManager: ImglySourceStore
    var appUpdateManager: AppUpdateManager? = null
    var appUpdateListener: InstallStateListener? = null
    /**
     * Kept so onDestroy can cancel the dialog if it is still showing when the activity goes away.
     */
    var consentDialog: AlertDialog? = null

    /**
     * Stays null until the first load; once set, later calls to loadBannerAd do not load a second
     * banner.
     */
    var bannerAd: BannerAd? = null
    /**
     * If the no-ads product is owned, hides the ad container (INVISIBLE keeps its space in the
     * layout) and the no_ads menu item; otherwise loads the adaptive banner once. It is rerun from
     * onStart and from both billing callbacks, so a purchase made while a banner is already
     * showing hides that banner.
     */
    suspend fun loadBannerAd() {
        val noAdsId = getString(R.string.no_ads_product_id)
        if (sharedBillingManager.isPurchased(noAdsId)) {
            binding.adViewContainer.setVisibility(View.INVISIBLE)
            binding.topAppBar.menu.findItem(R.id.no_ads)
                ?.isVisible = false
        } else if (bannerAd == null) {
            val adUnitId = getString(R.string.admob_banner_ad_main_unit_id)
            bannerAd = adManager.loadAdaptiveBannerAd(binding.adViewContainer, adUnitId, this@MainActivity)
        }
    }

    /**
     * Seeds the feature table with the Brush entry and the currency table with the StickerToken
     * record at 0; onCreate's coroutine runs it before it sets up the drawer.
     */
    suspend fun initDatabases() {
        val featureDao = featureDatabase.featureDao()
        featureDao.insertAll(Feature(1, "Brush", 1))

        val currencyTokenDao = currencyTokenDatabase.currencyTokenDao()
        currencyTokenDao.insertAll(AssetRecord("StickerToken", 0))
    }

    /**
     * Asks the consent SDK for the user's status for this publisher id. The dialog appears only
     * when the location is in the EEA or unknown and either the status is UNKNOWN or showToast is
     * true. onCreate passes false, so the dialog shows there only for an unknown status. Passing
     * true forces the dialog again for those users and shows a "not needed" snackbar to everyone
     * else.
     */
    fun requestConsent(showToast: Boolean) {
        val consentInformation = ConsentInformation.getInstance(this)

        val publisherId = resources.getString(R.string.admob_publisher_id)
        val publisherIds = arrayOf(publisherId)
        consentInformation.requestConsentInfoUpdate(publisherIds, object : ConsentInfoUpdateListener {
            override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                // User's consent status successfully updated.
                Log.d("MainActivity", "User's consent status successfully updated: $consentStatus")
                // Example: an EEA user whose status is PERSONALIZED, with showToast false, falls
                // to the else branch and nothing is shown.
                if (ConsentInformation.getInstance(this@MainActivity)
                        .isRequestLocationInEeaOrUnknown() && (consentStatus == ConsentStatus.UNKNOWN || showToast)
                ) {
                    Log.d("MainActivity", "onConsentInfoUpdated: User is from EU")

                    // EU Consent logic here
                    val inflater = this@MainActivity.layoutInflater
                    val builder = AlertDialog.Builder(this@MainActivity)
                    val customLayout = inflater.inflate(R.layout.eu_consent, null)
                    builder.setView(customLayout) // Set the custom view
                    builder.setTitle(R.string.gdpr_dialog_title)
                    // Not cancelable, so the user must leave through one of the two buttons.
                    builder.setCancelable(false)
                    consentDialog = builder.create()

                    // The SDK callback can arrive after the activity has started finishing, and
                    // showing a dialog on a window that is going away would fail, so it is only
                    // shown while the activity is alive.
                    if (!isFinishing && !isDestroyed) {
                        consentDialog!!.show()
                        val btneuconsentyes = customLayout.findViewById<Button>(R.id.btn_eu_consent_yes)
                        val btneuconsentno = customLayout.findViewById<Button>(R.id.btn_eu_consent_no)
                        btneuconsentyes.setOnClickListener(ConsentDialogClickListener(this@MainActivity, 0))
                        btneuconsentno.setOnClickListener(ConsentNonPersonalizedClickListener(this@MainActivity))

                        val learnMore = customLayout.findViewById<TextView>(R.id.tv_eu_learn_more)
                        learnMore.setOnClickListener(PrivacyPolicyClickListener(this@MainActivity))
                    }
                } else {
                    Log.d("MainActivity", "onConsentInfoUpdated: User is not from EU")
                    if (showToast) {
                        StickerUtils.showSnackbar(
                            this@MainActivity,
                            getString(R.string.gdpr_consent_not_needed)
                        )
                    }
                }
            }

            override fun onFailedToUpdateConsentInfo(errorDescription: String) {
                Log.d("MainActivity", "User's consent status failed to update: $errorDescription")
            }
        })
    }

    /**
     * Creates a new empty .png file in the app's private files directory and exposes it through
     * FileProvider, so the camera app can write into it. The authority string must match the
     * provider declared in the manifest.
     */
    fun createTempImageUri(): Uri {
        // Create a temporary file and return its Uri
        val file = File.createTempFile("tmp", ".png", filesDir)
        return FileProvider.getUriForFile(
            this,
            "thug.life.photo.sticker.maker.easyphotopicker.fileprovider",
            file
        )
    }

    /**
     * Registered as a field initializer, so it exists before the activity is started, as the
     * Activity Result API requires. Picked documents are delivered to GalleryResultCallback.
     */
    val openDocumentLauncher = registerForActivityResult(
        OpenDocumentsContract(),
        GalleryResultCallback(this)
    )

    /**
     * On success the camera has written into cameraImageUri, and that URI goes on to
     * handleImageSelected. A cancelled or failed capture does nothing.
     */
    val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success) {
                // At this point, the photo has been saved to the cameraImageUri
                cameraImageUri?.let { uri ->
                    handleImageSelected(uri)
                }
            }
        }

    /**
     * EasyPermissions calls this method again once every permission for request code 127 is
     * granted, so the camera flow resumes. The code must match the 127 passed to
     * requestPermissions and the branch in onPermissionsDenied.
     */
    @AfterPermissionGranted(127)
    fun openCameraWithPermission() {
        //Camera permission list based on api version
        val cameraPermissions = mutableListOf(Manifest.permission.CAMERA)

        // Example: on API 29 it asks for CAMERA plus WRITE_EXTERNAL_STORAGE; on API 30 and above
        // it asks for CAMERA only.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            cameraPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        if (EasyPermissions.hasPermissions(this, *cameraPermissions.toTypedArray())) {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val packageManager = packageManager
            // Needs both an app that can handle the capture intent and a camera on the device;
            // otherwise the user gets a snackbar instead.
            if (takePictureIntent.resolveActivity(packageManager) != null && packageManager.hasSystemFeature(
                    PackageManager.FEATURE_CAMERA_ANY
                )
            ) {
                // Stored before launch because the result lambda has no other way to know which
                // URI the camera wrote to.
                cameraImageUri = createTempImageUri()
                takePictureLauncher.launch(cameraImageUri!!)
            } else {
                StickerUtils.showSnackbar(
                    this,
                    getString(R.string.unable_to_find_camara_app)
                )
            }

        } else {
            // Request permission
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.main_activity_storage_camera_rationale),
                127,
                *cameraPermissions.toTypedArray()
            )
        }
    }

    /**
     * When the no-ads product is bought, reruns loadBannerAd, which then hides the banner. It is
     * kept as a single val so that onStop removes the same instance that onStart added.
     */
    val noAdsPurchaseCallback: (String, Any?) -> Unit = { productId, completableDeferred ->
        if (productId == getString(R.string.no_ads_product_id)) {
            lifecycleScope.launch {
                loadBannerAd()
            }
        }
    }

    /**
     * Any billing error also reruns loadBannerAd; if a banner is already loaded and nothing is
     * owned, that call changes nothing.
     */
    val purchaseErrorCallback: (Int, Throwable?) -> Unit = { _, _ ->
        lifecycleScope.launch {
            loadBannerAd()
        }
    }

    /**
     * Resumed by EasyPermissions after request code 128 is granted, the same code used in
     * requestPermissions and in onPermissionsDenied.
     */
    @AfterPermissionGranted(128)
    fun openGalleryWithPermission() {
        // On API 30 and above the picker opens without asking for a storage permission; below
        // that, WRITE_EXTERNAL_STORAGE must be granted first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                // If no app can handle the document picker, ActivityNotFoundException is caught,
                // the user sees a snackbar and the error is logged.
                openDocumentLauncher.launch(arrayOf("image/*"))
            } catch (e: ActivityNotFoundException) {
                // Handle the exception here. This means no activity was found to handle the intent.
                StickerUtils.showSnackbar(
                    this,
                    getString(R.string.thug_life_editor_folder_access_error)
                )
                ErrorLogger.logError(e)
            }
        } else {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                try {
                    openDocumentLauncher.launch(arrayOf("image/*"))

                } catch (e: ActivityNotFoundException) {
                    // Handle the exception here. This means no activity was found to handle the intent.
                    StickerUtils.showSnackbar(
                        this,
                        getString(R.string.thug_life_editor_folder_access_error)
                    )
                    ErrorLogger.logError(e)
                }
            } else {
                // Request permission
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.main_activity_storage_rationale),
                    128,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    /**
     * Records whether the image came from the camera or the gallery, then checks the image before
     * loading it. If the resolver reports a MIME type, that type decides; if not, it tries to read
     * the image's bounds. An invalid image gets a snackbar and the method returns without loading
     * it. A valid one opens the progress dialog and is loaded into the editor.
     */
    fun handleImageSelected(uri: Uri) {
        // Because cameraImageUri keeps the last camera URI, a gallery pick is tagged as gallery
        // unless it is that same URI.
        if (cameraImageUri != null && uri == cameraImageUri) {
            AnalyticsLogger.trackEventInBackground(applicationContext, "EASYIMAGE_CAMERA_PICTURE_TAKEN")
        } else {
            AnalyticsLogger.trackEventInBackground(applicationContext, "EASYIMAGE_GALLERY_IMAGE_PICKED")
        }
        hideProgress()
        val fileType = contentResolver.getType(uri)
        AnalyticsLogger.trackEventWithParams(
            this,
            "image_type",
            arrayOf(Pair("type", fileType), Pair("file", uri.toString())),
            null
        )

        // Verify if the image is a png, jpeg, webp, etc. and not an svg, pdf, etc.
        val validType = if (fileType != null) {
            val isImage = fileType.startsWith("image/")

            // Check for supported types.
            val isSupported = isImage && (
                    fileType.contains("png") ||
                            fileType.contains("jpeg") ||
                            fileType.contains("jpg") ||
                            fileType.contains("webp") ||
                            fileType.contains("gif") ||
                            fileType.contains("*")
                    )

            if (!isSupported) {
                AnalyticsLogger.trackEventWithParams(
                    this,
                    "invalid_image_type",
                    arrayOf(Pair("type", fileType), Pair("file", uri.toString())),
                    null
                )
            }
            isSupported
        } else {
            // Fallback to checking if this is a valid Image by attempting to decode bitmap bounds.
            var inputStream: InputStream? = null
            try {
                inputStream = contentResolver.openInputStream(uri)
                if (inputStream == null) {
                    false
                } else {
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeStream(inputStream, null, options)
                    // When the header cannot be decoded, BitmapFactory leaves outWidth at -1, so
                    // this evaluates to false.
                    options.outWidth > 0 && options.outHeight > 0
                }
            } catch (e: IOException) {
                false
            } finally {
                inputStream?.close()
            }
        }

        if (!validType) {
            StickerUtils.showSnackbar(
                this,
                getString(R.string.error_pick_image_wrong_format)
            )
            return
        }

        showProgress(getString(R.string.image_loading_editimage), true)
        // Progress arrives as a pair; the second value is converted to float so the division does
        // not truncate. Example: (3, 4) gives 3 / 4.0 × 100 = 75, so updateProgress(75).
        imglyPhotoEditor.loadImage(uri, showModificationDialog = false) { progress ->
            val prog = progress.first / progress.second.toFloat() * 100
            updateProgress(prog.toInt())
        }
    }

    /**
     * Shows an indefinite snackbar whose install action goes to ActionClickListener. The action
     * text is made white by casting the snackbar's first child to SnackbarContentLayout, which
     * depends on the Material snackbar's layout.
     */
    fun showUpdateSnackbar() {
        val snackbar = Snackbar.make(
            binding.root,
            getString(R.string.update_ready_install_message),
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction(
            getString(R.string.install),
            ActionClickListener(this, 0)
        )
        val snackbarView = snackbar.view as ViewGroup
        val snackbarLayout = snackbarView.getChildAt(0) as SnackbarContentLayout
        val actionView = snackbarLayout.actionView
        val color = resources.getColor(R.color.white)
        actionView.setTextColor(color)
        snackbar.show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    /**
     * Left empty because granted requests resume through the annotated methods.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }

    /**
     * A plain denial is only logged. Only when a permission is permanently denied does it show an
     * app-settings dialog, and the blocked-permission message it shows depends on the request
     * code: 127 for camera, 128 for gallery storage.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        Log.d(
            "MainActivity",
            "onPermissionsDenied: " + requestCode + " :" + perms.size
        )
        if (EasyPermissions.somePermissionPermanentlyDenied(
                this,
                perms
            )
        ) {
            when (requestCode) {
                127 -> {
                    val title = getString(R.string.title_settings_dialog)
                    val rationale = getString(R.string.rationale_ask_again)
                    val positiveButton = getString(android.R.string.ok)
                    val negativeButton = getString(android.R.string.cancel)
                    AppSettingsDialog.Builder(this).setRequestCode(16061).setTitle(title)
                        .setRationale(getString(R.string.main_activity_camera_and_storage_permissions_blocked))
                        .setPositiveButton(positiveButton).setNegativeButton(negativeButton).build().show()
                }

                128 -> {
                    val title = getString(R.string.title_settings_dialog)
                    val rationale = getString(R.string.rationale_ask_again)
                    val positiveButton = getString(android.R.string.ok)
                    val negativeButton = getString(android.R.string.cancel)
                    AppSettingsDialog.Builder(this).setRequestCode(16061).setTitle(title)
                        .setRationale(getString(R.string.main_activity_write_permission_blocked))
                        .setPositiveButton(positiveButton).setNegativeButton(negativeButton).build().show()
                }
            }
        }
    }


    /**
     * Order matters here. The window feature is requested before setContentView, the injected
     * fields are assigned before EditorHost is built and before onStart uses them, and the slower
     * setup runs in a lifecycle coroutine. The trace section wraps the whole method.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Trace.beginSection("MainActivity.onCreate()")

        super.onCreate(savedInstanceState)

        AnalyticsLogger.trackEvent(applicationContext, "VIEW_MAIN", lifecycleScope)

        appUpdateManager = AppUpdateManagerFactory.create(applicationContext)

        appUpdateListener = InstallStateListener(this)

        appUpdateManager!!.registerListener(appUpdateListener!!)

        val title = getString(R.string.app_name)
        val content = getString(R.string.thirty_days_notification_message)
        // 30 × 24 × 60 × 60 = 2,592,000 seconds.
        val delay = 30L * 24 * 60 * 60 // 30 days in seconds
        val timeUnit = "thirty_days"
        NotificationScheduler(
            this,
            title,
            content,
            delay,
            timeUnit
        ).schedule()

        val intent = intent
        // When the launch comes from a notification, the work_tag extra picks which analytics
        // event to record; a missing or unrecognised tag records nothing.
        val isFromNotification = intent.getBooleanExtra("is_draft_notification", false)

        if (isFromNotification) {
            // Handle the notification click here
            val tag = getIntent().getStringExtra("work_tag")
            tag?.let {
                when (it) {
                    "single_3_days_non_draft"-> {
                        AnalyticsLogger.trackEvent(this, "OPENED_NOTIFICATION_3_DAYS_NON_DRAFT", null)
                    }
                    "single_7_days_non_draft" -> {
                        AnalyticsLogger.trackEvent(this, "OPENED_NOTIFICATION_7_DAYS_NON_DRAFT", null)
                    }
                    "thirty_days_non_draft" -> {
                        AnalyticsLogger.trackEvent(this, "OPENED_NOTIFICATION_30_DAYS_NON_DRAFT", null)
                    }
                }
            }
        }
        // On every launch, cancels any pending work under the three non-draft tags.
        val workManager = WorkManager.getInstance(this)
        workManager.cancelAllWorkByTag("single_3_days_non_draft")
        val workManager1 = WorkManager.getInstance(this)
        workManager1.cancelAllWorkByTag("single_7_days_non_draft")
        val workManager2 = WorkManager.getInstance(this)
        workManager2.cancelAllWorkByTag("thirty_days_non_draft")


        val baseImageDirectory = EasyImage.Builder(applicationContext)
        baseImageDirectory.setFolderName(getString(R.string.application_file_path_prefix))

        // Must run before setContentView; requesting a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.binding = ActivityMainBinding.inflate(
            layoutInflater
        )
        setContentView(this.binding.root)
        this.getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        binding.topAppBar.setTitleCentered(true)
        binding.topAppBar.setNavigationOnClickListener(DrawerOpenClickListener(this))
        // The no_ads item uses a custom action view, so the click handler goes on its inner
        // noAdsLayout and not on the menu item.
        val menuItem = binding.topAppBar.menu.findItem(R.id.no_ads)
        val actionView = menuItem.actionView
        actionView?.let {
            val noAdsLayout = it.findViewById<FrameLayout>(R.id.noAdsLayout)
            noAdsLayout?.setOnClickListener(StoreDialogClickListener(this))
        }
        // Pulls the dependencies from the application's Hilt component. Every lateinit field below
        // is assigned here, so none of them may be read earlier in onCreate.
        val dependencies = EntryPointAccessors.fromApplication(
            applicationContext,
            MainEntryPoint::class.java
        )
        this.sharedBillingManager = dependencies.getBillingManager()
        this.adManager = dependencies.getAdManager()
        this.drawableAssetRepository = dependencies.getDrawableAssetRepository()
        this.featureDatabase = dependencies.getFeatureDatabase()
        this.currencyTokenDatabase = dependencies.getCurrencyTokenDatabase()
        this.adsReloader = dependencies.adsReloader()
        this.installerDetector = dependencies.getInstallerDetector()
        this.imglyCacheManager = dependencies.imglyCacheManager()

        // Built after the repository and cache manager it depends on have been assigned.
        this.imglyPhotoEditor = EditorHost(
            this,
            drawableAssetRepository,
            dependencies.getImageLoader(),
            imglyCacheManager,
        )
        val rootLayout: View = binding.root
        // Shown while the draft check runs and dismissed just after it.
        val snackbar = Snackbar.make(
            rootLayout,
            rootLayout.resources.getText(R.string.checking_draft_snackbar_message),
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction(
            snackbar.context.getText(R.string.checking_draft_snackbar_dismiss_action),
            SnackbarCameraClickListener(snackbar, 0)
        )
        snackbar.show()


        // The restore prompt appears only if the draft file exists and is reported valid. OK goes
        // to EditLoadingClickListener and cancel to MainMenuClickListener; the dialog cannot be
        // cancelled, so the user must choose.
        if (mainViewModel.draftRepository.sourceStore.draftFile().exists() && mainViewModel.draftRepository.sourceStore.isDraftValid()) {
            // Draft exists → prompt user
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.restore_session_title)
            builder.setMessage(R.string.restore_session_message)
            builder.setPositiveButton(R.string.ok, EditLoadingClickListener(this))
            builder.setNegativeButton(android.R.string.cancel, MainMenuClickListener(this))
            builder.setCancelable(false)
            builder.create().show()
        }

        snackbar.dismiss()
        // Lets adsReloader follow this activity's lifecycle events.
        lifecycle.addObserver(adsReloader)

        // Runs on the main thread, in order: seed the databases, wire the drawer and style its
        // items, report the install source if needed, then request consent without forcing the
        // dialog.
        lifecycleScope.launch {
            initDatabases()
            binding.navView.setNavigationItemSelectedListener(NavigationItemListener(this@MainActivity))
            val versionItem = binding.navView.menu.findItem(R.id.nav_version)
            val packageManager = packageManager
            // A missing package is logged and gives null.
            val packageInfo: PackageInfo? = try {
                packageManager.getPackageInfo(packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                ErrorLogger.logError(e)
                null
            }
            val version: String = packageInfo!!.versionName
            versionItem.title = "Version: $version"

            val addItem = binding.navView.menu.findItem(R.id.nav_add)
            // Colors the whole title with colorPrimary and makes it bold; the camera item below
            // gets the same styling.
            val addTitle = SpannableString(addItem.title)
            addTitle.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.colorPrimary)),
                0,
                addTitle.length,
                0
            )
            addTitle.setSpan(StyleSpan(Typeface.BOLD), 0, addTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            addItem.title = addTitle

            val cameraItem = binding.navView.menu.findItem(R.id.nav_camera)
            val cameraTitle = SpannableString(cameraItem.title)
            cameraTitle.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.colorPrimary)),
                0,
                cameraTitle.length,
                0
            )
            cameraTitle.setSpan(StyleSpan(Typeface.BOLD), 0, cameraTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            cameraItem.title = cameraTitle

            binding.BackgroundBlurLayer.setImageResource(R.drawable.background_image)
            binding.mainActivityOpenPhoto.setOnClickListener(OpenPhotoMenuClickListener(this@MainActivity))
            binding.mainActivityTakePhoto.setOnClickListener(SwitchingClickListener(this@MainActivity, 0))

            // The install-source report runs on Dispatchers.IO, off the main thread, and only when
            // shouldCheckInstaller allows it.
            if (installerDetector.shouldCheckInstaller()) {
                withContext(Dispatchers.IO) {
                    installerDetector.reportInstallSource(this@MainActivity)
                }
            }
            requestConsent(false)
        }
        // Runs straight away, without waiting for the coroutine launched above.
        mainViewModel.deleteOldDrafts()
        Trace.endSection()
    }


    /**
     * Cancels a dialog that is still showing, so it is not left attached to a window that is being
     * destroyed.
     */
    override fun onDestroy() {
        if (consentDialog != null && consentDialog!!.isShowing) {
            consentDialog!!.cancel()
        }
        super.onDestroy()
    }

    /**
     * Registers both billing callbacks, which onStop removes. It asks for the current update info,
     * which is handed to EncoderResolutionListener on the main thread, and reloads the banner so a
     * purchase made while the activity was away takes effect.
     */
    override fun onStart() {
        super.onStart()
        sharedBillingManager.purchaseListeners.add(noAdsPurchaseCallback)
        sharedBillingManager.errorListeners.add(purchaseErrorCallback)
        appUpdateManager!!.appUpdateInfo
            .addOnSuccessListener(
                TaskExecutors.MAIN_THREAD,
                EncoderResolutionListener(this)
            )
        lifecycleScope.launch {
            loadBannerAd()
        }
    }

    /**
     * Removes exactly the instances added in onStart. It also hides any open progress dialog so
     * none is left showing while the activity is stopped.
     */
    override fun onStop() {
        sharedBillingManager.purchaseListeners.remove(noAdsPurchaseCallback)
        sharedBillingManager.errorListeners.remove(purchaseErrorCallback)
        if (appUpdateManager != null) {
            appUpdateManager!!.unregisterListener(appUpdateListener!!)
        }
        hideProgress()
        super.onStop()
    }

    companion object {
        const val defaultSlot = 0
    }

    // Called when returning from the ImageEditor.
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 1, whatever resultCode comes back, the editor's draft store is cleared
        // and the ViewModel deletes the saved imgly draft.
        if (requestCode == 1) {
            imglyPhotoEditor.draftStore.clear()
            mainViewModel.deleteImglyDraft()
        }
    }

    /**
     * The accessors that onCreate reads through EntryPointAccessors.fromApplication; each one
     * fills one of the activity's lateinit dependencies or, for the image loader, goes straight
     * into EditorHost.
     */
    interface MainEntryPoint {

        fun getBillingManager(): SharedBillingManager

        fun getAdManager(): GoogleAdManager

        fun getImageLoader(): ImageLoader

        fun getInstallerDetector(): InstallerChecker

        fun getDrawableAssetRepository(): DrawableAssetRepository

        fun imglyCacheManager(): ImglySourceStore

        fun getFeatureDatabase(): FeatureDatabase

        fun getCurrencyTokenDatabase(): CurrencyTokenDatabase

        fun adsReloader(): AdsReloader
    }
}
