/*
 * Runs a full-screen camera preview with shutter, gallery, camera-switch, flash, HDR and
 * filter-intensity controls, and hands the resulting picture on. A capture starts in
 * onTakePicture, the output Uri is produced by F, and the finished Uri arrives in f0. A gallery
 * pick arrives in onActivityResult with request code 1. Both paths meet in onPictureUri, which
 * either opens PhotoEditorActivity or queues an export. The camera and filter state live in
 * state-handler objects fetched lazily. onResume applies the stored facing, HDR and flash values
 * and raises the thread priority, and onPause undoes this in reverse.
 */
package ly.img.android.pesdk.ui.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.core.app.ActivityCompat
import app.assets.stickers.BaseFilter
import camera.CameraFacing
import camera.FlashMode
import resolver.Resolver
import capture.CaptureCallback
import capture.ViewRefresher
import editor.ui.ConfirmDialog
import app.editor.glue.CameraPreviewStateListener
import app.editor.glue.CameraToggleListener
import app.editor.glue.EditorBaseActivity
import app.editor.glue.ActivityIntentBuilder
import app.editor.glue.ExportResultRunnable
import app.editor.glue.FilterPanelToggleListener
import app.editor.glue.OpenAppSettingsCameraAction
import app.flavor.FlavorItem
import app.flavor.FlavorListAdapter
import license.AppContext
import license.Product
import license.Tool
import util.ViewVisibilityAnimatorListener
import app.util.list.PermissionRequester
import app.sticker2.FlashToggleClickListener
import app.sticker2.CameraGalleryClickListener
import app.sticker2.CameraControlsRunnable
import app.sticker2.TakePictureClickListener
import app.sticker2.SwitchCameraClickListener
import ly.img.android.acs.CameraView
import ly.img.android.acs.b_2
import ly.img.android.acs.c_2
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.CameraSettings
import ly.img.android.pesdk.backend.model.state.CameraState
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.ui.activity.widgets.buttons.ExpandToggleButton
import ly.img.android.pesdk.ui.activity.widgets.buttons.GalleryButton
import ly.img.android.pesdk.ui.activity.widgets.buttons.ShutterButton
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.model.state.UiConfigTheme
import ly.img.android.pesdk.ui.widgets.ExpandableView
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.ImageSourceView
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.e0_2
import ly.img.android.pesdk.utils.n0_2
import ly.img.android.pesdk.utils.s0_2
import ly.img.android.pesdk.utils.t_2
import app.options.AbstractOption
import app.blend.OutputSource
import app.blend.ExportFormat
import app.settings.SettingsList
import app.save.CameraUriCallback
import thug.life.photo.sticker.maker.R
import java.io.File
import java.io.IOException

/**
 * The activity registers itself as the listener for filter-list clicks, camera state changes (B
 * and O), capture completion (f0) and slider changes, so these callbacks all act on the fields
 * below.
 */
open class CameraPreviewActivity : EditorBaseActivity(), FlavorListAdapter.ItemClickListener<FlavorItem>, CameraView.b_2,
        b_2.c_2, SeekSlider.OnSeekChangeListener {

  @JvmField
  var cameraView: CameraView? = null
  @JvmField
  var flashButton: View? = null
  @JvmField
  var flashLabel: TextView? = null
  @JvmField
  var flashIcon: ImageSourceView? = null
  @JvmField
  var hdrButton: ToggleButton? = null
  @JvmField
  var filterList: HorizontalListView? = null
  @JvmField
  var expandableView: ExpandableView? = null
  @JvmField
  var seekSlider: SeekSlider? = null
  @JvmField
  var cameraModule: Resolver? = null
  /**
   * Set to false first thing in onPause and to true in onResume only after facing, HDR and flash
   * have been applied.
   */
  @JvmField
  var isResumed: Boolean = false
  /**
   * Holds the thread priority that was in effect before onResume raised it to MAX_PRIORITY, so
   * that onPause can put it back.
   */
  @JvmField
  var savedThreadPriority = Thread.NORM_PRIORITY

  /**
   * Each of these three is looked up through the state handler's U on first access and then reused
   * for the activity's lifetime.
   */
  val cameraState: CameraState by lazy {
    getStateHandler().U(CameraState::class)
  }
  val editorSaveState: EditorSaveState by lazy {
    getStateHandler().U(EditorSaveState::class)
  }
  val filterSettings: FilterSettings by lazy {
    getStateHandler().U(FilterSettings::class)
  }

  /**
   * Created without a listener; onCreate attaches CameraPreviewStateListener through a(...). Every
   * b(3000) call, whether from showing the slider, moving it or choosing a filter, starts the
   * timer again.
   */
  @JvmField
  var hideTimer = s0_2<Enum<*>>(null)

  /**
   * Chooses the output Uri from the ordinal of CameraSettings.outputType and stores it in
   * cameraState.K, then passes it to uriFuture. The value read back through c() is returned; a
   * null value becomes an IOException, so a failed branch makes the capture fail instead of
   * returning null.
   */
  final override fun F(): Uri {
    val uriFuture = ThreadUtils.k_2()
    uriFuture.b()
    val state = cameraState
    // Used only by the saved-image branch through CameraUriCallback. When a rationale should be
    // shown, it shows a long toast; otherwise it shows a dialog whose confirm action opens the app
    // settings.
    val onPermissionDenied: () -> Unit = {
      val activity = this@CameraPreviewActivity
      if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
        Toast.makeText(activity, activity.getString(R.string.pesdk_editor_write_permission_denied), Toast.LENGTH_LONG).show()
      } else {
        val dialog = ConfirmDialog(activity)
        dialog.setResultListener(OpenAppSettingsCameraAction(activity))
        val rootView: View = activity.findViewById(R.id.rootView)
        dialog.showConfirm(
          rootView,
          activity.getString(R.string.pesdk_editor_goto_settings_title),
          activity.getString(R.string.pesdk_editor_goto_settings_message),
          activity.getString(R.string.pesdk_editor_goto_settings_ok),
          activity.getString(R.string.pesdk_editor_goto_settings_cancel)
        )
      }
    }
    // Reads cameraState.K when it is invoked, not when it is created, so each branch must assign K
    // before calling it.
    val onUriReady: () -> Unit = {
      uriFuture.a(cameraState.K)
    }
    val cs = state.i(CameraSettings::class.java)
    // output mode: 0 = temporary file, 1 = configured uri, 2 = saved image
    when ((cs.outputType.value as OutputSource).ordinal) {
      0 -> {
        try {
          // Creates a file named imgly_*.jpg in the default temp directory. If that fails, the
          // future receives null and F throws.
          state.K = Uri.fromFile(File.createTempFile("imgly_", ".jpg"))
          onUriReady()
        } catch (e2: IOException) {
          e2.printStackTrace()
          uriFuture.a(null)
        }
      }
      1 -> {
        // The configured Uri may be unset; in that case the future gets null and F throws.
        state.K = cs.outputUri.value as Uri?
        onUriReady()
      }
      2 -> {
        // An unset folder falls back to an empty string, and an unset name falls back to the
        // current time in milliseconds. Either way, the name is passed through SaveSettings.T
        // before it is used.
        n0_2.b(
          this@CameraPreviewActivity,
          ExportFormat.IMAGE_JPEG,
          cs.outputFolder.value as String? ?: "",
          SaveSettings.T.invoke(cs.outputName.value as String? ?: System.currentTimeMillis().toString()) as String,
          CameraUriCallback(state, onPermissionDenied, onUriReady)
        )
      }
    }
    return uriFuture.c() as Uri? ?: throw IOException("No output uri for the picture")
  }

  /**
   * Serves both the camera and the gallery. It stores the Uri as LoadSettings.source, then either
   * starts PhotoEditorActivity with request code 2, carrying a settings snapshot from g(), or
   * queues ExportResultRunnable on ThreadUtils.d() with the Uri as both arguments.
   */
  fun onPictureUri(uri: Uri?) {
    val stateHandler = getStateHandler()
    stateHandler.U(LoadSettings::class).source = uri
    val cs = stateHandler.U(CameraSettings::class)
    if (cs.doOpenEditorAfterCapture.value as Boolean) {
      val stateSnapshot: SettingsList = stateHandler.g()
      val launcher = ActivityIntentBuilder(this, PhotoEditorActivity::class.java)
      launcher.withSettingsList(stateSnapshot)
      launcher.startActivityForResult(this, 2)
    } else {
      ThreadUtils.d().addTask(ExportResultRunnable(this, uri, uri))
    }
  }

  /**
   * Returns null when there is no camera view. Otherwise it updates the parameters under the
   * controller's lock and returns what controller.a.e() reports. onToggleFlashLight stores that
   * returned value as the effective mode. Any mode other than OFF, null included, forces e_3 to 1
   * before o() is called.
   */
  fun applyFlashMode(flashMode: FlashMode?): FlashMode? {
    val view = cameraView ?: return null
    val controller = view.v

    synchronized(controller) {
      val params = controller.a
      params.f = flashMode
      if (params.e_3 != 1 && flashMode != FlashMode.OFF) {
        params.e_3 = 1
      }
      params.o()
      return controller.a.e()
    }
  }

  /**
   * Animates alpha from the slider's current value, so a new call picks up smoothly from wherever
   * an earlier animation stopped. Showing the slider restarts the three-second hide timer.
   */
  fun animateSeekSlider(visible: Boolean, immediate: Boolean) {
    val slider = seekSlider ?: return
    val begin = slider.alpha
    val end = if (visible) 1f else 0f

    val seekSliderAnimation = AnimatorSet()
    seekSliderAnimation.playTogether(
      ObjectAnimator.ofFloat(slider, "alpha", begin, end)
    )

    if (visible) {
      hideTimer.b(3000)
    }

    seekSliderAnimation.addListener(ViewVisibilityAnimatorListener(slider))
    seekSliderAnimation.start()
  }

  // Capture Listener

  final override fun f0(uri: Uri?) {
    // Called when a capture completes: it dispatches PICTURE_TAKEN and then routes the new Uri
    // through onPictureUri.
    cameraState.b("CameraState.PICTURE_TAKEN", false)
    onPictureUri(uri)
  }

  // Activitiy LifeCylce

  final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Request 1 carries a picked image. A cancel, missing data or an image that ImageSource does
    // not support all dispatch PHOTO_ROLL_CANCELED; an unsupported image also shows a toast.
    // Request 2 is the editor started by onPictureUri: its result is passed on unchanged and this
    // activity finishes.
    if (requestCode == 1) {
      if (resultCode != Activity.RESULT_OK || data == null) {
        cameraState.b("CameraState.PHOTO_ROLL_CANCELED", false)
        return
      }
      val imageSource = ImageSource.create(data.data)
      if (imageSource.isSupportedImage) {
        onPictureUri(data.data)
      } else {
        Toast.makeText(AppContext.getContext(), R.string.imgly_unknown_source_from_gallery, Toast.LENGTH_LONG).show()
        cameraState.b("CameraState.PHOTO_ROLL_CANCELED", false)
      }
    } else if (requestCode == 2) {
      setResult(resultCode, data)
      finish()
    }
  }

  final override fun onBackPressed() {
    super.onBackPressed()
    setResult(Activity.RESULT_CANCELED)
  }

  final override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The theme must be applied before setContentView so that the layout inflates with it.
    setTheme(getStateHandler().z(UiConfigTheme::class.java).Q())
    setContentView(R.layout.imgly_activity_camera_preview)

    val buttonShutter = findViewById<View>(R.id.shutterButton) as ShutterButton
    val buttonGallery: View = findViewById<View>(R.id.galleryButton) as GalleryButton
    val buttonCameraSwitch = findViewById<View>(R.id.switchCameraButton) as ImageSourceView

    cameraView = findViewById<View>(R.id.cameraView) as CameraView
    flashButton = findViewById(R.id.flashButton)
    flashIcon = findViewById<View>(R.id.flashButtonIcon) as ImageSourceView
    flashLabel = findViewById<View>(R.id.flashButtonLabel) as TextView

    hdrButton = findViewById<View>(R.id.hdrButton) as ToggleButton
    filterList = findViewById<View>(R.id.filterList) as HorizontalListView
    expandableView = findViewById<View>(R.id.expandableView) as ExpandableView
    val filterPanelToggle = findViewById<View>(R.id.show_filter_button) as ExpandToggleButton

    // Setup declare listener to the buttons.
    buttonShutter.setOnClickListener(TakePictureClickListener(this, 1))
    buttonCameraSwitch.setOnClickListener(SwitchCameraClickListener(this, 2))
    flashButton?.setOnClickListener(FlashToggleClickListener(this, 1))
    buttonGallery.setOnClickListener(CameraGalleryClickListener(this, 1))

    hdrButton?.setOnCheckedChangeListener(CameraToggleListener(this))
    filterPanelToggle.setOnCheckedChangeListener(FilterPanelToggleListener(this))


    buttonCameraSwitch.setImageSource(ImageSource.create(R.drawable.imgly_icon_camera_switch))
    flashIcon?.setImageSource(ImageSource.create(R.drawable.imgly_icon_camera_flash))

    // From here on, the hide timer reports to CameraPreviewStateListener.
    hideTimer.a(CameraPreviewStateListener(this))

    seekSlider = findViewById(R.id.seekBar)
    seekSlider?.let { seekSlider ->
      seekSlider.min = 0f
      seekSlider.max = 1f
      // The range 0..1 with 255 steps gives increments of 1/255. The value and the snap value both
      // start at the current filter's intensity.
      seekSlider.setSteps(255)
      val value = filterSettings.filter.intensity

      seekSlider.value = value
      seekSlider.setSnapValue(value)
      seekSlider.neutralStartPoint = filterSettings.filter.neutralStartPoint
      seekSlider.setOnSeekBarChangeListener(this)
    }


    // When the filter tool is not enabled, the list is hidden and gets no adapter. Otherwise it
    // lists the UiConfigFilter entries, preselects the one matching the current filter's assetId,
    // and reports clicks to onItemClick.
    if (!Product.PESDK.isEnabled(Tool.FILTER)) {
      filterList?.visibility = View.GONE
    } else {
      val adapter = FlavorListAdapter()
      val filters = getStateHandler().z(UiConfigFilter::class.java).filters
      adapter.applyItems(filters, false)
      adapter.itemClickListener = this

      val selectedFilter = filters.findItem(filterSettings.filter.assetId, false)
      adapter.selectedItem = selectedFilter
      filterList?.adapter = adapter
    }

    // Reuses the resolver kept in CameraSettings if there is one. Otherwise it builds one from
    // gpsLocationProviderClass with newInstance and caches the result, which may be null, back
    // into the settings. Any other exception is only printed, which can leave cameraModule null;
    // onStart and onStop skip a null module.
    try {
      val cameraSettings = getStateHandler().k(CameraSettings::class.java)
      var provider: Resolver? = cameraSettings.resolver
      if (provider == null) {
        provider = run {
          val providerClass = cameraSettings.gpsLocationProviderClass.value as Class<*>? ?: return@run null
          return@run try {
            providerClass.newInstance() as Resolver
          } catch (e: InstantiationException) {
            e.printStackTrace()
            null
          } catch (e: IllegalAccessException) {
            e.printStackTrace()
            null
          }
        }
        cameraSettings.resolver = provider
      }
      cameraModule = provider

      b_2.a().j = cameraModule
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Ignores entries that are not an AbstractOption or that do not resolve to a BaseFilter.
   * Example: if the current intensity is 0.5 and the new filter's is 0.8, the intensity is set to
   * 0.8 and the slider animates its value and neutral start point together. If both are 0.8, only
   * the neutral start point is set, with no animation.
   */
  final override fun onItemClick(entity: FlavorItem?) {
    val abstractOption = entity as AbstractOption? ?: return
    val filter: BaseFilter = abstractOption.resolve(getStateHandler()
      .z(AssetConfig::class.java)
      .getOrCreateAssetList(BaseFilter::class.java)) ?: return

    val oldFilter = filterSettings.filter
    val newValue = filter.intensity
    seekSlider?.setSnapValue(newValue)
    val isDifferend = newValue != oldFilter.intensity

    if (isDifferend) {
      seekSlider?.setSnapValue(newValue)
      filterSettings.intensity = newValue
      val newNeutralStartPoint = filter.neutralStartPoint
      seekSlider?.let {
        val anim = AnimatorSet()
        anim.playTogether(
          ObjectAnimator.ofFloat(it, "neutralStartPoint", it.neutralStartPoint, newNeutralStartPoint),
          ObjectAnimator.ofFloat(it, "value", it.value, newValue)
        )
        anim.start()
      }
    } else {
      seekSlider?.neutralStartPoint = filter.neutralStartPoint
    }
    // The new filter is assigned only after its intensity has been written to the settings.
    filterSettings.filter = filter
    filterList?.let { it.scrollToEntity(abstractOption) }

    // The slider is animated to visible only when the chosen filter is a BaseFilter.FilterMarker;
    // any other filter fades it out.
    val isNowFilterMarker = filter is BaseFilter.FilterMarker
    animateSeekSlider(isNowFilterMarker, false)
    hideTimer.b(3000)
  }

  /**
   * Undoes onResume: it clears isResumed, calls g() on the camera view, detaches this activity as
   * its listener, calls into t_2 and restores the saved thread priority, all before super.onPause.
   */
  final override fun onPause() {
    isResumed = false
    cameraView?.let { cv: CameraView ->
      cv.g()
      cv.setOnStateChangeListener(null)
    }
    t_2.b()
    t_2.c.disable()

    Thread.currentThread().priority = savedThreadPriority

    super.onPause()
  }

  final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Forwards permission results to PermissionRequester, which dispatches them to the pending
    // request.
    PermissionRequester.dispatchResult(requestCode, permissions, grantResults)
  }

  final override fun onResume() {
    super.onResume()

    // The preview is set first; facing, HDR and flash are applied to the camera view after it.
    val cpSurface = c_2(this)
    cameraView?.setPreview(cpSurface)


    cameraView?.let { cv ->
      cv.c(cameraState.N.a() as CameraFacing)
    }

    hdrButton?.let { button ->
      val cv = cameraView
      // When there is no camera view, hdr is 0 and the button ends up unchecked. The button is
      // checked only if cv.d reports 17 back. Example: the preference asks for 17, but if d
      // returns 1 the button shows unchecked.
      val hdr = if (cv == null) {
        0
      } else {
        val hdrPref = cameraState.L
        // 17 requests the HDR mode, 1 the normal mode
        val requestedMode = synchronized(hdrPref) {
          // Reads the HDR preference while holding its lock, so both of its fields are read
          // together.
          if (e0_2.a(hdrPref.b, hdrPref.a) as Boolean) 17 else 1
        }
        cv.d(requestedMode)
      }
      button.isChecked = 17 == hdr
    }

    applyFlashMode(cameraState.M.a() as FlashMode)

    isResumed = true
    // The current priority is saved before it is raised, so onPause can restore it.
    savedThreadPriority = Thread.currentThread().priority
    Thread.currentThread().priority = Thread.MAX_PRIORITY

    cameraView?.let { cv ->
      cv.setOnStateChangeListener(this)
      // The state listener is registered only after all settings have been applied; then a
      // ViewRefresher is posted to run on the view's thread.
      cameraView?.let { it.post(ViewRefresher(it)) }
    }
  }

  final override fun onStart() {
    // The resolver module is started before super.onStart and stopped before super.onStop; a null
    // module is skipped.
    cameraModule?.start()
    super.onStart()
  }

  final override fun onStop() {
    cameraModule?.stop()
    super.onStop()
  }

  final override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
    // The fullscreen flags are applied again every time the window regains focus.
    if (hasFocus) {
      cameraView?.systemUiVisibility =
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
    }
  }

  // toogle camera

  open fun onSwitchCamera(view: View?) {
    // FRONT switches to BACK, and any other facing switches to FRONT. The value stored in
    // cameraState.N is the one that c returns, not the one requested.
    val cv = cameraView ?: return
    val cameraFacing = cv.getCameraFacing()
    val newValue: CameraFacing = if (cameraFacing == CameraFacing.FRONT) {
      cv.c(CameraFacing.BACK)
    } else {
      cv.c(CameraFacing.FRONT)
    }
    val state = cameraState
    state.N.b(newValue)
    state.b("CameraState.CAMERA_FACE_SWITCH", false)
  }

  // Take picture

  open fun onTakePicture(v: View?) {
    // The event is dispatched before the null check, so it fires even when there is no camera
    // view. controller.b works as an in-progress marker: while it is non-null, further taps do
    // nothing. It is cleared again here only when no camera is available or takePicture throws.
    cameraState.b("CameraState.PICTURE_TAKE", false)
    val cv = cameraView ?: return
    val controller = cv.v
    if (controller.b == null) {
      controller.b = this
      synchronized(controller) {
        // A camera is used only when b_2.k is true.
        val camera: Camera? = if (b_2.k) b_2.m else null
        if (camera != null) {
          try {
            // Both preview callbacks are cleared before takePicture starts.
            camera.setPreviewCallback(null)
            camera.setOneShotPreviewCallback(null)
            val pictureData = b_2.d_2()
            camera.takePicture(null, null, CaptureCallback(controller, pictureData))
          } catch (e: Exception) {
            e.printStackTrace()
            controller.b = null
          }
        } else {
          controller.b = null
        }
      }
    }
  }

  // toggle Flash liight

  open fun onToggleFlashLight(v: View?) {
    val cv = cameraView ?: return
    // Cycles AUTO to OFF, ON to AUTO, and anything else to ON. If applyFlashMode returns null, OFF
    // is stored instead.
    val newValue: FlashMode? = when (cv.getFlashMode()) {
      FlashMode.AUTO -> applyFlashMode(FlashMode.OFF)
      FlashMode.ON -> applyFlashMode(FlashMode.AUTO)
      else -> applyFlashMode(FlashMode.ON)
    }
    val mode = newValue ?: FlashMode.OFF
    val state = cameraState
    state.M.b(mode)
    state.b("CameraState.FLASH_MODE", false)
  }

  // Set the filter intensity

  final override fun onValueChanged(bar: SeekSlider, value: Float) {
    // Each slider change is written straight into the filter intensity and keeps the slider
    // visible for another three seconds.
    filterSettings.intensity = value
    hideTimer.b(3000)
  }


  final override fun onValueCommitted(bar: SeekSlider) {}  // Nothing to do

  // camera state listener

  final override fun B(state: b_2.b_3) {
    // Posts CameraControlsRunnable to flashButton so that the controls are updated on the UI
    // thread. When flashButton is null, nothing is posted.
    flashButton?.post(CameraControlsRunnable(this, state, 3))
  }

  final override fun O(e: Exception?) {}

  companion object {
    @JvmField
    val NO_VALUE = 0
  }
}
