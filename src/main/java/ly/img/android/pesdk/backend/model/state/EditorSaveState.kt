/*
 * Picks the export format for a save and reports whether the user changed the edit.
 * resolveSaveMode turns AUTO, or no choice at all, into a concrete format using SaveSettings,
 * LoadState and EditorShowState, and stores the result in saveMode. hasChanges combines the change
 * checks of several settings classes and the layer list, and needs a bound state handler unless
 * the state is unbounded.
 */
package ly.img.android.pesdk.backend.model.state

import android.net.Uri

import app.blend.ExportFormat

import app.settings.SettingsState

import license.Product

import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateObservable

/**
 * Holds the export state of the editor.
 */
class EditorSaveState : ImglyState() {
  internal var settingsState: SettingsState? = null
  internal var saveCallback: SaveCallback? = null

  /**
   * Marked volatile so a write on one thread is visible to reads on other threads without locking.
   */
  @Volatile
  internal var saving = false

  internal var outputUri: Uri? = null

  /**
   * The export format. [ExportFormat.AUTO] is resolved by [resolveSaveMode].
   */
  var saveMode: ExportFormat? = ExportFormat.AUTO

  internal fun resolveSaveMode(): ExportFormat {
    // A null saveMode falls back to the format set in SaveSettings; if that is also AUTO, the
    // detection below runs.
    var mode = saveMode ?: getStateModel(SaveSettings::class.java).exportFormat
    if (mode == ExportFormat.AUTO) {
      val loadState = getStateModel(LoadState::class.java)
      // Any load status other than 3 gives MP4. Otherwise the source image format decides, and a
      // missing source counts as unsupported, which gives JPEG. A GIF source, for example, gives
      // PNG.
      val detectedMode = if (loadState.loadStatus != 3) {
        ExportFormat.VIDEO_MP4
      } else {
        when (loadState.imageSource?.imageFormat ?: ImageFileFormat.UNSUPPORTED) {
          ImageFileFormat.PNG, ImageFileFormat.GIF -> ExportFormat.IMAGE_PNG
          else -> ExportFormat.IMAGE_JPEG
        }
      }
      // A PNG source always exports as PNG
      mode = if (getStateModel(EditorShowState::class.java).isPngSource) ExportFormat.IMAGE_PNG else detectedMode
    }
    // Storing the result means later calls find a concrete format and skip detection.
    saveMode = mode
    return mode
  }

  /**
   * This method check whether the state was changed by the user or not.
   *
   * @param excludeTrimSettings If set to true the [TrimSettings] will be excluded in this check
   * @return True there are changes else false.
   */
  fun hasChanges(excludeTrimSettings: Boolean): Boolean {
    // Every check runs and is ORed in, with no early return, so one changed setting makes the
    // result true.
    var hasChange = false
    hasChange = hasChange or hasSettings("ly.img.android.pesdk.backend.model.state.TransformSettings")
    hasChange = hasChange or hasSettings("ly.img.android.pesdk.backend.model.state.FilterSettings")
    hasChange = hasChange or hasSettings("ly.img.android.pesdk.backend.model.state.FocusSettings")
    hasChange = hasChange or hasSettings("ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings")
    hasChange = hasChange or hasSettings("ly.img.android.pesdk.backend.model.state.AudioOverlaySettings")
    hasChange = hasChange or hasSettings("ly.img.android.pesdk.backend.model.state.BackgroundRemovalSettings")
    if (product == Product.VESDK) {
      hasChange = hasChange or hasSettings("ly.img.android.pesdk.backend.model.state.VideoCompositionSettings")
    }
    if (!excludeTrimSettings) {
      hasChange = hasChange or hasSettings("ly.img.android.pesdk.backend.model.state.TrimSettings")
    }
    val bound = boundState.get()
    // With nothing bound and the state not marked unbounded, this throws instead of returning the
    // partial result. An unbounded state with no handler just skips the layer check.
    if (bound == null && !isUnbounded) {
      throw StateObservable.StateUnboundedException()
    }
    if (bound is StateHandler) {
      val layerListSettings = bound.getSetting<LayerListSettings>(LayerListSettings::class.java, false)
      if (layerListSettings != null && layerListSettings.isModified()) {
        hasChange = hasChange or true
      }
    }
    return hasChange
  }

  /**
   * Receives the state handler plus input and output URIs, either of which may be null. As a fun
   * interface it can be given as a Kotlin lambda.
   */
  fun interface SaveCallback {
    fun onSave(stateHandler: StateHandler, input: Uri?, output: Uri?)
  }

}
