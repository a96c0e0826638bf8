/*
 * Lists the device's images that belong to this app in a grid, with a banner ad unless the no-ads
 * product has been bought. onCreate sets up a fullscreen window, the toolbar and the background.
 * Each onStart logs a view event, decides on the ad and checks the storage permission for this
 * Android version. With the permission, the first onStart queries MediaStore once and builds the
 * adapter and click listener. Without it, EasyPermissions asks for it, and the answer comes back
 * through onRequestPermissionsResult to the grant and deny callbacks.
 */
package com.velrelia.stickereditor

import analytics.AnalyticsEntryPoint
import analytics.trackEvent
import android.Manifest
import android.content.ContentUris
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import dagger.hilt.android.EntryPointAccessors
import androidx.lifecycle.lifecycleScope
import databinding.GalleryBinding
import pub.devrel.easypermissions.AppSettingsDialog
import gallery.GalleryGridAdapter
import gallery.ItemGallery
import gallery.MediaUris
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.EasyPermissions
import app.sticker2.BaseHiltAppCompatActivity
import app.sticker2.GalleryItemClickListener
import app.sticker2.GoogleAdManager
import app.sticker2.SharedBillingManager
import thug.life.photo.sticker.maker.R

class GalleryActivity : BaseHiltAppCompatActivity(), EasyPermissions.PermissionCallbacks {

    @Inject
    lateinit var sharedBillingManager: SharedBillingManager

    @Inject
    lateinit var adManager: GoogleAdManager

    companion object {
        const val UNSET_VALUE = 0
    }

    private lateinit var binding: GalleryBinding
    /**
     * Stays null until the first listing with permission, so the MediaStore query runs at most
     * once for each activity instance, even though onStart runs every time the screen becomes
     * visible.
     */
    private var gridAdapter: GalleryGridAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        val binding = GalleryBinding.inflate(layoutInflater)
        // Kept in the field because onStart reaches the views through it later. The local val only
        // shadows the field inside onCreate.
        this.binding = binding
        setContentView(binding.root)

        binding.toolbarLayout.toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.setTitle(R.string.saved_image_gallery_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.backgroundBlurLayer.setImageResource(R.drawable.background_image)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result on so that EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }


    override fun onStart() {
        super.onStart()
        // The event runs on the application-wide analytics scope on the IO dispatcher, so it is
        // not cancelled when this activity goes away.
        EntryPointAccessors.fromApplication(applicationContext.applicationContext, AnalyticsEntryPoint.Provider::class.java).applicationScope()
            .launch(Dispatchers.IO) {
                trackEvent(applicationContext, "VIEW_GALLERY")
            }
        val noAdsProductId = resources.getString(R.string.no_ads_product_id)
        if (sharedBillingManager.isPurchased(noAdsProductId)) {
            // INVISIBLE hides the ad but keeps its space in the layout.
            binding.adViewContainer.visibility = View.INVISIBLE
        } else {
            // lifecycleScope cancels the ad load if the activity is destroyed first.
            lifecycleScope.launch {
                adManager.loadAdaptiveBannerAd(binding.adViewContainer, resources.getString(R.string.banner_ad_unit_id), this@GalleryActivity)
            }
        }

        // From API 33 (TIRAMISU), image access uses READ_MEDIA_IMAGES. On API 32 or lower,
        // READ_EXTERNAL_STORAGE is requested instead.
        val storagePermissions = when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> {
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            else -> {
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            }
        }


        if (EasyPermissions.hasPermissions(this, *storagePermissions)) {
            if (gridAdapter == null)
            {
                // Used only as a substring to match against each image's name, path or relative
                // path.
                val appName = getString(R.string.application_file_path_prefix)
                val outList = ArrayList<ItemGallery>()
                val projection = mutableListOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATA
                )
                // The RELATIVE_PATH column exists only from API 29 (Q), so it is added to the
                // projection only there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    projection.add(MediaStore.Images.Media.RELATIVE_PATH)
                }

                // There is no selection and no sort order, so every image comes back in the
                // provider's order and the filtering happens in memory. If query returns null, the
                // list stays empty and the grid is empty.
                contentResolver.query(
                    MediaUris.imagesUri,
                    projection.toTypedArray(),
                    null,
                    null,
                    null
                )?.use { cursor ->
                    while (cursor.moveToNext()) {
                        val displayName =
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME))
                        val path =
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                        val relativePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.RELATIVE_PATH))
                        } else null
                        val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                        val contentUri =
                            ContentUris.withAppendedId(MediaUris.imagesUri, id)
                        // A null column counts as no match. For example, with prefix P, "P_01.png"
                        // matches by its name, and any file under a ".../P/" folder matches by
                        // DATA or RELATIVE_PATH.
                        val isInList = displayName?.contains(appName) == true
                                || path?.contains(appName) == true
                                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && relativePath != null && relativePath.contains(
                            appName
                        ))
                        // The item holds a content URI built from _ID, not the file path.
                        if (isInList) outList.add(ItemGallery(contentUri, displayName))
                    }
                    cursor.close()
                }
                // The adapter and the click listener share the same list, so a clicked grid
                // position indexes the same item.
                gridAdapter = GalleryGridAdapter(this, outList)
                binding.galleryGridView.adapter = gridAdapter
                binding.galleryGridView.onItemClickListener = GalleryItemClickListener(this, outList)
            }
        } else {
            // EasyPermissions shows this rationale when asking for the permission.
            val rationale = getString(R.string.gallery_activity_storage_rationale)
            // 129 is the storage permission request code
            EasyPermissions.requestPermissions(
                this,
                rationale,
                129,
                *storagePermissions
            )
        }
    }




    // --- PermissionCallbacks Implementation ---
    override fun onPermissionsGranted(requestCode: Int, grantedPermissions: List<String>) {
        // The system dialog only paused this screen, so onStart, which lists the images, runs again.
        if (requestCode == 129) recreate()
    }

    /**
     * Only a permanent denial of request 129 opens the settings dialog. Any other denial just
     * logs, and the next onStart asks again because the permission is still missing.
     */
    override fun onPermissionsDenied(requestCode: Int, deniedPermissions: List<String>) {
        Log.d("GalleryActivity", "onPermissionsDenied: $requestCode :" + deniedPermissions.size)

        if (EasyPermissions.somePermissionPermanentlyDenied(this, deniedPermissions)) {
            if (requestCode == 129) {
                val title = getString(R.string.title_settings_dialog)
                val positiveButton = getString(android.R.string.ok)
                val negativeButton = getString(android.R.string.cancel)
                val rationale = getString(R.string.gallery_activity_storage_permission_blocked)
                // 16061 is the request code used when returning from the app settings screen
                AppSettingsDialog.Builder(this).setRequestCode(16061).setTitle(title).setRationale(rationale)
                    .setPositiveButton(positiveButton).setNegativeButton(negativeButton).build().show()
            }

        }

    }

    /**
     * Returns true without inflating a menu, so the bar shows only the home arrow.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }
}
