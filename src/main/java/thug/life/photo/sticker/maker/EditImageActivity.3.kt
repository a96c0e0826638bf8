/*
 * Runs the image editor screen's side actions: unlocking features and stickers, prompting to save,
 * loading a newly picked main image, changing the background and handling back presses. A feature
 * unlock either shows a loaded rewarded video ad and clears the lock once the reward callback has
 * fired, or asks for an ad to load and clears the lock from a wait pop-up's callback. Database
 * writes run on plain background threads, while view changes happen on the UI thread through
 * runOnUiThread or listener callbacks. Most fields are nullable but are dereferenced with !!, so
 * they must be set before these methods run.
 */
package thug.life.photo.sticker.maker

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import c.a.d.a.b.e_2
import com.bumptech.glide.r.h
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAdListener

import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.i
import ja.burhanrashid52.photoeditor.k
import ja.burhanrashid52.photoeditor.r
import java.util.ArrayList

import org.json.JSONObject

import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.b_2
import pl.aprilapps.easyphotopicker.c_2
import pl.aprilapps.easyphotopicker.g

import thug.life.photo.sticker.maker.base.BaseActivity
import thug.life.photo.sticker.maker.brush_controls.BrushControlAdapter
import thug.life.photo.sticker.maker.emoji_category_controls.EmojiCategoryAdapter
import thug.life.photo.sticker.maker.room.CurrencyTokenDatabase
import thug.life.photo.sticker.maker.room.DrawableAsset
import thug.life.photo.sticker.maker.room.DrawableAssetDatabase
import thug.life.photo.sticker.maker.room.Feature
import thug.life.photo.sticker.maker.room.FeatureDatabase
import thug.life.photo.sticker.maker.sticker_category_controls.StickerCategoryAdapter
import thug.life.photo.sticker.maker.sticker_controls.StickerControlAdapter
import thug.life.photo.sticker.maker.tools.EditingToolsAdapter

class EditImageActivity : BaseActivity(), i, View.OnClickListener,
	EmojiBSFragment.EmojiListener,
	OverlayBSFragment.OverlayListener,
	BackgroundBSFragment.BackgroundListener,
	FilterBSFragment.FilterListener,
	EditingToolsAdapter.OnItemSelected,
	StickerControlAdapter.OnItemSelected,
	BrushControlAdapter.OnItemSelected,
	EditImageBottomDialogFragment.EditBottomFragmentListener,
	StickerCategoryAdapter.OnItemSelected,
	EmojiCategoryAdapter.OnItemSelected   {

	/**
	 * Used as the source of the captured bitmap, as the Glide context for sticker loads and as the
	 * target for background images.
	 */
	var mPhotoEditorView: PhotoEditorView? = null
	private var mRvTools: RecyclerView? = null
	private var mRvColors: RecyclerView? = null
	private var mBrushSizeSeekbar: SeekBar? = null
	private var mBrushOpacitySeekbar: SeekBar? = null
	private var mBrushControlTools: RecyclerView? = null
	private var mStickerCategoryTools: RecyclerView? = null
	private var mEmojiCategoryTools: RecyclerView? = null
	var mPhotoEditor: k? = null
	private var adManager: GoogleAdManager? = null

	private var easyImage: c_2? = null
	var currencyTokenDatabase: CurrencyTokenDatabase? = null



	private var drawableAssetDatabase: DrawableAssetDatabase? = null
	private var featureDatabase: FeatureDatabase? = null
	private var sharedBillingManager: SharedBillingManager? = null


	/**
	 * The reward-close path adds its congratulation toast here instead of calling show() directly.
	 */
	val toastQueue = ArrayList<Toast>()

	/**
	 * If the rewarded ad is loaded, a fresh listener is attached before show(). Otherwise an ad
	 * load is requested and the lock is cleared from the wait pop-up's callback. Both paths set
	 * feature.locked to 0, persist it and make rewardLockedView transparent.
	 */
	private fun showRewardAdFeatureUnlock(feature: Feature?, rewardLockedView: ImageView?) {
		val rewardedVideoAd = adManager!!.rewardAd
		if (rewardedVideoAd!=null&&rewardedVideoAd.isLoaded)
		{
			rewardedVideoAd.rewardedVideoAdListener = object : RewardedVideoAdListener {
				// onRewarded sets this flag and onRewardedVideoAdClosed consumes it. The toast and
				// icon change happen only when a reward arrived before the close. Resetting the
				// flag means a later close without a reward changes nothing.
				var recentReward = false
				override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
					Log.d("Admob","onRewardedVideoAdFailedToLoad")
				}

				override fun onRewardedVideoAdClosed() {
					if(recentReward)
					{
						toastQueue.add(Toast.makeText(applicationContext, R.string.congratulations_feature_unlock, Toast.LENGTH_LONG))
						rewardLockedView!!.setImageResource(android.R.color.transparent)
						recentReward = false
					}
					// A new ad is requested after every close, rewarded or not, so the next unlock
					// attempt may find one loaded.
					adManager!!.loadRewardAd()
					Log.d("Admob","onRewardedVideoAdClosed")
				}

				override fun onRewarded(rewardItem: RewardItem) {
					// The lock change is written on its own thread so the database update stays
					// off the UI thread. The close callback does not wait for this write.
					Thread {
						feature!!.locked = 0
						featureDatabase!!.FeatureDao().update(feature)

					}.start()
					recentReward = true
					Log.d("Admob","onRewarded")
				}

				override fun onRewardedVideoAdLeftApplication() {
					Log.d("Admob","onRewardedVideoAdLeftApplication")
				}

				override fun onRewardedVideoAdLoaded() {
					Log.d("Admob","onRewardedVideoAdLoaded")
				}

				override fun onRewardedVideoAdOpened() {
					Log.d("Admob","onRewardedVideoAdOpened")
				}

				override fun onRewardedVideoStarted() {
					Log.d("Admob","onRewardedVideoStarted")
				}

				override fun onRewardedVideoCompleted() {
					Log.d("Admob","onRewardedVideoCompleted")
				}
			}
			rewardedVideoAd.show()

		}else{
			// Without a loaded ad, a load is requested and the unlock still happens once the wait
			// pop-up calls back.
			adManager!!.loadRewardAd()
			showNoAdAvailableWaitPopUp({
				Thread {
					feature!!.locked = 0
					featureDatabase!!.FeatureDao().update(feature)
				}.start()
				// Unlike the rewarded path, this toast is shown at once rather than queued.
				Toast.makeText(applicationContext, R.string.congratulations_feature_unlock, Toast.LENGTH_LONG).show()
				rewardLockedView!!.setImageResource(android.R.color.transparent)
			})
		}
	}

	/**
	 * Offers three choices: save, stay on the screen, or finish without saving.
	 */
	private fun showSaveDialog() {
		val builder = AlertDialog.Builder(this)
		builder.setMessage(R.string.exit_without_saving_message)
		builder.setPositiveButton(R.string.save_picture_and_continue) { _, _ -> saveImage() }
		builder.setNegativeButton(R.string.go_back) { dialog, _ -> dialog.dismiss() }
		builder.setNeutralButton(R.string.discard) { _: DialogInterface, _: Int -> finish() }
		builder.create().show()
	}


	private fun tokenPurchase()
	{
		// Only shows a "billing not initialized" toast, posted to the UI thread.
		runOnUiThread {
			Toast.makeText(this,R.string.billing_not_initialized,Toast.LENGTH_LONG).show()
		}
	}

	/**
	 * Spends one "StickerToken" to unlock a sticker. All database work runs on one background
	 * thread, and the UI work is posted back only after both updates.
	 */
	private fun unlockStickerWithToken(drawableAsset: DrawableAsset?, lockedView : ImageView?, stickerBSFragment : StickerBSFragment, rvStickerAdapterPosition: Int)
	{
		Thread {
			val stickerToken = currencyTokenDatabase!!.CurrencyTokenDao().findByCurrencyName("StickerToken")
			// Decrements and writes back the stored amount, for example from 3 to 2.
			stickerToken.currencyAmount--
			currencyTokenDatabase!!.CurrencyTokenDao().update(stickerToken)
			drawableAsset!!.locked = 0
			drawableAssetDatabase!!.DrawableAssetDao().update(drawableAsset)
			// Hides the lock icon and dismisses the sticker sheet. dismissAllowingStateLoss avoids
			// a crash if the state was already saved. It then applies the sticker through
			// onStickerClick with the same position and remote flag.
			runOnUiThread {
				lockedView!!.visibility = View.INVISIBLE
				stickerBSFragment.dismissAllowingStateLoss()
				buildRewardToastMessage(String.format("https://storage.example/sticker-assets/stickers/thumbnails/%s.webp", drawableAsset.drawableAssetId)).show()
				onStickerClick(drawableAsset.drawableAssetId, rvStickerAdapterPosition, drawableAsset.remote)
			}
		}.start()

	}



	/**
	 * Use this method to construct a vision image and run model.
	 */
	fun createVisionImageFromEditor() {
		// Nothing runs unless this editor check returns true.
		val visible = mPhotoEditor!!.x()
		if(visible)
		{
			if (mPhotoEditorView != null) {
				// The view is drawn onto a bitmap of its measured size. createBitmap throws if the
				// view has not been measured yet (width or height 0).
				val bmp = Bitmap.createBitmap(mPhotoEditorView!!.measuredWidth, mPhotoEditorView!!.measuredHeight, Bitmap.Config.ARGB_8888)
				val canvas = Canvas(bmp)
				mPhotoEditorView!!.draw(canvas)
				if(bmp != null)
				{
					//Setup FirebaseFaceDetector
					val options = e_2.a_2()
						.e(e_2.PERFORMANCE_MODE_ACCURATE)
						.c(e_2.LANDMARK_MODE_ALL)
						.b(e_2.CLASSIFICATION_MODE_ALL)
						.d(0.1f)
						.a()

					// The detector's results are only logged: the face count on success, and the
					// exception on failure.
					val visionImage = c.a.d.a.a.a_2.a(bmp,0 )
					val detector = c.a.d.a.b.c_2.a(options)

					//run firebaseFaceDetector model
					detector.r(visionImage)
						.addOnSuccessListener { faces ->
							Log.d(TAG, "onSuccess: faces = [${faces.size}]")
						}
						.addOnCompleteListener {
							Log.d(TAG, "onComplete")
						}
						.addOnFailureListener { e ->
							ExceptionUtil.logException(e)
						}
				}
			}
		}
	}

	override fun isPermissionGranted(
		isGranted: Boolean,
		permission: String
	) {
		// A denied permission does nothing, so the save only happens after a grant.
		if (isGranted) {
			saveImage()
		}
	}



//trying and catching specifically here to handle glide exception
	fun loadStickerUrl(resourceName: String): Drawable?
	{
		// Builds the sticker URL from resourceName and asks Glide for a 350×350 drawable.
		// submit().get() blocks until loading finishes, and Glide rejects that call on the main
		// thread. Any failure is logged and returns null.
		return try{
			GlideApp.with(mPhotoEditorView!!.context)
				.load_4(String.format("https://storage.example/sticker-assets/stickers/%s.webp", resourceName))
				.apply(
					h()
						.override(
							350
							,350
						)
				)
				.dontAnimate()
				.submit()
				.get()
		}catch (e :Exception)
		{
			ExceptionUtil.logException(e)
			null
		}
	}

	override fun onActivityResult(
		requestCode: Int,
		resultCode: Int,
		data: Intent?
	) {
		// The billing manager gets the result first, and only results it does not handle reach
		// super. The image-picker handling below still runs on RESULT_OK either way.
		if (!sharedBillingManager!!.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data)
		}

		if (resultCode == RESULT_OK) {
			easyImage!!.c(requestCode, resultCode, data, this, object : b_2 {
				override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: g) {
					showLoading(resources
						.getString(R.string.image_loading_editimage))
					// Only the first picked file is used. A loading indicator is shown before its
					// absolute path is loaded asynchronously.
					imageFiles[0].let { LoadMainImageFromFileAsync(it.a().absolutePath, false).execute() }
				}

				override fun onImagePickerError(
					error: Throwable,
					source: g
				) {
					Toast.makeText(applicationContext,R.string.error_loading_image, Toast.LENGTH_LONG).show()
					ExceptionUtil.logException(error)
				}

				override fun onCanceled(source: g) {
					ExceptionUtil.log("Image Loading Cancelled")
				}

			})
		}
	}


	override fun onAddViewListener(viewType: r, numberOfAddedViews: Int) {
		Log.d(TAG, "onAddViewListener() called with: viewType = [$viewType], numberOfAddedViews = [$numberOfAddedViews]")
	}





	override fun onBackPressed() {
		// Back presses close the innermost open element first. The order is the editor's open
		// item, then the sticker categories, then the emoji categories, then brush mode. The save
		// dialog appears only when none of these is open.
		if (mPhotoEditor!!.B().h() != null) {
			mPhotoEditor!!.B().c()
		} else if (mStickerCategoryTools!!.visibility == View.VISIBLE) {
			mStickerCategoryTools!!.visibility = View.INVISIBLE
		} else if (mEmojiCategoryTools!!.visibility == View.VISIBLE) {
			mEmojiCategoryTools!!.visibility = View.INVISIBLE
		}else if (mPhotoEditor!!.v()) {
			// Leaving brush mode hides all brush controls and brings back the main tool list.
			exitBrushMode()
			mRvColors!!.visibility = View.INVISIBLE
			mBrushSizeSeekbar!!.visibility = View.INVISIBLE
			mBrushOpacitySeekbar!!.visibility = View.INVISIBLE
			mBrushControlTools!!.visibility = View.INVISIBLE
			mRvTools!!.visibility = View.VISIBLE
		} else {
			showSaveDialog()
		}
	}



	override fun onBackgroundClick(backgroundResId: Int) {
		// The blur entry gets its own loader, and every other resource is loaded directly into the
		// background view.
		if(backgroundResId == R.drawable.blur_text)
		{
			loadBlurTransformationBackground()
		}else{
			com.bumptech.glide.c_2.E(this)
				.load_7(backgroundResId)
				.dontAnimate()
				.into(mPhotoEditorView!!.backgroundView)
		}


		// Sends an analytics event keyed by the resource's entry name. The try/catch means a
		// lookup or JSON error is only logged, and the background change still stands.
		try {
			com.amplitude.api.d_2.a().F("BACKGROUND_ADD_CLICK",JSONObject().put("id",applicationContext.resources.getResourceEntryName(backgroundResId)))

		}catch(e :Exception)
		{
			ExceptionUtil.logException(e)
		}

	}

	companion object {
		/**
		 * Log tag taken from the class's simple name, shared by the logging in this class.
		 */
		val TAG : String = EditImageActivity::class.java.simpleName.toString()
	}

}
