/*
 * Holds the state and callbacks of the photo-editing screen: the tool, sticker, emoji and brush
 * adapters, the sticker and effect bottom-sheet fragments, the seek bars and a set of face
 * landmark positions. Face detection results arrive through onVisionSuccess and onVisionFailure,
 * which store the landmarks and then hand control to onVisionFaceDetectorSuccess or
 * onVisionFaceDetectorFailure. initViews binds every panel, hides the secondary ones and wires the
 * seek bars so user drags go to mPhotoEditor, which must be set before any drag. Locked features
 * are gated by a lock flag read from featureDatabase, and reward toasts are built here for callers
 * to show.
 */
package thug.life.photo.sticker.maker

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.graphics.PointF
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.j
import com.google.android.gms.tasks.Task
import com.cyvazo.sdk.smartlook.Smartlook

import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.i
import ja.burhanrashid52.photoeditor.k

import java.io.File

import jp.co.cyberagent.android.gpuimage.e.b_2
import pl.aprilapps.easyphotopicker.c_2

import thug.life.photo.sticker.maker.base.BaseActivity
import thug.life.photo.sticker.maker.brush_controls.BrushControlAdapter
import thug.life.photo.sticker.maker.emoji_category_controls.EmojiCategoryAdapter
import thug.life.photo.sticker.maker.room.CurrencyTokenDatabase
import thug.life.photo.sticker.maker.room.DrawableAssetDatabase
import thug.life.photo.sticker.maker.room.Feature
import thug.life.photo.sticker.maker.room.FeatureDatabase
import thug.life.photo.sticker.maker.sticker_category_controls.StickerCategoryAdapter
import thug.life.photo.sticker.maker.sticker_controls.StickerControlAdapter
import thug.life.photo.sticker.maker.tools.EditingToolsAdapter

/**
 * Implements every listener interface the adapters and bottom-sheet fragments expect, so each of
 * them can be built with this activity as its callback target.
 */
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

    /**
     * Each adapter gets the activity as its selection listener at construction, so these fields
     * are ready before any view exists.
     */
    private val mEditingToolsAdapter = EditingToolsAdapter(this)
    private val mStickerControlAdapter = StickerControlAdapter(this)
    private val mBrushControlAdapter = BrushControlAdapter(this)
    private val mStickerCategoryAdapter = StickerCategoryAdapter(this)
    private val mEmojiCategoryAdapter = EmojiCategoryAdapter(this)
    /**
     * Starts null and is dereferenced with !! in onEasyImageChooserConfirmed, so it must be
     * assigned before that chooser dialog can be confirmed.
     */
    private var easyImage: c_2? = null
    internal lateinit var currencyTokenDatabase: CurrencyTokenDatabase
    private var featureDatabase: FeatureDatabase? = null
    private lateinit var drawableAssetDatabase: DrawableAssetDatabase
    /**
     * These four positions stay null until a detection finds the matching landmark; a later
     * detection that lacks a landmark keeps the value from the earlier one.
     */
    private var leftEyePosition: PointF? = null
    private var rightEyePosition: PointF? = null
    private var noseBasePosition: PointF? = null
    private var mouthBottomPosition: PointF? = null
    /**
     * Stays 0 until the first single-face detection sets it.
     */
    private var faceRotationZ: Float = 0.toFloat()

    /**
     * Acts only when exactly one face is found; zero or several faces return without touching any
     * stored value and without notifying anyone.
     */
    private fun onVisionSuccess(faces: List<c.a.d.a.b.a_2>) {
        Log.e(TAG, "onSuccess")
        if (faces.size == 1) {
            val face = faces[0]
            faceRotationZ = face.c()
            // landmark type ids: 0 mouth bottom, 10 right eye, 4 left eye, 6 nose base
            val mouthBottom = face.d(0)
            // Each landmark is stored only when present, so a partial result updates just the
            // landmarks it contains.
            if (mouthBottom != null) {
                this.mouthBottomPosition = mouthBottom.a()
            }
            val rightEye = face.d(10)
            if (rightEye != null) {
                this.rightEyePosition = rightEye.a()
            }
            val leftEye = face.d(4)
            if (leftEye != null) {
                this.leftEyePosition = leftEye.a()
            }
            val noseBase = face.d(6)
            if (noseBase != null) {
                this.noseBasePosition = noseBase.a()
            }
            // Runs after all four lookups, so the success handler sees this detection's values
            // wherever a landmark was found.
            onVisionFaceDetectorSuccess()
        }
    }

    /**
     * Only logs; both success and failure are handled by their own callbacks.
     */
    private fun onVisionComplete(task: Task<*>) {
        Log.e(TAG, "onComplete: $task")
    }

    /**
     * Passes the exception on unchanged, so failure handling lives in onVisionFaceDetectorFailure.
     */
    private fun onVisionFailure(e: Exception) {
        Log.e(TAG, "onFailure: $e")
        onVisionFaceDetectorFailure(e)
    }

    private lateinit var removeAdsButton: Button
    private var mStickerAnimalBSFragment: StickerBSFragment? = null
    private var mStickerBandannasBSFragment: StickerBSFragment? = null
    private var mStickerChainsBSFragment: StickerBSFragment? = null
    private var mStickerExtraBSFragment: StickerBSFragment? = null
    private var mStickerFlagBSFragment: StickerBSFragment? = null
    private var mStickerFoodBSFragment: StickerBSFragment? = null
    private var mStickerGlassesBSFragment: StickerBSFragment? = null
    private var mStickerHatsBSFragment: StickerBSFragment? = null
    private var mStickerLifestyleBSFragment: StickerBSFragment? = null
    private var mStickerMlgBSFragment: StickerBSFragment? = null
    private var mStickerMoneyBSFragment: StickerBSFragment? = null
    private var mStickerPlaceBSFragment: StickerBSFragment? = null
    private var mStickerReactionsBSFragment: StickerBSFragment? = null
    private var mStickerSmileyBSFragment: StickerBSFragment? = null
    private var mStickerSmokesBSFragment: StickerBSFragment? = null
    private var mStickerSymbolBSFragment: StickerBSFragment? = null
    private var mStickerTextBSFragment: StickerBSFragment? = null
    private var imagePath: String? = null
    internal var mPhotoEditor: k? = null
    internal var mPhotoEditorView: PhotoEditorView? = null
    private var mEmojiBSFragment: EmojiBSFragment? = null
    private var mFilterBSFragment: FilterBSFragment? = null
    private var mOverlayBSFragment: OverlayBSFragment? = null
    private var mBackgroundBSFragment: BackgroundBSFragment? = null
    private var mRvTools: RecyclerView? = null
    private var mRvColors: RecyclerView? = null
    private var mStickerControlTools: RecyclerView? = null
    private var mStickerCategoryTools: RecyclerView? = null
    private var mEmojiCategoryTools: RecyclerView? = null
    private var mBrushControlTools: RecyclerView? = null
    private var mRotateSeekbar: SeekBar? = null
    private var mBrushSizeSeekbar: SeekBar? = null
    private var mBrushOpacitySeekbar: SeekBar? = null
    private var mResizeBar: LinearLayout? = null
    private var mGPUImage: jp.co.cyberagent.android.gpuimage.b_2? = null
    private var filter: b_2? = null


    /**
     * Internal so other code in the module can reach the toasts built here; nothing in this class
     * adds to it.
     */
    internal val toastQueue = ArrayList<Toast>()

    private lateinit var sharedBillingManager: SharedBillingManager
    private var adManager: GoogleAdManager? = null


    /**
     * Builds but does not show the toast; the caller decides when to show it or queue it.
     */
    private fun buildRewardToastMessage(imageSource: String): Toast {
        val layoutInflater: LayoutInflater = layoutInflater
        val view = layoutInflater.inflate(R.layout.custom_credit_toast_with_image, null)
        view.findViewById<TextView>(R.id.toastTextId).setText(R.string.congratulations_sticker_unlock)
        val toastImage = view.findViewById<ImageView>(R.id.toastImageId)
        // The image load is skipped once the activity is finishing or destroyed, and the toast
        // then shows its text with an empty image view.
        if (!isFinishing && !isDestroyed) {
            com.bumptech.glide.c_2.E(this)
                    .load(imageSource)
                    .dontAnimate()
                    .into(toastImage)
        }
        // The toast is built on the application context, so it does not keep a reference to this
        // activity after it closes.
        val toast = Toast(applicationContext)
        // Sticker unlock toasts sit at the top of the screen, while the credit toast below sits at
        // the bottom, so both can be on screen without overlapping.
        toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = view
        return toast
    }

    /**
     * The credits string is put into the message as given; for example passing
     * STICKER_UNLOCK_TEN_CREDITS yields the message with "10" filled in.
     */
    internal fun buildRewardUnlockTokenMessage(credits: String): Toast {
        val layoutInflater: LayoutInflater = layoutInflater
        val view = layoutInflater.inflate(R.layout.custom_credit_toast, null)
        view.findViewById<TextView>(R.id.toastTextId).text =
                getString(R.string.congratulations_credit_unlock, credits)
        val toast = Toast(applicationContext)
        toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = view
        return toast
    }

    /**
     * Euclidean distance; for example the points (0, 0) and (3, 4) give sqrt(9 + 16) = 5.0.
     */
    private fun calculateDistanceBetweenPoints(x1: Double, y1: Double, x2: Double, y2: Double): Double {
        return Math.sqrt(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0))
    }


    /**
     * Must run before any other method that uses these views, since each of them is read with !!
     * afterwards.
     */
    private fun initViews() {
        mPhotoEditorView = findViewById(R.id.photoEditorView)
        Smartlook.registerBlacklistedView(mPhotoEditorView)

        mRvTools = findViewById(R.id.rvConstraintTools)
        mRvColors = findViewById(R.id.rvColors)
        mStickerControlTools = findViewById(R.id.rvConstraintStickerTools)
        mStickerCategoryTools = findViewById(R.id.rvConstraintStickerCategory)
        mEmojiCategoryTools = findViewById(R.id.rvConstraintEmojiCategory)
        mBrushControlTools = findViewById(R.id.rvConstraintBrushTools)
        mRotateSeekbar = findViewById(R.id.rotateSeekBar)
        mResizeBar = findViewById(R.id.resizeBar)
        mBrushSizeSeekbar = findViewById(R.id.sbSize)
        mBrushOpacitySeekbar = findViewById(R.id.sbOpacity)

        // Only the tool row stays visible at first; brush, sticker, category, emoji, colour and
        // resize panels are hidden until a tool shows them.
        mBrushSizeSeekbar!!.visibility = View.INVISIBLE
        mBrushOpacitySeekbar!!.visibility = View.INVISIBLE

        mRvColors!!.visibility = View.INVISIBLE
        mResizeBar!!.visibility = View.INVISIBLE
        mStickerControlTools!!.visibility = View.INVISIBLE
        mBrushControlTools!!.visibility = View.INVISIBLE
        mStickerCategoryTools!!.visibility = View.INVISIBLE
        mEmojiCategoryTools!!.visibility = View.INVISIBLE

        // Only changes made by the user are forwarded, so setting progress from code does not feed
        // back into the editor.
        mRotateSeekbar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    mPhotoEditor!!.F(progress)
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // re-run face detection once the rotation is settled
                createVisionImageFromEditor()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }
        })

        // Brush size and opacity only forward user changes and do nothing when a drag starts or
        // ends.
        mBrushSizeSeekbar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    mPhotoEditor!!.K(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        mBrushOpacitySeekbar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    mPhotoEditor!!.M(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    /**
     * The placement constants are distinct ids from 0 to 5 that callers use to choose where a
     * sticker is placed.
     */
    companion object {
        private val TAG: String = EditImageActivity::class.java.simpleName
        const val STRING_EXTRA_IMAGE_PATH_CONSTANT = "EditImagePath"
        private const val CLICKTHROUGH_RADIUS = 30
        private const val TARGET_SIZE = 350
        private const val WATCH_AD_TEN_TOKENS = 10
        private const val BYTES_PER_BITMAP_PIXEL = 4
        private const val MINIMUM_STICKER_SCALE_STARTING_SIZE = 0.2f
        private const val STICKER_UNLOCK_FIFTY_CREDITS = "50"
        private const val STICKER_UNLOCK_TEN_CREDITS = "10"
        private const val STICKER_UNLOCK_TOKEN_COST = 1
        const val STICKER_PLACEMENT_CENTER = 0
        const val STICKER_PLACEMENT_EYES = 1
        const val STICKER_PLACEMENT_MOUTH = 2
        const val STICKER_PLACEMENT_HEAD = 3
        const val STICKER_PLACEMENT_NOSE = 4
        const val STICKER_PLACEMENT_NECK = 5
    }

    /**
     * Acts only while v() returns false, so repeated calls do not repeat the toast or the call to
     * J.
     */
    private fun enterBrushMode() {
        if (!mPhotoEditor!!.v()) {
            Toast.makeText(applicationContext, R.string.entered_brush_mode, Toast.LENGTH_LONG).show()
            mPhotoEditor!!.J(true)
        }
    }

    /**
     * Mirror of enterBrushMode: the toast and J(false) only happen while v() returns true.
     */
    private fun exitBrushMode() {
        val brush = mPhotoEditor!!.v()
        if (brush) {
            Toast.makeText(applicationContext, R.string.exited_brush_mode, Toast.LENGTH_LONG).show()
            mPhotoEditor!!.J(false)
        }
    }

    /**
     * Requires imagePath to be set, since it is read with !!, and initViews to have run, since the
     * result goes into the editor view's background.
     */
    private fun loadBlurTransformationBackground() {
        val blurTransformationBackgroundRequest: j<*> = GlideApp
                .with(this)
                .load(File(imagePath!!))
                .centerCrop()
                .transform(jp.wasabeef.glide.transformations.b_2(5, 5))
                .skipMemoryCache(true)
                .dontAnimate()
                .diskCacheStrategy(com.bumptech.glide.load.engine.j.b)

        blurTransformationBackgroundRequest.into(mPhotoEditorView!!.backgroundView)
    }



    /**
     * Both click handlers ignore the view they receive and only open their dialog.
     */
    private fun onRemoveAdsClick(view: View) {
        showRemoveAds()
    }

    private fun onContinueSaveClick(view: View) {
        showContinueSaveDialog()
    }

    /**
     * The database lookup runs on the calling thread, and only the dialog and view changes are
     * posted to the UI thread.
     */
    private fun onToolSelectedBrushFeature(activity: EditImageActivity, view: ImageView) {
        val feature: Feature? = activity.featureDatabase!!.FeatureDao().findByFeatureName("Brush")
        activity.runOnUiThread {
            // A lock flag of 1 offers a reward video to unlock, 0 opens the brush at once, and a
            // missing feature or any other flag value, such as 2, shows the generic error toast.
            if (feature != null && feature.getLocked() == 1) {
                val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.reward_feature_video_title)
                        .setMessage(R.string.reward_feature_video_description)
                        .setPositiveButton(R.string.reward_generic_video_confirm) { dialog: DialogInterface, _: Int ->
                            dialog.dismiss()
                            // The feature and the tapped view are passed on, so the unlock flow
                            // knows which feature to unlock and which view was tapped.
                            activity.showRewardAdFeatureUnlock(feature, view)
                        }
                        .setNegativeButton(R.string.reward_generic_video_deny) { dialog: DialogInterface, _: Int ->
                            dialog.dismiss()
                        }
                val dialog: AlertDialog = builder.create()
                dialog.show()
            } else if (feature != null && feature.getLocked() == 0) {
                //launch Brush
                activity.enterBrushMode()
                // The tool row is swapped for the brush controls, and the sticker controls and
                // resize bar are hidden so only one control set is visible.
                activity.mRvTools!!.visibility = View.INVISIBLE
                activity.mBrushControlTools!!.visibility = View.VISIBLE
                activity.mStickerControlTools!!.visibility = View.INVISIBLE
                activity.mResizeBar!!.visibility = View.INVISIBLE
            } else {
                Toast.makeText(activity.applicationContext, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The dialog is dismissed first, so it closes whichever call below succeeds.
     */
    private fun onEasyImageChooserConfirmed(dialog: DialogInterface) {
        dialog.dismiss()
        // If no activity can handle the first call, the exception is logged and the second call is
        // tried instead; a failure in that second call is not caught here.
        try {
            easyImage!!.k(this)
        } catch (e: ActivityNotFoundException) {
            easyImage!!.j(this)
            ExceptionUtil.logException(e)
        }
    }

    /**
     * Each dialog button has its own dismiss handler even though both do the same thing.
     */
    private fun dismissFirstDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    private fun dismissSecondDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
