/*
 * Saves the edited picture as a timestamped PNG in an app folder on external storage. On Android
 * 10 and later it also copies the picture into the MediaStore, then passes the path to a sharing
 * screen. Locked stickers are paid for with StickerToken currency: a rewarded video credits 10
 * tokens and then calls unlockStickerWithToken, an interstitial fallback credits 10 tokens only,
 * and with neither ad loaded a wait pop-up reopens the sticker sheet. Token balance changes and
 * unlock calls run on worker threads, and reward toasts are collected in toastQueue. setSource
 * swaps the bitmap and starts vision processing after layout.
 */
package thug.life.photo.sticker.maker

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAdListener

import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.i
import ja.burhanrashid52.photoeditor.k

import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import thug.life.photo.sticker.maker.base.BaseActivity
import thug.life.photo.sticker.maker.brush_controls.BrushControlAdapter
import thug.life.photo.sticker.maker.emoji_category_controls.EmojiCategoryAdapter
import thug.life.photo.sticker.maker.room.CurrencyTokenDatabase
import thug.life.photo.sticker.maker.room.DrawableAsset
import thug.life.photo.sticker.maker.sticker_category_controls.StickerCategoryAdapter
import thug.life.photo.sticker.maker.sticker_controls.StickerControlAdapter
import thug.life.photo.sticker.maker.tools.EditingToolsAdapter

// This file holds one part of the EditImageActivity class: image saving, the sticker
// reward-ad unlock flow, and the token purchase and unlock helpers. Members used here
// but declared in other parts of the class:
//   fun buildRewardUnlockTokenMessage(amount: String): Toast
//   private fun showNoAdAvailableWaitPopUp(onRetry: () -> Unit, onDismiss: () -> Unit)
//   private fun tokenPurchaseLambda19(activity: EditImageActivity)
//   private fun unlockStickerWithTokenLambda21(activity: EditImageActivity, asset: DrawableAsset?, view: ImageView?, fragment: StickerBSFragment, stickerPlacement: Int)
//   fun createVisionImageFromEditor()
class EditImageActivity : BaseActivity(),
        i,
        View.OnClickListener,
        EmojiBSFragment.EmojiListener,
        OverlayBSFragment.OverlayListener,
        BackgroundBSFragment.BackgroundListener,
        FilterBSFragment.FilterListener,
        EditingToolsAdapter.OnItemSelected,
        StickerControlAdapter.OnItemSelected,
        BrushControlAdapter.OnItemSelected,
        EditImageBottomDialogFragment.EditBottomFragmentListener,
        StickerCategoryAdapter.OnItemSelected,
        EmojiCategoryAdapter.OnItemSelected {

    private var imagePath: String? = null
    /**
     * Must be assigned before saveImage, which dereferences it with !!.
     */
    var mPhotoEditor: k? = null
    /**
     * setSource dereferences this with !! and registers its layout listener on this view's tree.
     */
    var mPhotoEditorView: PhotoEditorView? = null
    /**
     * Holds the currency table; the StickerToken row is read and rewritten on worker threads
     * inside the ad callbacks.
     */
    var currencyTokenDatabase: CurrencyTokenDatabase? = null
    /**
     * Supplies the rewarded and interstitial ads and reloads them after use or when none is ready;
     * must be set before showRewardAdStickerUnlock runs.
     */
    private var adManager: GoogleAdManager? = null

    /**
     * Reward toasts built in the ad callbacks are appended here instead of being shown from inside
     * those callbacks.
     */
    val toastQueue = ArrayList<Toast>()

    override fun onVisionFaceDetectorSuccess() {
        Log.d(TAG, "onVisionFaceDetectorSuccess() called")
    }

    override fun onVisionFaceDetectorFailure(e: Exception) {
        Log.d(TAG, "onVisionFaceDetectorFailure() called")
        // Failures are forwarded to ExceptionUtil as well as written to the debug log.
        ExceptionUtil.logException(e)
    }

    /**
     * Checks storage and builds a timestamped path under the app folder. Only with
     * WRITE_EXTERNAL_STORAGE granted does it show a loading indicator and pass the path to
     * mPhotoEditor with a callback. That callback's onSuccess publishes and shares the file, and
     * its onFailure reports the error. The lint warning is suppressed for the whole method while
     * the permission test happens inside it.
     */
    @SuppressLint("MissingPermission")
    fun saveImage() {
        val state = Environment.getExternalStorageState()

        // Any state other than MEDIA_MOUNTED, read-only included, ends the activity because
        // nothing can be written.
        if (state != Environment.MEDIA_MOUNTED) {
            Toast.makeText(applicationContext, R.string.no_sdcard_storage_found_error, Toast.LENGTH_LONG).show()
            finish()
            return
        }

        val pathSeparator = File.separator

        val parentFiles = File(Environment.getExternalStorageDirectory(), getString(R.string.application_file_path_prefix) + pathSeparator)

        // mkdirs returns false both on failure and when the folder already exists, so its result
        // is ignored and isDirectory decides below.
        parentFiles.mkdirs()

        if (parentFiles.isDirectory) {

            // Locale.US keeps the digits ASCII whatever the device language, and the pattern's
            // dashes and underscore keep colons and spaces out of the file name.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US)

            val dateString = dateFormat.format(Date())

            val savedImageName = "$dateString.png"

            // Points into the same folder as parentFiles, rebuilt as a string with the timestamped
            // PNG name appended.
            val saveImagePath = Environment.getExternalStorageDirectory().toString() + pathSeparator + getString(R.string.application_file_path_prefix) + pathSeparator + savedImageName

            // Without this permission nothing further runs and no message is shown.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                showLoading(getString(R.string.saving_image_progress_loading))

                mPhotoEditor!!.G(
                        saveImagePath,
                        object : k.m {
                            // imagePath here is the callback argument, which shadows the field of
                            // the same name.
                            override fun onSuccess(imagePath: String) {
                                showSnackbar(getString(R.string.image_saved_successfully))

                                Log.e("PhotoEditor", "Image Saved Successfully")

                                //If OS is Android SDK 29 <> Use Scoped Storage
                                if (Build.VERSION.SDK_INT >= 29) {
                                    // On API 29 and later, a MediaStore row is inserted with
                                    // RELATIVE_PATH under DCIM, and the saved file's bytes are
                                    // copied into it so the picture appears in the shared images
                                    // collection. A null row Uri or output stream is logged rather
                                    // than thrown.
                                    val resolver = contentResolver
                                    val contentValues = ContentValues()
                                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "Thug Life Editor $dateString")
                                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/${getString(R.string.application_file_path_prefix)}")

                                    val inputStream = FileInputStream(File(imagePath))

                                    // use closes the file input stream once the block ends,
                                    // whether the insert and copy succeed or throw.
                                    inputStream.use { _ ->
                                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)?.let {
                                        resolver.openOutputStream(it)?.use { folderOutputStream ->
                                            inputStream.copyTo(folderOutputStream)
                                            folderOutputStream.flush()
                                            folderOutputStream.close()
                                        } ?: ExceptionUtil.logException(Exception("Failed to open image OutputStream"))
                                    } ?: ExceptionUtil.logException(Exception("Failed to retrieve External Content Uri"))
                                    }
                                }

                                // The media scanner broadcast is sent on every API level, after
                                // the optional MediaStore copy.
                                val thisImage = File(imagePath)
                                val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)

                                mediaScanIntent.data = Uri.fromFile(thisImage)

                                sendBroadcast(mediaScanIntent)

                                Toast.makeText(this@EditImageActivity.applicationContext, getString(R.string.image_saved_in) + thisImage.absolutePath, Toast.LENGTH_LONG).show()

                                // The saved path travels in the ShareActivitySingleImagePath
                                // extra; finishing right after removes the editor from the back
                                // stack.
                                val intent = Intent(applicationContext, ShareActivitySingle::class.java)
                                intent.putExtra("ShareActivitySingleImagePath", imagePath)
                                startActivity(intent)

                                this@EditImageActivity.finish()
                            }

                            override fun onFailure(exception: Exception) {
                                Log.e("PhotoEditor", "Failed to save Image", exception)
                                ExceptionUtil.log("Failed to save Image")
                                ExceptionUtil.logException(exception)
                                // Hiding the loading indicator leaves the editor usable so another
                                // save can be attempted.
                                hideLoading()
                                showSnackbar(getString(R.string.failed_to_save_image))
                            }
                        }
                )
            }
        } else {
            // The app folder could not be created, so the problem is shown, logged and the
            // activity closes.
            Toast.makeText(applicationContext, R.string.thug_life_editor_folder_access_error, Toast.LENGTH_LONG).show()
            ExceptionUtil.logException(Exception("EditImageActivity: Unable to create folder"))
            finish()
        }
    }

    override fun onEditTextChangeListener(rootView: View, text: String, colorCode: Int) {
    }

    /**
     * Signature: Change source of editor
     * @param bitmap: Bitmap to edit
     */
    fun setSource(bitmap: Bitmap?) {
        mPhotoEditorView!!.y()
        mPhotoEditorView!!.source.setImageBitmap(bitmap)
        // The listener removes itself on its first call, so createVisionImageFromEditor runs once
        // per setSource, after the next layout pass with the new bitmap; left registered, it would
        // run again on every later layout.
        mPhotoEditorView!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mPhotoEditorView!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                createVisionImageFromEditor()
            }
        })
    }

    /**
     * Function allows Sticker Locked - Users can view ad to continue
     */
    fun showRewardAdStickerUnlock(stickerBSFragment: StickerBSFragment, rewardSticker: DrawableAsset?, stickerLockView: ImageView?, stickerPlacement: Int) {

        //Stop Access to Stickers Menu behind pop up
        stickerBSFragment.dismissAllowingStateLoss()

        //Declare Reward Ad For Money
        var rewardAd = adManager!!.rewardAd

        //Check if reward ad is loaded
        if (rewardAd?.isLoaded == true) {

            //Set RewardedVideoAdListener for rewarded items
            rewardAd.rewardedVideoAdListener = object : RewardedVideoAdListener {
                // Closing, whether or not a reward was earned, requests a fresh reward ad so the
                // next unlock attempt can find one loaded.
                override fun onRewardedVideoAdClosed() {
                    //Refresh Reward Ad
                    adManager!!.loadRewardAd()
                    Log.d("Admob", "onRewardedVideoAdClosed")
                }

                override fun onRewardedVideoAdLeftApplication() {
                    Log.d("Admob", "onRewardedVideoAdLeftApplication")
                }

                override fun onRewardedVideoAdOpened() {
                    Log.d("Admob", "onRewardedVideoAdOpened")
                }

                override fun onRewardedVideoCompleted() {
                    Log.d("Admob", "onRewardedVideoCompleted")
                }

                // Worked example: a StickerToken balance of 5 becomes 15. The database update and
                // the call to unlockStickerWithToken share one new thread, and
                // unlockStickerWithToken starts yet another thread for its own work.
                override fun onRewarded(reward: RewardItem) {

                    Thread {

                        //Update Token Balance
                        currencyTokenDatabase!!.CurrencyTokenDao().findByCurrencyName("StickerToken").let {
                            it.currencyAmount += 10
                            currencyTokenDatabase!!.CurrencyTokenDao().update(it)
                        }

                        //Unlock Single Sticker for assigned reward Item

                        unlockStickerWithToken(stickerBSFragment, rewardSticker, stickerLockView, stickerPlacement)


                    }.start()

                    // The amount in the message is the literal 10, matching the increment above,
                    // and the toast is queued rather than shown here.
                    val rewardMessage = buildRewardUnlockTokenMessage("10")

                    toastQueue.add(rewardMessage)

                    Log.d("Admob", "onRewarded")
                }

                override fun onRewardedVideoStarted() {
                    Log.d("Admob", "onRewardedVideoStarted")
                }

                override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                    Log.d("Admob", "onRewardedVideoAdFailedToLoad")
                }

                override fun onRewardedVideoAdLoaded() {
                    Log.d("Admob", "onRewardedVideoAdLoaded")
                }
            }

            //Show Reward Ad For Money
            rewardAd.show()

        } else if (adManager!!.interstitialPurchaseVideoAd != null && adManager!!.interstitialPurchaseVideoAd?.isLoaded == true) {

            // Fallback when no reward ad is loaded. App audio is muted while the interstitial is
            // open. On close, audio is unmuted, a new interstitial is requested and 10
            // StickerToken are credited on a worker thread, without any call to
            // unlockStickerWithToken.
            adManager!!.interstitialPurchaseVideoAd?.let {


                it.adListener = object : AdListener() {
                    override fun onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                        MobileAds.setAppMuted(false)
                        adManager!!.loadInterstitialPurchaseVideoAd()

                        Thread {

                            //Update Token Balance
                            currencyTokenDatabase!!.CurrencyTokenDao().findByCurrencyName("StickerToken").let {
                                it.currencyAmount += 10
                                currencyTokenDatabase!!.CurrencyTokenDao().update(it)
                            }

                        }.start()
                        //Construct Toast Message
                        val rewardMessage = buildRewardUnlockTokenMessage("10")

                        toastQueue.add(rewardMessage)

                    }

                    // The error code is appended to the localized failure message before it is
                    // logged.
                    override fun onAdFailedToLoad(errorCode: Int) {
                        // Code to be executed when an ad request fails.
                        ExceptionUtil.logException(Exception(this@EditImageActivity.applicationContext.resources.getString(R.string.google_interstitial_failed_to_load) + errorCode))
                    }

                    override fun onAdOpened() {
                        MobileAds.setAppMuted(true)
                        // Code to be executed when the ad is displayed.
                    }
                }
                it.show()

            }

        } else {
            // With neither ad ready, a reward ad load is requested. Both callbacks of the wait
            // pop-up reopen the same sticker sheet under its own tag, so either choice returns the
            // user to the sticker list.
            stickerBSFragment.dismissAllowingStateLoss()

            //Request Reload Reward Video
            adManager!!.loadRewardAd()

            //Build and Complete informative wait pop up
            showNoAdAvailableWaitPopUp(
                    { stickerBSFragment.show(supportFragmentManager, stickerBSFragment.tag) },
                    { stickerBSFragment.show(supportFragmentManager, stickerBSFragment.tag) }
            )
        }
    }

    /**
     * Routes one flag to showLoading or hideLoading; message is read only when shouldShow is true.
     */
    fun toggleLoading(shouldShow: Boolean, message: String) {
        if (shouldShow) {
            showLoading(message)
        } else {
            hideLoading()
        }
    }

    /**
     * Must be assigned before tokenPurchase, which dereferences it with !!.
     */
    private var sharedBillingManager: SharedBillingManager? = null

    /**
     * Function handles billing library purchase for token collection
     */
    fun tokenPurchase() {
        //Perform Purchase from Shared Billing Manager

        val purchased = sharedBillingManager!!.purchase(this, getString(R.string.fifty_sticker_unlock_product_id))

        // Only a false result from purchase leads to tokenPurchaseLambda19, which is posted to the
        // UI thread through runOnUiThread.
        if (!purchased) {
            runOnUiThread { tokenPurchaseLambda19(this) }
        }
    }

    /**
     * Function that unlocks a sticker with a token.
     */
    fun unlockStickerWithToken(stickerBSFragment: StickerBSFragment, asset: DrawableAsset?, view: ImageView?, stickerPlacement: Int) {
        // The argument order changes here: the lambda takes the activity first and the fragment
        // fourth. Each call starts a fresh thread, including the call made from the onRewarded
        // worker thread.
        Thread { unlockStickerWithTokenLambda21(this, asset, view, stickerBSFragment, stickerPlacement) }.start()
    }

    override fun onClick(view: View) {
    }

    companion object {
        /**
         * simpleName yields the unqualified class name used as the tag in the Log.d calls above.
         */
        private val TAG: String = EditImageActivity::class.java.simpleName
    }
}
