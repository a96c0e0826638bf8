/*
 * Runs the photo editing screen: a photo passed in by intent or picked from the gallery is shown
 * in a PhotoEditorView, and the user adds stickers, emoji, text, brush strokes, overlays,
 * backgrounds and tone-curve filters, then saves the whole editor as a PNG. Tool bars, bottom
 * sheets and the editor report back through the listener interfaces the activity implements, and
 * each handler works on mPhotoEditor, whose viewState is also held as photoEditorModel and drives
 * the selection handles through photoEditorViewStateChanger. Stickers go through
 * onStickerClickRoutine, which tags each layer with its resource name so saveDraft can walk the
 * layer container and hand names and transforms to the view model. At start-up the view model's
 * draft is replayed through the same routine. onCreate must run before any handler, since nearly
 * all of them use the views and editor it sets up through !!; on pause, reminder notifications are
 * scheduled according to whether a draft was saved.
 */
package com.velrelia.stickereditor

import android.annotation.SuppressLint
import app.sticker2.StickerHost
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.Analytics
import app.sticker2.BaseHiltEditImageActivity
import base.ProgressAnimator
import app.brush2.BrushTool
import app.brush2.BrushControlsAdapter
import com.velrelia.stickereditor.ads.AdsReloader
import com.velrelia.stickereditor.room.FeatureDatabase
import com.velrelia.stickereditor.viewmodels.EditImageViewModel
import com.google.android.gms.ads.AdView
import com.google.mlkit.vision.face.Face
import com.google.android.material.appbar.MaterialToolbar
import app.sticker.filters.ErrorLogger
import common.StickerCatalog
import dagger.hilt.android.AndroidEntryPoint
import drafts.DraftSave
import com.velrelia.stickereditor.room.draft.DraftSavedSticker
import app.sticker2.GoogleAdManager
import app.sticker2.EmojiBottomSheetFragment
import app.sticker2.StickerBottomSheet
import editor.BrushOpacitySeekBarListener
import editor.BrushSizeSeekBarListener
import app.sticker2.GalleryPickClickListener
import app.sticker2.ColorPickerAdapter
import app.sticker2.EditImageClickListener
import app.sticker2.EditImageResultObserver
import app.sticker2.ExitDialogListener
import app.sticker2.EmojiBottomSheetFragment2
import jp.wasabeef.glide.transformations.BlurTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.sticker2.EditImageBitmapObserver
import app.sticker2.LoadingStateListener
import app.sticker2.EditToolbarClickListener
import app.sticker2.OnlineStatusObserver
import app.sticker2.StickerEmojiSheetFragment
import app.graphics.PhotoEditorModel
import editor.RotateSeekBarListener
import app.sticker2.SharedBillingManager
import app.sticker2.StickerBottomSheetFragment
import app.sticker2.StickerTouchListener
import thug.life.photo.sticker.maker.TextEditorDialogFragment
import app.sticker2.TextTouchListener
import app.sticker2.OnBrushClickCoroutine
import app.sticker2.TransparentPickerCache
import app.sticker2.HandleController
import sticker.category.CategoryAdapter
import sticker.category.CategoryType
import extensions.showToast
import app.editor.EventObserver
import app.editor.StickerPositioner
import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.SaveSettings
import app.media.MediaFile
import pl.aprilapps.easyphotopicker.EasyImage
import app.media.PickSource
import ja.burhanrashid52.photoeditor.TextStyleBuilder
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import androidx.work.WorkManager
import jp.co.cyberagent.android.gpuimage.GPUImage
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import com.anjlab.android.iab.v3.TransactionDetails
import notifications.SimpleClassNotification
import android.graphics.drawable.BitmapDrawable
import app.graphics.BitmapSaver
import app.graphics.EditorCallbacks
import app.graphics.InFocusListener
import app.graphics.LayerTouchListener
import app.graphics.PhotoEditor
import app.graphics.StickerGraphic
import app.graphics.TextGraphic
import app.graphics.backgroundView
import app.graphics.canvasLayout
import app.graphics.imageOverlayView
import app.graphics.lockedZoom
import app.graphics.parentLayout
import ja.burhanrashid52.photoeditor.ViewType
import app.sticker.category.StickerCategoryAdapter
import app.sticker.category.StickerCategory
import app.stickers.ControlAction
import app.stickers.StickerControlAdapter
import thug.life.photo.sticker.maker.R
import editing.tools.EditingToolsAdapter
import editing.tools.EditingTool

/**
 * Implements one listener interface per tool bar, sheet and editor event, so each callback lands
 * in one of the overrides below. EasyPermissions.PermissionCallbacks receives the storage
 * permission results.
 */
@AndroidEntryPoint
class EditImageActivity : BaseHiltEditImageActivity(), InFocusListener, View.OnClickListener, StickerEmojiSheetFragment.OverlayListener,
    EmojiBottomSheetFragment.BackgroundListener, EmojiBottomSheetFragment2.FilterListener, EditingToolsAdapter.OnToolSelectedListener,
    StickerControlAdapter.OnControlSelectedListener, BrushControlsAdapter.OnBrushToolSelectedListener, StickerBottomSheet.SheetListener,
    StickerCategoryAdapter.OnCategorySelectedListener, CategoryAdapter.OnCategorySelectedListener,
    LoadingStateListener, EasyPermissions.PermissionCallbacks {

    companion object {
        private const val TAG = "EditImageActivity"

        /**
         * The largest texture side any of the device's EGL configs allows, so a loaded photo can be
         * drawn and filtered in one piece; 0 when EGL cannot be asked.
         */
        @JvmStatic
        fun getMaxSafeOpenGlSize(): Int {
            // EGL is asked twice. The first eglGetConfigs call, with a null array, only fills
            // count; the second fills an array of that size. Each config's pbuffer width limit is
            // read and the largest is kept, so configs allowing 2048, 4096 and 8192 give 8192.
            return try {
                val egl = EGLContext.getEGL() as EGL10
                val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
                // The display must be initialised before its configs can be listed; the
                // IntArray(2) only receives the EGL version numbers.
                egl.eglInitialize(display, IntArray(2))
                val count = IntArray(1)
                egl.eglGetConfigs(display, null, 0, count)
                val configs = arrayOfNulls<EGLConfig>(count[0])
                egl.eglGetConfigs(display, configs, count[0], count)
                val value = IntArray(1)
                var maxSize = 0
                for (config in configs) {
                    egl.eglGetConfigAttrib(display, config, EGL10.EGL_MAX_PBUFFER_WIDTH, value)
                    maxSize = max(maxSize, value[0])
                }
                // The display is released before returning. With zero configs the loop does
                // nothing and 0 is returned.
                egl.eglTerminate(display)
                maxSize
            } catch (e: Throwable) { // also no EGL library at all (a host without GL)
                0
            }
        }
    }

    /**
     * The same object as mPhotoEditor.viewState, assigned in onCreate. Its refresh is called after
     * a layer is added, flipped, moved, refocused or re-texted.
     */
    private var photoEditorModel: PhotoEditorModel? = null
    /**
     * Shows, hides and rescales the selection handles around the focused layer. It is built in
     * onCreate with this activity's start, move and stop gesture callbacks.
     */
    private var photoEditorViewStateChanger: HandleController? = null
    /**
     * Holds the launching intent's EditImagePath extra. loadBackgroundFromFile blurs this file and
     * dereferences it with !!, so that method throws if the extra was absent.
     */
    private var editImagePath: String? = null
    /**
     * Never assigned in this class, but onFilterSelected dereferences it with !!, so it must hold
     * the photo before any filter is picked.
     */
    var gpuImage: GPUImage? = null
    /**
     * Replaced with a new filter on every pick, so only the latest pick's curves are in effect.
     */
    private var toneCurveFilter: GPUImageToneCurveFilter? = null
    private var rotateSeek: SeekBar? = null
    /**
     * The size and opacity sliders are shown one at a time by onBrushToolSelected and hidden again
     * when brush mode ends.
     */
    private var sbSize: SeekBar? = null
    private var sbOpacity: SeekBar? = null
    /**
     * Holds the rotate seek bar. ROTATE toggles it, and most other tools hide it before doing
     * their own work.
     */
    private var resizeBar: LinearLayout? = null

    @Inject
    lateinit var sharedBillingManager: SharedBillingManager

    @Inject
    lateinit var featureDatabase: FeatureDatabase

    /**
     * Built in onCreate with the app's folder prefix; onActivityResult hands picker results back
     * to it.
     */
    var easyImage: EasyImage? = null

    @Inject
    lateinit var adManager: GoogleAdManager

    /**
     * Created near the end of onCreate. saveImage calls it through ?., so while it is null a save
     * shows progress but creates no file.
     */
    var fileSaveHelper: FileSaveHelper? = null

    lateinit var viewModel: EditImageViewModel

    /**
     * Set once in onCreate. Nearly every handler dereferences it with !!, so none of them may run
     * before onCreate.
     */
    private var mPhotoEditor: PhotoEditor? = null
    val photoEditor: PhotoEditor? get() = mPhotoEditor
    var viewStateHelper: TransparentPickerCache? = null
    /**
     * Holds the animator most recently started by loadImage or by the save callback.
     */
    var progressAnimator: ProgressAnimator? = null

    @Inject
    lateinit var adsReloader: AdsReloader

    private var mPhotoEditorView: PhotoEditorView? = null
    val photoEditorView: PhotoEditorView? get() = mPhotoEditorView
    /**
     * Places new stickers and text layers. It is null only if the editor view was not found in
     * onCreate, in which case placement is skipped.
     */
    private var realigner: StickerPositioner? = null
    /**
     * Set by saveDraft and cleared by resetDraftFlag and clearDraft. onPause picks the draft or
     * non-draft reminders by it.
     */
    private var isModified = false
    /**
     * Read by onStickerClickRoutine for face-based placement. It is never assigned in this class;
     * while it is null, every landmark is null and each placement case takes its no-face branch.
     */
    var detectedFace: Face? = null
    /**
     * The sheet most recently shown by showSheetIfAbsent.
     */
    var stickerBottomSheet: StickerBottomSheetFragment? = null
    /**
     * Loaded at most once per activity instance; loadBannerAd skips loading while this is set.
     */
    private var bannerAdView: AdView? = null

    private var rvConstraintTools: RecyclerView? = null
    private var rvConstraintStickerTool: RecyclerView? = null
    private var rvConstraintBrush: RecyclerView? = null
    /**
     * The brush colour row. Its adapter sets the colour on the drawing view's current shape
     * builder, if one exists.
     */
    private var rvColors: RecyclerView? = null
    /**
     * The sticker and emoji category bars are opened by the STICKER and EMOJI tools. They are
     * closed by category ordinal 0 or by Back.
     */
    private var rvConstraintStickerCategory: RecyclerView? = null
    private var rvConstraintEmojiCategory: RecyclerView? = null

    /**
     * Created while the activity is constructed, before onCreate. The second argument goes to
     * newInstance as the category resource id, and every sheet reports its picks to
     * onStickerClick.
     */
    private val stickerBottomSheet0to1to1: StickerBottomSheetFragment = createStickerBottomSheet(StickerCatalog.stickers0to1to1, 3)
    private val stickerBottomSheet2to3: StickerBottomSheetFragment = createStickerBottomSheet(StickerCatalog.stickers2to3, 2)
    private val stickerBottomSheet4to5: StickerBottomSheetFragment = createStickerBottomSheet(StickerCatalog.stickers4to5, 1)
    private val stickerBottomSheet6to7: StickerBottomSheetFragment = createStickerBottomSheet(StickerCatalog.stickers6to7, 0)
    private val stickerBottomSheet8to10: StickerBottomSheetFragment = createStickerBottomSheet(StickerCatalog.stickers8to10, 4)
    private val stickerBottomSheet11to19: StickerBottomSheetFragment = createStickerBottomSheet(StickerCatalog.stickers11to19, 5)
    private val stickerBottomSheetCategory8: StickerBottomSheetFragment = createStickerBottomSheet(StickerCatalog.category8Stickers, 0)
    private val stickerBottomSheetCategory9: StickerBottomSheetFragment = createStickerBottomSheet(StickerCatalog.category9Stickers, 0)
    private val stickerBottomSheetCategory10: StickerBottomSheetFragment = createStickerBottomSheet(StickerCatalog.category10Stickers, 0)
    private val stickerBottomSheetCategory4: StickerBottomSheetFragment = createStickerBottomSheet(StickerCatalog.category4Stickers, 0)

    /**
     * Emoji sheets use the same fragment type and pick path as stickers, all with category id 0.
     * onCategorySelected(CategoryType) maps ordinals 1 to 7 onto them.
     */
    private val emojiBottomSheet1: StickerBottomSheetFragment = createStickerBottomSheet(StickerCatalog.emojiCategory1, 0)
    private val emojiBottomSheet2: StickerBottomSheetFragment = createStickerBottomSheet(StickerCatalog.emojiCategory2, 0)
    private val emojiBottomSheet3: StickerBottomSheetFragment = createStickerBottomSheet(StickerCatalog.emojiCategory3, 0)
    private val emojiBottomSheet7: StickerBottomSheetFragment = createStickerBottomSheet(StickerCatalog.emojiCategory7, 0)
    private val emojiBottomSheet5: StickerBottomSheetFragment = createStickerBottomSheet(StickerCatalog.emojiCategory5, 0)
    private val emojiBottomSheet4: StickerBottomSheetFragment = createStickerBottomSheet(StickerCatalog.emojiCategory4, 0)
    private val emojiBottomSheet6: StickerBottomSheetFragment = createStickerBottomSheet(StickerCatalog.emojiCategory6, 0)

    /**
     * The overlay, background and filter sheets report both their picks and their show and dismiss
     * events to this activity. onSheetShown and onSheetDismissed hide and restore the ad space
     * around them.
     */
    private var overlaySheet: StickerEmojiSheetFragment = StickerEmojiSheetFragment().also {
        it.listener = this
        it.sheetListener = this
    }
    private val backgroundSheet: EmojiBottomSheetFragment = EmojiBottomSheetFragment().also {
        it.listener = this
        it.sheetListener = this
    }
    private val filterSheet: EmojiBottomSheetFragment2 = EmojiBottomSheetFragment2().also {
        it.listener = this
        it.sheetListener = this
    }
    /**
     * Each adapter gets this activity as its listener; the matching onToolSelected,
     * onControlSelected, onBrushToolSelected or onCategorySelected override handles its taps.
     */
    private val editingToolsAdapter = EditingToolsAdapter(this)
    private val stickerToolsAdapter = StickerControlAdapter(this)
    private val brushToolsAdapter = BrushControlsAdapter(this)
    private val stickerCategoryAdapter = StickerCategoryAdapter(this)
    private val emojiCategoryAdapter = CategoryAdapter(this)
    /**
     * Messages queued by other code. onResume shows one per resume, oldest first.
     */
    val toastQueue: ArrayList<String> = ArrayList()

    /**
     * Kept in a field so onStop removes the same instance that onStart added. Only the
     * fifty-sticker product triggers a refresh; other products are ignored.
     */
    private val billingPurchaseSuccessListener: (String, TransactionDetails?) -> Unit = { productId, _ ->
        if (productId == getString(R.string.fifty_sticker_unlock_product_id)) {
            lifecycleScope.launch {
                refreshUnlockedStickers()
            }
        }
    }

    /**
     * Launched on lifecycleScope, so the toast is posted on the main thread whatever thread the
     * billing manager reports from.
     */
    private val billingInitializationFailureListener: (Int, Throwable?) -> Unit = { _, _ ->
        lifecycleScope.launch {
            Toast.makeText(
                this@EditImageActivity,
                getString(R.string.reset_purchase_updates),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Only the 11to19 sheet has its unlock status refreshed, and this runs on Dispatchers.Default.
     */
    private suspend fun refreshUnlockedStickers() {
        withContext(Dispatchers.Default) {
            stickerBottomSheet11to19.updateUnlockStatus()
        }
    }

    /**
     * Called on every onStart. With the no-ads product bought, the container is made INVISIBLE,
     * which keeps its space in the layout. Otherwise a banner is loaded only if none has been
     * loaded yet, so later starts reuse it.
     */
    suspend fun loadBannerAd() {
        val noAdsProductId = resources.getString(R.string.no_ads_product_id)
        if (sharedBillingManager.isPurchased(noAdsProductId)) {
            findViewById<View>(R.id.adViewContainer).visibility = View.INVISIBLE
        } else if (bannerAdView == null) {
            val adContainer = findViewById<View>(R.id.adViewContainer) as FrameLayout
            val bannerAdUnitId = resources.getString(R.string.admob_banner_ad_main_unit_id)
            bannerAdView = adManager.loadAdaptiveBannerAd(adContainer, bannerAdUnitId, this)
        }
    }

    /**
     * Entry point for sheet picks. The layer is added first, so the saveDraft that follows finds
     * its name tag and includes it.
     */
    suspend fun onStickerClick(resourceName: String?, placement: Int, isRemote: Int) {
        onStickerClickRoutine(resourceName, placement, isRemote, null)
        saveDraft()
    }

    /**
     * Called when a drag or pinch starts. Handles are hidden for the gesture and drawn again in
     * onStopViewChangeListener. The control bar switches to its text variant when the layer is
     * text.
     */
    override fun onStartViewChangeListener(viewType: ViewType?) {
        val focusedView = mPhotoEditor?.viewState?.selectedView
        if (focusedView != null) {
            photoEditorViewStateChanger?.hideHandles(focusedView, emptySet())
        }
        stickerToolsAdapter.updateControls(viewType == ViewType.TEXT)
    }

    /**
     * message is a string resource id and is resolved even when hiding, so callers must pass a
     * valid id in both cases. Here showProgress gets false, while loadImage and saveImage pass
     * true.
     */
    override fun setLoadingState(isLoading: Boolean, message: Int) {
        val messageString = resources.getString(message)

        if (isLoading) {
            showProgress(messageString, false)
        } else {
            hideProgress()
        }
    }

    /**
     * Does nothing unless the drawing layer is visible. Otherwise it turns drawing off and shows a
     * toast; hiding the brush panels is left to the callers, onBackPressed and the brush EXIT
     * tool.
     */
    fun exitBrushMode() {
        if (mPhotoEditor!!.isDrawingVisible()) {
            showToast(this, getString(R.string.exited_brush_mode))
            mPhotoEditor!!.drawingView?.enableDrawing(false)
        }
    }

    /**
     * A null path still applies a new filter with its default curves. An asset that cannot be read
     * is logged, and the default-curve filter is applied anyway.
     */
    override fun onFilterSelected(filterPath: String?) {
        toneCurveFilter = GPUImageToneCurveFilter()
        if (filterPath != null) {
            try {
                val stream = applicationContext.assets.open(filterPath)
                toneCurveFilter!!.setFromCurveFileInputStream(stream)
                stream.close()
            } catch (e: IOException) {
                ErrorLogger.logException(e)
            }
        }
        // gpuImage renders from the image it holds, not from what the source view shows, so
        // picking a second filter replaces the first instead of stacking on it.
        val image = gpuImage!!
        image.setFilter(toneCurveFilter)
        val filteredImage = gpuImage!!
        val source = mPhotoEditorView!!.source

        // Render the current bitmap through the filter in an off-screen pixel buffer
        val filteredBitmap = filteredImage.bitmapWithFilterApplied
        // The filtered bitmap replaces the source image. saveImage later reads the source
        // drawable's bitmap from this view.
        source.setImageBitmap(filteredBitmap)

        val editorView = mPhotoEditorView!!
        // Fit-centre with adjusted bounds keeps the whole filtered photo visible at its own aspect
        // ratio.
        editorView.source.adjustViewBounds = true
        editorView.source.scaleType = ImageView.ScaleType.FIT_CENTER
        Analytics.logEvent(applicationContext, "FILTER_ADD_CLICK", Pair("id", filterPath))
    }

    /**
     * Called from field initialisers, so it runs during construction; it only wires callbacks and
     * touches no views.
     */
    private fun createStickerBottomSheet(stickerResourceList: Array<String>, stickerCategoryResourceId: Int): StickerBottomSheetFragment {
        val bottomSheetFragment = StickerBottomSheetFragment.newInstance(stickerResourceList, stickerCategoryResourceId)
        bottomSheetFragment.onStickerSelected = this::onStickerClick
        bottomSheetFragment.sheetListener = this
        return bottomSheetFragment
    }

    /**
     * DELETE and BRING_TO_FRONT save a draft afterwards because they change which layers exist or
     * their order. MIRROR, UNSELECT and CHANGE_TEXT save nothing.
     */
    override fun onControlSelected(controlType: ControlAction) {
        when (controlType) {
            ControlAction.DELETE -> {
                val editor = mPhotoEditor!!
                editor.removeSelectedView()
                lifecycleScope.launch {
                    saveDraft()
                }
            }
            // Flips the selected layer around its vertical axis. The flip is not written to the
            // draft, because saveDraft stores x, y, scale and rotation but not rotationY.
            ControlAction.MIRROR -> {
                val editor = mPhotoEditor!!
                val selectedView = editor.viewState.selectedView
                if (selectedView != null) {
                    // The image child is checked first, so a layer holding both an image and a
                    // text view flips only its image. rotationY toggles between 0 and 180, and any
                    // other value becomes 180.
                    if (selectedView.findViewById<View>(R.id.imgPhotoEditorImage) is ImageView) {
                        if (selectedView.findViewById<View>(R.id.imgPhotoEditorImage).rotationY == 180.0f) {
                            selectedView.findViewById<View>(R.id.imgPhotoEditorImage).rotationY = 0.0f
                        } else {
                            selectedView.findViewById<View>(R.id.imgPhotoEditorImage).rotationY = 180.0f
                        }
                    } else if (selectedView.findViewById<View>(R.id.tvPhotoEditorText) is TextView) {
                        if (selectedView.findViewById<View>(R.id.tvPhotoEditorText).rotationY == 180.0f) {
                            selectedView.findViewById<View>(R.id.tvPhotoEditorText).rotationY = 0.0f
                        } else {
                            selectedView.findViewById<View>(R.id.tvPhotoEditorText).rotationY = 180.0f
                        }
                    }
                    val touchListener = editor.viewState.viewStates[selectedView]
                    if (touchListener != null) {
                        touchListener.pixels = null
                    }
                    editor.inFocusListener?.onViewChanged()
                }
            }
            // The null focus call reaches onInFocusViewChangeListener(null), which hides every
            // tracked layer's handles and brings the main tool bar back.
            ControlAction.UNSELECT -> {
                val editor = mPhotoEditor!!
                editor.undoStack.clearSelection()
                editor.inFocusListener?.onInFocusViewChangeListener(null)
            }
            // bringToFront moves the view to the end of its parent's children. The saveDraft that
            // follows walks children in that order, so the layer is stored with the highest index.
            ControlAction.BRING_TO_FRONT -> {
                val editor = mPhotoEditor!!
                editor.viewState.selectedView?.bringToFront()
                lifecycleScope.launch {
                    saveDraft()
                }
            }
            // Opens the text dialog only when the selected layer has a text child, prefilled with
            // that text and its colour.
            ControlAction.CHANGE_TEXT -> {
                val textView = mPhotoEditor?.viewState?.selectedView?.findViewById<TextView>(R.id.tvPhotoEditorText)
                if (textView != null) {
                    photoEditorModel!!.refresh(mPhotoEditor?.viewState?.selectedView)
                    TextEditorDialogFragment.show(this, textView.text.toString(), textView.currentTextColor).listener =
                        object : TextEditorDialogFragment.TextEditorListener {
                            override fun onDone(inputText: String, colorCode: Int, fontPath: String?) {
                                val styleBuilder = TextStyleBuilder()
                                styleBuilder.withTextColor(colorCode)
                                val editor = mPhotoEditor!!
                                val rootView = mPhotoEditor?.viewState?.selectedView!!
                                val editTextView = rootView.findViewById<TextView>(R.id.tvPhotoEditorText)
                                if (editTextView != null) {
                                    val viewState = editor.viewState
                                    // The edit is applied only if the layer is still among the
                                    // added views and the new text is not empty; an empty entry
                                    // leaves the old text in place.
                                    if (viewState.addedViews.contains(rootView) && !TextUtils.isEmpty(inputText)) {
                                        editTextView.text = inputText
                                        styleBuilder.applyStyle(editTextView)
                                        // The layout is updated with the layer's existing params
                                        // so the container measures the layer again with its new
                                        // text.
                                        val graphicManager = editor.layerStack
                                        (graphicManager.container as RelativeLayout).updateViewLayout(rootView, rootView.layoutParams)
                                        val managerState = graphicManager.viewState
                                        val indexOf = managerState.addedViews.indexOf(rootView)
                                        if (indexOf > -1) {
                                            managerState.addedViews[indexOf] = rootView
                                        }
                                    }
                                }
                            }

                            // The ad space is hidden while the dialog is up and shown again on
                            // dismiss.
                            override fun onShow() {
                                findViewById<RelativeLayout>(R.id.adSpace)?.visibility = View.INVISIBLE
                            }

                            override fun onDismiss() {
                                findViewById<RelativeLayout>(R.id.adSpace)?.visibility = View.VISIBLE
                            }
                        }
                }
            }
            else -> ErrorLogger.logException(Exception("Unknown ControlType"))
        }
    }

    /**
     * Loads straight from disk with the memory and disk caches off, so the file is decoded again
     * each time. Centre-crop followed by BlurTransformation(5, 5) fills the background view with a
     * blurred copy of the photo.
     */
    private fun loadBackgroundFromFile() {
        val glideRequests = Glide.with(this)
        val file = File(editImagePath!!)
        val request = glideRequests.asDrawable().load(file)
        val builder = request.centerCrop().transform(BlurTransformation(5, 5))
            .skipMemoryCache(true)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
        builder.into(mPhotoEditorView!!.backgroundView)
    }

    /**
     * The three checks keep a sheet from being shown while it is attached or still leaving, which
     * would make show throw. Any other exception from show is logged instead of crashing the
     * screen.
     */
    private fun showSheetIfAbsent(sheet: StickerBottomSheetFragment) {
        try {
            if (!sheet.isAdded && !sheet.isVisible && !sheet.isRemoving) {
                sheet.show(supportFragmentManager, sheet.tag)
                stickerBottomSheet = sheet
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Paired with onSheetDismissed, which makes the ad space visible again.
     */
    override fun onSheetShown() {
        findViewById<View?>(R.id.adSpace)?.visibility = View.INVISIBLE
    }

    /**
     * The 350 by 350 override caps the decoded size of the drawable. The listener is given the
     * layer's root view as well as this activity.
     */
    fun loadStickerPreview(stickerResourceId: Int, stickerImageView: ImageView, stickerRootView: View) {
        val listener = StickerLoadListener(stickerRootView, this)
        Glide.with(this)
            .load(stickerResourceId)
            .apply(RequestOptions().override(350, 350))
            .listener(listener)
            .dontAnimate()
            .into(stickerImageView)
    }

    /**
     * The progress bar jumps to 80 before the animator starts. The decoded result arrives later
     * through viewModel.bitmapResultLive, which onCreate observes. saveDraft is true for the photo
     * from the intent and false for a photo picked in the gallery.
     */
    private fun loadImage(currentEditImagePath: String, saveDraft: Boolean) {
        showProgress(getString(R.string.image_loading_editimage), true)
        updateProgress(80)
        val loadImageTask = ProgressAnimator(this)
        loadImageTask.start()
        progressAnimator = loadImageTask
        viewModel.selectedTag = currentEditImagePath
        viewModel.loadImage(currentEditImagePath, saveDraft)
    }

    /**
     * The overlay goes into its own view above the photo. A blurred background is loaded only
     * while the background view is still empty, so a background chosen earlier is kept.
     */
    override fun onOverlaySelected(overlayResId: Int) {
        val builder = Glide.with(this).load(overlayResId).dontAnimate()
        builder.into(mPhotoEditorView!!.imageOverlayView)
        if (mPhotoEditorView!!.backgroundView.drawable == null) {
            loadBackgroundFromFile()
        }
        val resourceEntryName = applicationContext.resources.getResourceEntryName(overlayResId)
        Analytics.logEvent(applicationContext, "OVERLAY_ADD_CLICK", Pair("id", resourceEntryName))
    }

    /**
     * Shared by new picks and by draft restoring. The bitmap is decoded on Dispatchers.Default; a
     * StickerGraphic layer is then added, focused and given touch listeners, and its image is
     * loaded locally or from the sticker host. Finally, either the saved transform is restored or
     * the layer is placed from the detected face. placement selects the face anchor, 1 to 5, and
     * isRemote is 1 for stickers fetched from the host.
     */
    suspend fun onStickerClickRoutine(
        resourceName: String?,
        placement: Int,
        isRemote: Int,
        savedSticker: DraftSavedSticker?
    ) {
        val loadingMessage = resources.getString(R.string.image_loading_editimage)
        showProgress(loadingMessage, false)
        var stickerBitmap: Bitmap? = null
        var stickerResId = 0
        // getIdentifier returns 0 when no drawable has that name. With a null name nothing is
        // decoded, and the layer starts with no bitmap.
        withContext(Dispatchers.Default) {
            if (resourceName != null) {
                stickerResId = resources.getIdentifier(resourceName, "drawable", packageName)
                stickerBitmap = BitmapFactory.decodeResource(resources, stickerResId)
            }
        }

        val editor = mPhotoEditor!!
        val bitmap = stickerBitmap
        // Brush drawing is switched off whenever a layer is added, here and in the TEXT tool.
        editor.drawingView.enableDrawing(false)
        val sticker = StickerGraphic(this)
        val multiTouchListener = LayerTouchListener(editor, sticker.view)
        sticker.imageView.setImageBitmap(bitmap)
        sticker.view.setOnTouchListener(multiTouchListener)
        // The touch listener is stored in trackedViews under the layer's view.
        // onInFocusViewChangeListener later walks those keys to hide handles and refresh each
        // layer.
        editor.addLayer(sticker)
        editor.viewState.trackedViews.put(sticker.view, multiTouchListener)
        editor.inFocusListener?.onInFocusViewChangeListener(sticker.view)

        val stickerRootView = sticker.view
        photoEditorModel!!.refresh(stickerRootView)
        // The layer starts hidden; nothing in this method makes it visible again.
        stickerRootView.visibility = View.GONE
        val stickerImageView = stickerRootView.findViewById<ImageView>(R.id.imgPhotoEditorImage)
        stickerImageView.setOnTouchListener(StickerTouchListener(this, stickerRootView))
        photoEditorViewStateChanger!!.setupHandleTouchListeners(stickerRootView)
        // A remote sticker without a name is only logged. It then takes the local path below with
        // resource id 0.
        if (resourceName == null && isRemote == 1) {
            ErrorLogger.logException(Exception("Error: Null resourceName when loading remote sticker"))
        }
        // Remote stickers are fetched from the host URL with the name filled into %s, capped at
        // 350 by 350 like local previews.
        if (resourceName != null && isRemote == 1) {
            val listener = StickerImageListener(resourceName, this, stickerResId, stickerImageView, stickerRootView)
            val stickerUrl = String.format(StickerHost.resolve("https://assets.example/stickers/%s.webp"), resourceName)
            Glide.with(this)
                .load(stickerUrl)
                .apply(RequestOptions().override(350, 350))
                .listener(listener)
                .into(stickerImageView)
        } else {
            loadStickerPreview(stickerResId, stickerImageView, stickerRootView)
        }

        // A saved sticker gets back its exact transform, skips face placement and logs
        // STICKER_RESTORING instead of STICKER_ADD_CLICK.
        if (savedSticker != null) {
            stickerRootView.x = savedSticker.x
            stickerRootView.y = savedSticker.y
            stickerRootView.scaleX = savedSticker.scaleX
            stickerRootView.scaleY = savedSticker.scaleY
            stickerRootView.rotation = savedSticker.rotation
            Analytics.logEvent(
                applicationContext,
                "STICKER_RESTORING",
                Pair("id", resourceName),
                Pair("is_remote", if (isRemote == 1) "Remote" else "Local")
            )
        } else {
            // positionView runs first for every new sticker. The face cases below overwrite its
            // result only when the canvas is at scale 1, and any placement outside 1 to 5 keeps
            // positionView's result.
            realigner?.positionView(stickerRootView)
            // The face data is copied into the aligner before placing. With no detected face the
            // angle is 0 and every position is null, so each case below takes its else branch.
            realigner?.let { aligner ->
                val face = detectedFace
                aligner.faceRotation = face?.headEulerAngleZ ?: 0.0f
                aligner.mouthPosition = face?.getLandmark(0)?.position
                aligner.rightEyePosition = face?.getLandmark(10)?.position
                aligner.leftEyePosition = face?.getLandmark(4)?.position
                aligner.nosePosition = face?.getLandmark(6)?.position
                // Only place relative to the face while the canvas is not zoomed
                when (placement) {
                    // Placement 1 centres the sticker on the midpoint of the eyes. Width is
                    // distance × 2.5 + sizeLimit, capped at 80% of the editor width, and scale is
                    // width / sizeLimit. If distance returns 100, sizeLimit is 150 and the editor
                    // is 1000 wide, width is 400 and scale about 2.67. Eyes at (100, 200) and
                    // (200, 200) then give x = 150 − 200 = −50 and y = 0.
                    1 -> {
                        val photoEditorView = aligner.photoEditorView!!
                        val parentLayout = photoEditorView.parentLayout
                        if (parentLayout.scaleX == 1.0f) {
                            // This branch runs only when scaleX is exactly 1, so the expression is
                            // max(0.2, 1 − 0) = 1, and every no-face fallback keeps the sticker at
                            // its natural size.
                            val scale = max(0.2f, 1 - (parentLayout.scaleX - 1) * 1 / 3.0f)
                            val params = RelativeLayout.LayoutParams(-2, -2)
                            val rightEye = aligner.rightEyePosition
                            val leftEye = aligner.leftEyePosition
                            if (rightEye != null && leftEye != null) {
                                val centerX = (rightEye.x + leftEye.x) / 2
                                val centerY = (rightEye.y + leftEye.y) / 2
                                // Rotation is the negated head tilt, so a face angle of 10 gives a
                                // rotation of −10.
                                stickerRootView.rotation = -aligner.faceRotation
                                val eyeSpan = aligner.distance(
                                    rightEye.x.toDouble(),
                                    rightEye.y.toDouble(),
                                    leftEye.x.toDouble(),
                                    leftEye.y.toDouble()
                                ) * 2.5f + aligner.sizeLimit
                                val stickerWidth = min(eyeSpan, photoEditorView.width * 0.8).toFloat()
                                val stickerScale = stickerWidth / aligner.sizeLimit
                                stickerRootView.scaleX = stickerScale
                                stickerRootView.scaleY = stickerScale
                                val halfWidth = stickerWidth / 2.0f
                                stickerRootView.x = centerX - halfWidth
                                stickerRootView.y = centerY - halfWidth
                                Log.d("Realigner", "addViewToParentPlacementEyes() called successfully")
                            } else {
                                // Without both eyes, the sticker keeps positionView's position and
                                // is only counter-rotated by the canvas rotation.
                                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                                stickerRootView.rotation = -photoEditorView.canvasLayout.rotation
                                stickerRootView.scaleX = scale
                                stickerRootView.scaleY = scale
                            }
                        }
                    }
                    // Placement 2 puts the sticker's top-left corner half a sizeLimit up and left
                    // of the mouth point, and scale stays 1 whether or not a mouth was found. With
                    // the mouth at (300, 500) and sizeLimit 150, x = 225 and y = 425.
                    2 -> {
                        val photoEditorView = aligner.photoEditorView!!
                        val parentLayout = photoEditorView.parentLayout
                        if (parentLayout.scaleX == 1.0f) {
                            val scale = max(0.2f, 1 - (parentLayout.scaleX - 1) * 1 / 3.0f)
                            val params = RelativeLayout.LayoutParams(-2, -2)
                            val mouth = aligner.mouthPosition
                            if (mouth != null) {
                                stickerRootView.y = mouth.y - aligner.sizeLimit / 2.0f
                                stickerRootView.x = mouth.x - aligner.sizeLimit / 2.0f
                                stickerRootView.rotation = -aligner.faceRotation
                            } else {
                                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                                stickerRootView.rotation = -photoEditorView.canvasLayout.rotation
                            }
                            stickerRootView.scaleX = scale
                            stickerRootView.scaleY = scale
                        }
                    }
                    // Placement 3 sizes the sticker like placement 1 but lifts it by a full width
                    // instead of half. With the same numbers (width 400, eye midpoint at y 200), y
                    // becomes 200 − 400 = −200 instead of 0.
                    3 -> {
                        val photoEditorView = aligner.photoEditorView!!
                        val parentLayout = photoEditorView.parentLayout
                        if (parentLayout.scaleX == 1.0f) {
                            val scale = max(0.2f, 1 - (parentLayout.scaleX - 1) * 1 / 3.0f)
                            val params = RelativeLayout.LayoutParams(-2, -2)
                            val rightEye = aligner.rightEyePosition
                            val leftEye = aligner.leftEyePosition
                            if (rightEye != null && leftEye != null) {
                                val centerX = (rightEye.x + leftEye.x) / 2
                                val centerY = (rightEye.y + leftEye.y) / 2
                                stickerRootView.rotation = -aligner.faceRotation
                                val eyeSpan = aligner.distance(
                                    rightEye.x.toDouble(),
                                    rightEye.y.toDouble(),
                                    leftEye.x.toDouble(),
                                    leftEye.y.toDouble()
                                ) * 2.5f + aligner.sizeLimit
                                val stickerWidth = min(eyeSpan, photoEditorView.width * 0.8)
                                val stickerScale = stickerWidth.toFloat() / aligner.sizeLimit
                                stickerRootView.scaleX = stickerScale
                                stickerRootView.scaleY = stickerScale
                                stickerRootView.x = (centerX - stickerWidth / 2.0f).toFloat()
                                stickerRootView.y = (centerY - stickerWidth).toFloat()
                            } else {
                                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                                stickerRootView.rotation = -photoEditorView.canvasLayout.rotation
                                stickerRootView.scaleX = scale
                                stickerRootView.scaleY = scale
                            }
                        }
                    }
                    // Placement 4 needs the nose and both eyes. It sizes from the eye distance
                    // like placement 1, then anchors on the nose, a third of the width down and
                    // half across. With the nose at (150, 300) and width 400, x = −50 and y = 300
                    // − 133.3 ≈ 166.7.
                    4 -> {
                        val photoEditorView = aligner.photoEditorView!!
                        val parentLayout = photoEditorView.parentLayout
                        if (parentLayout.scaleX == 1.0f) {
                            val scale = max(0.2f, 1 - (parentLayout.scaleX - 1) * 1 / 3.0f)
                            val params = RelativeLayout.LayoutParams(-2, -2)
                            val nose = aligner.nosePosition
                            val rightEye = aligner.rightEyePosition
                            val leftEye = aligner.leftEyePosition
                            if (nose != null && rightEye != null && leftEye != null) {
                                stickerRootView.y = nose.y - aligner.sizeLimit / 3
                                stickerRootView.x = nose.x - aligner.sizeLimit / 2
                                stickerRootView.rotation = -aligner.faceRotation
                                val eyeSpan = aligner.distance(
                                    rightEye.x.toDouble(),
                                    rightEye.y.toDouble(),
                                    leftEye.x.toDouble(),
                                    leftEye.y.toDouble()
                                ) * 2.5f + aligner.sizeLimit
                                val stickerWidth = min(eyeSpan, photoEditorView.width * 0.8)
                                val stickerScale = stickerWidth.toFloat() / aligner.sizeLimit
                                stickerRootView.scaleX = stickerScale
                                stickerRootView.scaleY = stickerScale
                                stickerRootView.y = (nose.y - stickerWidth / 3).toFloat()
                                stickerRootView.x = (nose.x - stickerWidth / 2).toFloat()
                            } else {
                                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                                stickerRootView.rotation = -photoEditorView.canvasLayout.rotation
                                stickerRootView.scaleX = scale
                                stickerRootView.scaleY = scale
                            }
                        }
                    }
                    // Placement 5 needs the mouth and both eyes. It sizes like placement 1,
                    // centres horizontally on the mouth and puts the top edge at the mouth's y.
                    // With the mouth at (150, 500) and width 400, x = −50 and y = 500.
                    5 -> {
                        val photoEditorView = aligner.photoEditorView!!
                        val parentLayout = photoEditorView.parentLayout
                        if (parentLayout.scaleX == 1.0f) {
                            val scale = max(0.2f, 1 - (parentLayout.scaleX - 1) * 1 / 3.0f)
                            val params = RelativeLayout.LayoutParams(-2, -2)
                            val mouth = aligner.mouthPosition
                            val rightEye = aligner.rightEyePosition
                            val leftEye = aligner.leftEyePosition
                            if (mouth != null && rightEye != null && leftEye != null) {
                                stickerRootView.rotation = -aligner.faceRotation
                                val eyeSpan = aligner.distance(
                                    rightEye.x.toDouble(),
                                    rightEye.y.toDouble(),
                                    leftEye.x.toDouble(),
                                    leftEye.y.toDouble()
                                ) * 2.5f + aligner.sizeLimit
                                val stickerWidth = min(eyeSpan, photoEditorView.width * 0.8)
                                val stickerScale = stickerWidth.toFloat() / aligner.sizeLimit
                                stickerRootView.scaleX = stickerScale
                                stickerRootView.scaleY = stickerScale
                                stickerRootView.y = mouth.y
                                stickerRootView.x = (mouth.x - stickerWidth / 2).toFloat()
                            } else {
                                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                                stickerRootView.rotation = -photoEditorView.canvasLayout.rotation
                                stickerRootView.scaleX = scale
                                stickerRootView.scaleY = scale
                            }
                        }
                    }
                }
                // The placements give the top-left corner of the sticker at its new scale; the view
                // scales about its centre, so it is shifted by half its growth, as positionView does.
                if (aligner.photoEditorView!!.parentLayout.scaleX == 1.0f) {
                    // With sizeLimit 150 and scale 2.67, each translation grows by 75 × 1.67 ≈
                    // 125; at scale 1 nothing is added.
                    stickerRootView.translationX += aligner.sizeLimit / 2f * (stickerRootView.scaleX - 1f)
                    stickerRootView.translationY += aligner.sizeLimit / 2f * (stickerRootView.scaleY - 1f)
                }
            }
            Analytics.logEvent(
                applicationContext,
                "STICKER_ADD_CLICK",
                Pair("id", resourceName),
                Pair("is_remote", if (isRemote == 1) "Remote" else "Local")
            )
        }
        // The tag is set last, after placement, and it is the only thing saveDraft looks for; a
        // null name leaves the layer out of drafts.
        stickerRootView.setTag(R.id.sticker_resource_name_tag_key, resourceName)
    }

    /**
     * Walks the children of the first added view's parent in child order, so stickerIndex records
     * stacking from bottom to top. Only children carrying a sticker name tag are stored; text
     * layers never get that tag and are skipped. With no added views, or a first view whose parent
     * is not a ViewGroup, nothing is saved and isModified keeps its value.
     */
    fun saveDraft() {
        val list = ArrayList<EditImageViewModel.Sticker>()
        val viewState = mPhotoEditor?.viewState
        if (viewState != null) {
            val group = if (viewState.getAddedViewCount() > 0) viewState.addedViews[0].parent as? ViewGroup else null
            if (group != null) {
                var stickerIndex = 0
                for (i in 0 until group.childCount) {
                    val childAt = group.getChildAt(i)
                    val tag = childAt.getTag(R.id.sticker_resource_name_tag_key) as String?
                    if (tag != null) {
                        list.add(
                            EditImageViewModel.Sticker(
                                tag,
                                childAt.x,
                                childAt.y,
                                childAt.scaleX,
                                childAt.scaleY,
                                childAt.rotation,
                                stickerIndex
                            )
                        )
                        // The index counts stored stickers only, so children [sticker, text,
                        // sticker] get indexes 0 and 1.
                        stickerIndex++
                    }
                }
                val application = viewModel.getApplication<Application>()
                Analytics.logEvent(application, "DRAFT_SAVING")
                // Any list that is handed over marks the session as modified, even an empty one
                // when no child is tagged.
                viewModel.saveDraft(list)
                isModified = true
            }
        }
    }

    /**
     * EasyPermissions calls this method again once request 129 is granted, so the save that
     * returned early below is resumed after the grant.
     */
    @AfterPermissionGranted(129)
    @SuppressLint("MissingPermission")
    fun saveImage() {
        // The write permission is checked only below API 30; from API 30 on, saving goes ahead
        // without asking.
        if (Build.VERSION.SDK_INT < 30) {
            val writeExternalPerm = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
            if (!EasyPermissions.hasPermissions(this, *writeExternalPerm)) {
                val rationale = getString(R.string.edit_image_activity_storage_rationale)
                EasyPermissions.requestPermissions(
                    this,
                    rationale,
                    129,
                    *writeExternalPerm
                )
                return
            }
        }

        // Get the current date and time
        val dateFormat = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US)
        // Locale.US keeps the digits ASCII whatever the device language. The name is
        // prefix-yyyy-MM-dd_HH-mm-ss.png, so it changes once per second.
        val fileName = dateFormat.format(Date())
        val fileNameToSave =
            getString(R.string.application_file_path_prefix) + "-" + fileName + ".png"

        // Handle Save Image
        val progressMessage = getString(R.string.saving_image_progress_loading)
        showProgress(
            progressMessage,
            true
        )
        // Handles are hidden before capture so they are not drawn into the saved picture.
        val focusedView = mPhotoEditor?.viewState?.selectedView
        if (focusedView != null) {
            photoEditorViewStateChanger?.hideHandles(focusedView, emptySet())
        }
        updateProgress(10)
        ErrorLogger.log("Attempting to create file $fileNameToSave")

        // Progress moves to 10 before the file is requested and to 20 once the helper answers with
        // the result and the new file's uri.
        fileSaveHelper?.saveMediaFile(
            fileNameToSave,
            object : FileSaveHelper.SaveCallback {
                override fun onSaveResult(isCreated: Boolean, filePath: String, uri: Uri) {
                    updateProgress(20)
                    val loadImageTask = ProgressAnimator(this@EditImageActivity)
                    loadImageTask.start()
                    progressAnimator = loadImageTask

                    if (isCreated && uri != null) {
                        // Layers are kept on screen after saving, and transparency is kept in the
                        // PNG.
                        val settingsBuilder = SaveSettings.Builder()
                        settingsBuilder.setClearViewsEnabled(false)
                        settingsBuilder.setTransparencyEnabled(true)
                        val saveSettings = settingsBuilder.build()
                        val context: Context = this@EditImageActivity
                        // The picture is first rendered to a temporary file in the app's private
                        // files directory, named by the current millisecond. ImageSaveCallback
                        // receives both that file and the target uri.
                        val destinationFile = File(
                            context.filesDir,
                            "temp_${System.currentTimeMillis()}.png"
                        )
                        val editor = mPhotoEditor!!
                        val absolutePath = destinationFile.absolutePath
                        val saveListener = ImageSaveCallback(this@EditImageActivity, uri, destinationFile)
                        Log.d("PhotoEditor", "Image Path: $absolutePath")
                        val editorView = editor.photoEditorView
                        val bitmapCallback = BitmapSaver(editor, saveListener, saveSettings, absolutePath)
                        // Filters are already in the source image, so its bitmap goes straight to the
                        // saver, which draws the whole editor.
                        bitmapCallback.onBitmapReady((editorView.source.drawable as? BitmapDrawable)?.bitmap)
                    } else {
                        // If the helper could not create the file, progress is closed, the path is
                        // logged and a toast is shown; nothing is rendered.
                        hideProgress()
                        ErrorLogger.log(filePath)
                        ErrorLogger.logException(Exception("Failed to save image: File Not Created - $filePath"))
                        showToast(
                            this@EditImageActivity,
                            getString(R.string.failed_to_save_image)
                        )
                    }
                }
            }
        )
    }

    /**
     * Refreshes the model for whatever layer it has selected; MIRROR reaches this through
     * inFocusListener after flipping.
     */
    override fun onViewChanged() {
        val model = photoEditorModel!!
        model.refresh(model.selectedView)
    }

    /**
     * Cancel only dismisses the dialog; the exit button is handled by ExitDialogListener.
     */
    private fun showExitDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.exit_without_saving_title)
        builder.setMessage(R.string.exit_without_saving_message)
        builder.setPositiveButton(R.string.exit_without_saving_exit_message, ExitDialogListener(this))
        builder.setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
        builder.create().show()
    }

    /** Refreshes the tool bar, whose brush entry shows the brush's lock state. */
    fun updateControls() {
        editingToolsAdapter.notifyDataSetChanged()
    }

    /** The edits are saved as a picture, so no draft reminder is needed. */
    fun resetDraftFlag() {
        isModified = false
    }

    /**
     * Unlike resetDraftFlag, this also clears the draft held by the view model. Either way, the
     * next onPause schedules the non-draft reminders.
     */
    fun clearDraft() {
        viewModel.clearDraft()
        isModified = false
    }

    /**
     * Works on ordinals, so reordering CategoryType changes which sheet an entry opens. Ordinal 0
     * closes the emoji bar, 1 to 7 open their sheets, and any other ordinal is ignored without
     * logging.
     */
    override fun onCategorySelected(emojiCategoryType: CategoryType) {
        when (emojiCategoryType.ordinal) {
            0 -> rvConstraintEmojiCategory!!.visibility = View.INVISIBLE
            1 -> showSheetIfAbsent(emojiBottomSheet1)
            2 -> showSheetIfAbsent(emojiBottomSheet2)
            3 -> showSheetIfAbsent(emojiBottomSheet3)
            4 -> showSheetIfAbsent(emojiBottomSheet4)
            5 -> showSheetIfAbsent(emojiBottomSheet5)
            6 -> showSheetIfAbsent(emojiBottomSheet6)
            7 -> showSheetIfAbsent(emojiBottomSheet7)
            else -> {}
        }
    }

    /**
     * blur_text works as a marker: picking it loads the blurred photo instead of the drawable
     * itself.
     */
    override fun onBackgroundSelected(backgroundResId: Int) {
        if (backgroundResId == R.drawable.blur_text) {
            loadBackgroundFromFile()
        } else {
            val builder = Glide.with(this).load(backgroundResId).dontAnimate()
            builder.into(mPhotoEditorView!!.backgroundView)
        }
        val resourceName = applicationContext.resources.getResourceEntryName(backgroundResId)
        Analytics.logEvent(applicationContext, "BACKGROUND_ADD_CLICK", Pair("id", resourceName))
    }

    /**
     * Rescales the focused layer's handles during a gesture; they are shown again only when the
     * gesture ends.
     */
    override fun onMoveViewChangeListener(viewType: ViewType?) {
        val focusedView = mPhotoEditor?.viewState?.selectedView
        if (focusedView != null) {
            photoEditorViewStateChanger?.scaleHandles(focusedView)
        }
    }

    /**
     * Most tools hide the rotate bar first. IMAGE_LOCK, IMAGE_CHANGE and ZOOM leave it as it is,
     * and ROTATE toggles it.
     */
    override fun onToolSelected(toolType: EditingTool, toolIcon: ImageView, toolImage: ImageView, toolLabel: TextView) {
        when (toolType) {
            // The icon and label show the action the next tap will take, so once the image is
            // locked they read unlock.
            EditingTool.IMAGE_LOCK -> {
                val editor = mPhotoEditor!!
                if (editor.photoEditorView.lockedZoom) {
                    mPhotoEditor!!.photoEditorView.lockedZoom = false
                    toolIcon!!.setImageResource(R.drawable.ic_lock)
                    toolLabel!!.setText(R.string.label_lock_main_image)
                    showToast(this, getString(R.string.label_unlock_main_image_toast))
                } else {
                    mPhotoEditor!!.photoEditorView.lockedZoom = true
                    toolIcon!!.setImageResource(R.drawable.ic_unlock)
                    toolLabel!!.setText(R.string.label_unlock_main_image)
                    showToast(this, getString(R.string.label_lock_main_image_toast))
                }
            }
            EditingTool.IMAGE_SAVE -> {
                resizeBar!!.visibility = View.INVISIBLE
                saveImage()
            }
            // The draft is saved right away, before the user answers the dialog; the confirm
            // button is handled by GalleryPickClickListener.
            EditingTool.IMAGE_CHANGE -> {
                Analytics.logEvent(applicationContext, "EDITOR_MENU_CLICK", Pair("id", "Image Change"))
                val confirmListener = GalleryPickClickListener(this)
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.bost_main_image_change_dialog_title)
                builder.setMessage(R.string.bost_main_image_change_dialog_description)
                builder.setPositiveButton(R.string.bost_main_image_change_confirm, confirmListener)
                builder.setNegativeButton(R.string.bost_main_image_change_deny) { dialog, _ -> dialog.dismiss() }
                builder.create().show()
                lifecycleScope.launch {
                    saveDraft()
                }
            }
            // Same guard as showSheetIfAbsent, written inline for the background, overlay and
            // filter sheets.
            EditingTool.BACKGROUND -> {
                resizeBar!!.visibility = View.INVISIBLE
                Analytics.logEvent(applicationContext, "EDITOR_MENU_CLICK", Pair("id", "Background"))
                if (!backgroundSheet.isAdded && !backgroundSheet.isVisible && !backgroundSheet.isRemoving) {
                    backgroundSheet.show(supportFragmentManager, backgroundSheet.tag)
                }
            }
            EditingTool.OVERLAY -> {
                resizeBar!!.visibility = View.INVISIBLE
                Analytics.logEvent(applicationContext, "EDITOR_MENU_CLICK", Pair("id", "Overlay"))
                if (!overlaySheet.isAdded && !overlaySheet.isVisible && !overlaySheet.isRemoving) {
                    overlaySheet.show(supportFragmentManager, overlaySheet.tag)
                }
            }
            // The listener is attached only if the dialog is not already being removed. In onDone
            // a TextGraphic layer is built the way a sticker layer is, but it never gets the
            // resource name tag, so text is not stored in drafts.
            EditingTool.TEXT -> {
                resizeBar!!.visibility = View.INVISIBLE
                try {
                    Analytics.logEvent(applicationContext, "EDITOR_MENU_CLICK", Pair("id", "Text"))
                    val textEditor = TextEditorDialogFragment.show(this)
                    val adSpace = findViewById<RelativeLayout>(R.id.adSpace)
                    if (!textEditor.isRemoving) {
                        textEditor.listener = object : TextEditorDialogFragment.TextEditorListener {
                            override fun onShow() {
                                adSpace?.visibility = View.INVISIBLE
                            }

                            override fun onDone(inputText: String, colorCode: Int, fontPath: String?) {
                                val typeface = Typeface.createFromAsset(applicationContext.assets, fontPath)
                                val editor = mPhotoEditor!!
                                val styleBuilder = TextStyleBuilder()
                                styleBuilder.withTextColor(colorCode)
                                if (typeface != null) {
                                    styleBuilder.withTextFont(typeface)
                                }
                                editor.drawingView.enableDrawing(false)
                                val text = TextGraphic(this@EditImageActivity)
                                val multiTouchListener = LayerTouchListener(editor, text.view)
                                val addedTextView = text.textView
                                if (addedTextView != null) {
                                    addedTextView.text = inputText
                                    styleBuilder.applyStyle(addedTextView)
                                }
                                text.view.setOnTouchListener(multiTouchListener)
                                editor.addLayer(text)
                                editor.viewState.trackedViews.put(text.view, multiTouchListener)
                                editor.inFocusListener?.onInFocusViewChangeListener(text.view)

                                val textRootView = text.view
                                photoEditorModel!!.refresh(textRootView)
                                val textView = textRootView.rootView
                                    .findViewById<TextView>(R.id.tvPhotoEditorText)
                                textView.setOnTouchListener(TextTouchListener(this@EditImageActivity, textRootView))
                                photoEditorViewStateChanger!!.setupHandleTouchListeners(textRootView)
                                // The new text layer is placed by the same positionView call that
                                // stickers get before face placement.
                                realigner?.positionView(textRootView)
                            }

                            override fun onDismiss() {
                                adSpace?.visibility = View.VISIBLE
                            }
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                }
            }
            EditingTool.FILTER -> {
                resizeBar!!.visibility = View.INVISIBLE
                Analytics.logEvent(applicationContext, "EDITOR_MENU_CLICK", Pair("id", "Filter"))
                if (!filterSheet.isAdded && !filterSheet.isVisible && !filterSheet.isRemoving) {
                    filterSheet.show(supportFragmentManager, filterSheet.tag)
                }
            }
            // Only opens the category bar; a sheet opens once onCategorySelected receives a
            // category.
            EditingTool.STICKER -> {
                resizeBar!!.visibility = View.INVISIBLE
                rvConstraintStickerCategory!!.visibility = View.VISIBLE
            }
            EditingTool.EMOJI -> {
                resizeBar!!.visibility = View.INVISIBLE
                rvConstraintEmojiCategory!!.visibility = View.VISIBLE
            }
            // Uses the platform dialog rather than AppCompat's, and only explains zooming; nothing
            // in the editor changes.
            EditingTool.ZOOM -> {
                android.app.AlertDialog.Builder(this)
                    .setTitle(R.string.zoom_dialog_title)
                    .setMessage(R.string.zoom_dialog_instructions)
                    .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                    .create()
                    .show()
            }
            // Toggles the rotate bar between INVISIBLE and VISIBLE.
            EditingTool.ROTATE -> {
                Analytics.logEvent(applicationContext, "EDITOR_MENU_CLICK", Pair("id", "Rotate"))
                if (resizeBar!!.visibility == View.INVISIBLE) {
                    resizeBar!!.visibility = View.VISIBLE
                } else if (resizeBar!!.visibility == View.VISIBLE) {
                    resizeBar!!.visibility = View.INVISIBLE
                }
            }
            EditingTool.BRUSH -> {
                resizeBar!!.visibility = View.INVISIBLE
                Analytics.logEvent(applicationContext, "EDITOR_MENU_CLICK", Pair("id", "Brush"))
                // runBlocking keeps the tap handler on the main thread until the brush setup on
                // the IO dispatcher has finished.
                runBlocking {
                    withContext(Dispatchers.IO) {
                        OnBrushClickCoroutine(this@EditImageActivity, toolImage).invokeSuspend()
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Same ordinal scheme as the emoji bar, but with ten sheets that are not in catalog order:
     * ordinal 4 opens the category 4 sheet and 5 opens 6to7. Ordinal 0 closes the bar, and unknown
     * ordinals are logged.
     */
    override fun onCategorySelected(categoryType: StickerCategory) {
        when (categoryType?.ordinal) {
            1 -> showSheetIfAbsent(stickerBottomSheet0to1to1)
            2 -> showSheetIfAbsent(stickerBottomSheet2to3)
            3 -> showSheetIfAbsent(stickerBottomSheet4to5)
            4 -> showSheetIfAbsent(stickerBottomSheetCategory4)
            5 -> showSheetIfAbsent(stickerBottomSheet6to7)
            6 -> showSheetIfAbsent(stickerBottomSheet8to10)
            7 -> showSheetIfAbsent(stickerBottomSheet11to19)
            8 -> showSheetIfAbsent(stickerBottomSheetCategory8)
            9 -> showSheetIfAbsent(stickerBottomSheetCategory9)
            10 -> showSheetIfAbsent(stickerBottomSheetCategory10)
            0 -> rvConstraintStickerCategory!!.visibility = View.INVISIBLE
            else -> ErrorLogger.logException(Exception("Unknown StickerCategoryType"))
        }
    }

    /**
     * Restores the ad space hidden by onSheetShown.
     */
    override fun onSheetDismissed() {
        findViewById<View?>(R.id.adSpace)?.visibility = View.VISIBLE
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // −1 is Activity.RESULT_OK, so cancelled or failed results never reach the picker.
        if (resultCode == -1) {
            val imagePicker = easyImage!!
            val callbacks = object : EasyImage.DefaultCallback() {
                override fun onImagePickerError(error: Throwable, source: PickSource) {
                    showToast(this@EditImageActivity, getString(R.string.error_loading_image))
                    ErrorLogger.logException(error)
                }

                // Only the first picked file is used, and it is loaded without saving a draft.
                override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: PickSource) {
                    val imageFile = imageFiles[0]
                    loadImage(imageFile.file!!.absolutePath, false)
                }
            }
            // Only the picker's request codes are handled; any other code is ignored.
            imagePicker.handleActivityResult(requestCode, resultCode, data, this, callbacks)
        }
    }

    /**
     * Back is consumed in this order: a selected layer is deselected, an open sticker or emoji
     * category bar is closed, brush mode is left with its panels hidden. Only when none of these
     * applies does the exit dialog appear. super is never called, so Back alone never finishes the
     * activity.
     */
    override fun onBackPressed() {
        if (mPhotoEditor!!.viewState.selectedView != null) {
            mPhotoEditor!!.viewState.selectedView = null
        } else if (rvConstraintStickerCategory!!.visibility == View.VISIBLE) {
            rvConstraintStickerCategory!!.visibility = View.INVISIBLE
        } else if (rvConstraintEmojiCategory!!.visibility == View.VISIBLE) {
            rvConstraintEmojiCategory!!.visibility = View.INVISIBLE
        } else {
            if (mPhotoEditor!!.isDrawingVisible()) {
                exitBrushMode()
                rvColors!!.visibility = View.INVISIBLE
                sbSize!!.visibility = View.INVISIBLE
                sbOpacity!!.visibility = View.INVISIBLE
                rvConstraintBrush!!.visibility = View.INVISIBLE
                rvConstraintTools!!.visibility = View.VISIBLE
            } else {
                showExitDialog()
            }
        }
    }

    /**
     * The view model and its observers are set up before the layout. Window flags are requested
     * before setContentView. The editor is built after the views are found, and the intent's photo
     * is loaded only once the editor and handle controller exist.
     */
    @SuppressLint("StaticFieldLeak")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(EditImageViewModel::class.java)

        viewModel.draftStatusLive.observe(this, EventObserver { message: String ->
            showToast(this, message)
        })
        // Saved stickers are restored one after another in a single coroutine, each with placement
        // 0 and its saved transform. Layers are therefore added in the list's order, and no two
        // restorations overlap.
        viewModel.stickerStatusLive.observe(this, EventObserver { draft: DraftSave? ->
            if (draft != null) {
                lifecycleScope.launch {
                    for (sticker in draft.draftItems) {
                        onStickerClickRoutine(sticker.drawableAssetId, 0, sticker.remote, sticker)
                    }
                }
            }
        })
        viewModel.loadConfigAndInitEditor()
        viewModel.bitmapResultLive.observe(this, EditImageBitmapObserver(this))
        viewModel.editorState.observe(this, EditImageResultObserver(this))
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(R.layout.activity_edit_image)

        val topAppBar: MaterialToolbar = findViewById(R.id.topAppBar)
        topAppBar.setTitleCentered(true)
        topAppBar.setNavigationOnClickListener(EditToolbarClickListener(this))
        // The download button sits inside the menu item's action view, so its click listener is
        // set on that inner layout; with no action view, nothing is wired.
        val actionView = topAppBar.menu.findItem(R.id.next_activity_edit_image).actionView
        actionView?.findViewById<FrameLayout?>(R.id.downloadButtonLayout)?.setOnClickListener(EditImageClickListener(this))

        mPhotoEditorView = findViewById(R.id.photoEditorView)

        rvConstraintTools = findViewById(R.id.rvConstraintTools)
        rvColors = findViewById(R.id.rvColors)
        rvConstraintStickerTool = findViewById(R.id.rvConstraintStickerTools)
        rvConstraintStickerCategory = findViewById(R.id.rvConstraintStickerCategory)
        rvConstraintEmojiCategory = findViewById(R.id.rvConstraintEmojiCategory)
        rvConstraintBrush = findViewById(R.id.rvConstraintBrushTools)
        rotateSeek = findViewById(R.id.rotateSeekBar)
        resizeBar = findViewById(R.id.resizeBar)
        sbSize = findViewById(R.id.sbSize)
        sbOpacity = findViewById(R.id.sbOpacity)
        // Only the main tool bar starts visible; every other panel, including the rotate bar and
        // the brush sliders, starts hidden.
        sbSize!!.visibility = View.INVISIBLE
        sbOpacity!!.visibility = View.INVISIBLE
        rvColors!!.visibility = View.INVISIBLE
        resizeBar!!.visibility = View.INVISIBLE
        rvConstraintStickerTool!!.visibility = View.INVISIBLE
        rvConstraintBrush!!.visibility = View.INVISIBLE
        rvConstraintStickerCategory!!.visibility = View.INVISIBLE
        rvConstraintEmojiCategory!!.visibility = View.INVISIBLE
        rotateSeek!!.setOnSeekBarChangeListener(RotateSeekBarListener(this))
        sbSize!!.setOnSeekBarChangeListener(BrushSizeSeekBarListener(this))
        sbOpacity!!.setOnSeekBarChangeListener(BrushOpacitySeekBarListener(this))

        // The picker saves into a folder named with the same prefix used for saved pictures.
        val imagePickerBuilder = EasyImage.Builder(this)
        val filePathPrefix = getString(R.string.application_file_path_prefix)
        imagePickerBuilder.setFolderName(filePathPrefix)
        easyImage = imagePickerBuilder.build()

        rvConstraintTools!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvConstraintTools!!.adapter = editingToolsAdapter

        rvConstraintStickerTool!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvConstraintStickerTool!!.adapter = stickerToolsAdapter

        rvConstraintStickerCategory!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvConstraintStickerCategory!!.adapter = stickerCategoryAdapter

        rvConstraintEmojiCategory!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvConstraintEmojiCategory!!.adapter = emojiCategoryAdapter

        rvConstraintBrush!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvConstraintBrush!!.adapter = brushToolsAdapter

        rvColors!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvColors!!.setHasFixedSize(true)
        // A colour is applied only when the drawing view has a current shape builder; otherwise
        // the tap is ignored.
        val colorPickerAdapter = ColorPickerAdapter(this)
        colorPickerAdapter.listener = object : ColorPickerAdapter.OnColorSelectedListener {
            override fun onColorSelected(colorCode: Int) {
                val editor = mPhotoEditor!!
                val drawingView = editor.drawingView
                if (drawingView != null && drawingView.currentShapeBuilder != null) {
                    editor.drawingView.currentShapeBuilder.withShapeColor(colorCode)
                }
            }
        }
        rvColors!!.adapter = colorPickerAdapter

        // setup the PhotoEditor
        val photoEditorBuilder = EditorCallbacks.EditorViews(this, mPhotoEditorView!!)
        photoEditorBuilder.saveEnabled = true
        val editor = PhotoEditor(photoEditorBuilder)
        mPhotoEditor = editor
        editor.inFocusListener = this
        editor.layerStack.listener = this
        editor.brushListener.listener = this
        editor.touchListener.listener = this

        // photoEditorModel is the editor's own viewState, so refresh calls on it act on the same
        // state the editor uses. The editor view is attached to it here.
        photoEditorModel = editor.viewState.also { it.photoEditorView = mPhotoEditorView }
        viewStateHelper = TransparentPickerCache(editor.viewState)
        // The three callbacks passed here are the onStartViewChangeListener,
        // onMoveViewChangeListener and onStopViewChangeListener overrides of this class.
        photoEditorViewStateChanger = HandleController(
            mPhotoEditor!!,
            this::onStartViewChangeListener,
            this::onMoveViewChangeListener,
            this::onStopViewChangeListener
        )

        // With the extra present, the photo loads with saveDraft true; without it, nothing loads
        // until a picture is picked.
        val stringExtra = intent.getStringExtra("EditImagePath")
        editImagePath = stringExtra
        if (stringExtra != null) {
            loadImage(stringExtra, true)
        }
        fileSaveHelper = FileSaveHelper(this)
        mPhotoEditorView?.let { realigner = StickerPositioner(it) }
        // adsReloader receives this activity's lifecycle events from here on.
        lifecycle.addObserver(adsReloader)
        viewModel.isOnline.observe(this, OnlineStatusObserver(this))
    }

    /**
     * The tool bars are looked up again on each call. A focused view swaps the main and brush bars
     * for the layer controls and shows its handles. null hides the handles of every tracked layer
     * and brings the main bar back. In both cases every tracked layer is refreshed afterwards.
     */
    override fun onInFocusViewChangeListener(view: View?) {
        rvConstraintTools = findViewById(R.id.rvConstraintTools)
        rvConstraintStickerTool = findViewById(R.id.rvConstraintStickerTools)
        if (view != null) {
            Log.d(TAG, "onInFocusViewChangeListener() called with: View = [${view.id}]")
            rvConstraintTools!!.visibility = View.INVISIBLE
            rvConstraintBrush!!.visibility = View.INVISIBLE
            rvConstraintStickerTool!!.visibility = View.VISIBLE
            photoEditorViewStateChanger?.showHandles(view)
        } else {
            val viewState = mPhotoEditor?.viewState
            for (currentView in viewState!!.trackedViews.keys) {
                photoEditorViewStateChanger?.hideHandles(currentView, emptySet())
            }
            rvConstraintTools!!.visibility = View.VISIBLE
            rvConstraintBrush!!.visibility = View.INVISIBLE
            rvConstraintStickerTool!!.visibility = View.INVISIBLE
        }
        val model = photoEditorModel!!
        for (currentView in model.trackedViews.keys) {
            model.refresh(currentView)
        }
    }

    /**
     * Runs on every pause. After a saved draft it schedules reminders at 7 and 3 days;
     * TimeUnit.DAYS.toSeconds(7) passes 604800 seconds. Otherwise it cancels the single,
     * single_3_days and thirty_days tags, then schedules one-off reminders at 3 and 7 days and a
     * periodic one every 30 days.
     */
    override fun onPause() {
        super.onPause()
        if (isModified) {
            val title = getString(R.string.app_name)
            val messageDraft = getString(R.string.draft_notification_message)
            SimpleClassNotification(
                this,
                title,
                messageDraft,
                TimeUnit.DAYS.toSeconds(7),
                "single"
            )
                .schedule()
            val titleThreeDays = getString(R.string.app_name)
            val messageThreeDaysDraft = getString(R.string.three_days_notification_message)
            SimpleClassNotification(
                this,
                titleThreeDays,
                messageThreeDaysDraft,
                TimeUnit.DAYS.toSeconds(3),
                "single_3_days"
            )
                .schedule()
        } else {
            val workManager = WorkManager.getInstance(this)
            workManager.cancelAllWorkByTag("single")
            val workManagerThreeDays = WorkManager.getInstance(this)
            workManagerThreeDays.cancelAllWorkByTag("single_3_days")
            val workManagerThirtyDays = WorkManager.getInstance(this)
            workManagerThirtyDays.cancelAllWorkByTag("thirty_days")
            val titleNonDraft = getString(R.string.three_days_non_draft_notification_title)
            val messageNonDraft = getString(R.string.three_days_non_draft_notification_message)
            SimpleClassNotification(
                this,
                titleNonDraft,
                messageNonDraft,
                TimeUnit.DAYS.toSeconds(3),
                "single_3_days_non_draft"
            )
                .schedule()
            val titleNonDraftSeven = getString(R.string.seven_days_non_draft_notification_title)
            val messageNonDraftSeven =
                getString(R.string.seven_days_non_draft_notification_message)
            SimpleClassNotification(
                this,
                titleNonDraftSeven,
                messageNonDraftSeven,
                TimeUnit.DAYS.toSeconds(7),
                "single_7_days_non_draft"
            )
                .schedule()
            SimpleClassNotification(
                this,
                getString(R.string.thirty_days_non_draft_notification_title),
                getString(R.string.thirty_days_non_draft_notification_message),
                TimeUnit.DAYS.toSeconds(30),
                "thirty_days_non_draft"
            )
                .schedulePeriodic()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied, and on a grant
        // of 129 it runs saveImage again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Shows at most one queued message per resume, oldest first; the rest wait for later resumes.
     */
    override fun onResume() {
        super.onResume()
        if (toastQueue.isNotEmpty()) {
            val message = toastQueue.removeAt(0)
            showToast(this, message)
        }
    }

    /**
     * Billing listeners are added here and removed in onStop, so purchase and error events are
     * handled only while the screen is started. The banner check runs on every start.
     */
    override fun onStart() {
        super.onStart()
        Analytics.logEvent(applicationContext, "VIEW_EDIT_IMAGE")
        sharedBillingManager.purchaseListeners.add(billingPurchaseSuccessListener)
        sharedBillingManager.errorListeners.add(billingInitializationFailureListener)
        lifecycleScope.launch {
            loadBannerAd()
        }
    }

    override fun onStop() {
        sharedBillingManager.purchaseListeners.remove(billingPurchaseSuccessListener)
        sharedBillingManager.errorListeners.remove(billingInitializationFailureListener)
        super.onStop()
    }

    /**
     * Colour, size and opacity panels are exclusive, so opening one hides the other two. ERASER
     * hides all three and switches the drawing view to erasing. EXIT leaves brush mode and swaps
     * the brush bar back for the main tool bar.
     */
    override fun onBrushToolSelected(brushControlType: BrushTool) {
        when (brushControlType) {
            BrushTool.COLOR -> {
                rvColors!!.visibility = View.VISIBLE
                sbSize!!.visibility = View.INVISIBLE
                sbOpacity!!.visibility = View.INVISIBLE
            }
            BrushTool.SIZE -> {
                sbSize!!.visibility = View.VISIBLE
                rvColors!!.visibility = View.INVISIBLE
                sbOpacity!!.visibility = View.INVISIBLE
            }
            BrushTool.OPACITY -> {
                sbOpacity!!.visibility = View.VISIBLE
                rvColors!!.visibility = View.INVISIBLE
                sbSize!!.visibility = View.INVISIBLE
            }
            BrushTool.ERASER -> {
                rvColors!!.visibility = View.INVISIBLE
                sbSize!!.visibility = View.INVISIBLE
                sbOpacity!!.visibility = View.INVISIBLE
                val drawingView = mPhotoEditor!!.drawingView
                if (drawingView != null) {
                    drawingView.brushEraser()
                }
            }
            BrushTool.EXIT -> {
                exitBrushMode()
                rvColors!!.visibility = View.INVISIBLE
                sbSize!!.visibility = View.INVISIBLE
                sbOpacity!!.visibility = View.INVISIBLE
                rvConstraintBrush!!.visibility = View.INVISIBLE
                rvConstraintTools!!.visibility = View.VISIBLE
            }
            else -> ErrorLogger.logException(Exception("Unknown BrushControlType"))
        }
    }

    /**
     * Only a permanent denial of save request 129 opens the settings dialog; a plain denial is
     * just logged, and the next save asks again.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        Log.d(TAG, "onPermissionsDenied: $requestCode :${perms.size}")
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms) && requestCode == 129) {
            val title = getString(R.string.title_settings_dialog)
            getString(R.string.rationale_ask_again)
            val positiveButtonText = getString(android.R.string.ok)
            val negativeButtonText = getString(android.R.string.cancel)
            val rationale = getString(R.string.edit_image_activity_write_permission_blocked)
            AppSettingsDialog.Builder(this).setRequestCode(16061).setTitle(title).setRationale(rationale)
                .setPositiveButton(positiveButtonText).setNegativeButton(negativeButtonText).build().show()
        }
    }

    /**
     * Runs when a gesture on a focused layer ends. Handles are rescaled and shown again, the model
     * is refreshed and a draft is saved, so each finished move, pinch or turn is stored.
     */
    override fun onStopViewChangeListener(viewType: ViewType?) {
        val focusedView = mPhotoEditor?.viewState?.selectedView
        if (focusedView != null) {
            photoEditorViewStateChanger?.scaleHandles(focusedView)
            photoEditorViewStateChanger?.showHandles(focusedView)
            val model = photoEditorModel!!
            model.refresh(model.selectedView)
            lifecycleScope.launch {
                saveDraft()
            }
        }
    }

    /**
     * The layer control bar switches to its text variant when the added view is text.
     */
    override fun onViewAdded(viewType: ViewType?, numberOfAddedViews: Int) {
        Log.d(TAG, "onAddViewListener() called with: viewType = [$viewType], numberOfAddedViews = [$numberOfAddedViews]")
        stickerToolsAdapter.updateControls(viewType == ViewType.TEXT)
    }

    fun L() {
        Log.d(TAG, "onRotateViewListener() called")
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {}

    fun l0() {}

    override fun onViewRemoved(viewType: ViewType?, numberOfAddedViews: Int) {
        Log.d(TAG, "onRemoveViewListener() called with: viewType = [$viewType], numberOfAddedViews = [$numberOfAddedViews]")
    }

    override fun onClick(view: View) {}
}
