/*
 * Keeps the frame chosen for the image together with its scale, opacity and group id, and serves
 * as a fixed layer at index 0 drawn by a FrameLayer. A frame is chosen through applyFrameConfig,
 * which also records its scale and group. selectFrameForTransform later uses that group to swap in
 * a frame whose limits fit a new crop aspect. Both of these, and attaching a state handler, fire
 * the frame-config event so listeners pick up the current frame.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable

import app.assets.items.FrameAsset

import editor.layer.TransformableLayer

import license.Tool

import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

import sticker.FrameLayer

/**
 * Represents the currently used frame and scale for that frame
 */
open class FrameSettings : AbsLayerSettings {

  /**
   * The current frame config. If no frame is set, [FrameAsset.NONE] is used.
   * @see FrameAsset
   */
  var frameConfigValue: FrameAsset by ImglySettings.Value(
    FrameAsset.NONE,
    FrameAsset::class.java,
    RevertStrategy.PRIMITIVE,
    true,
    arrayOf("FrameSettings.FRAME_CONFIG"),
    null, null, null, null, null
  )
  /**
   * Group id of the selected frame, used to pick a matching frame for the current crop
   */
  private var groupId: Int by ImglySettings.Value(
    -1,
    Int::class.javaObjectType,
    RevertStrategy.PRIMITIVE,
    true,
    arrayOf(),
    null, null, null, null, null
  )

  /**
   * Starts at 0 and takes the asset's scaleFactor in applyFrameConfig.
   */
  var frameScale: Float by ImglySettings.Value(
    0.toFloat(),
    Float::class.javaObjectType,
    RevertStrategy.PRIMITIVE,
    true,
    arrayOf("FrameSettings.FRAME_SCALE"),
    null, null, null, null, null
  )

  var frameOpacity: Float by ImglySettings.Value(
    1f,
    Float::class.javaObjectType,
    RevertStrategy.PRIMITIVE,
    true,
    arrayOf("FrameSettings.FRAME_OPACITY"),
    null, null, null, null, null
  )

  constructor(parcel: Parcel) : super(parcel)

  constructor()


  /**
   * Returns the shared companion value, so changing defaultScale affects every instance.
   */
  override fun getAspect2(): Float
    = defaultScale

  /** A fixed layer: the layer list keeps it as a class-only placeholder. */
  override fun isPersistent(): Boolean = true

  fun isFixedLayer(): Boolean {
    return true
  }

  public override fun clone(): Any {
    return super.clone()
  }

  fun getFixedLayerIndex(): Int? {
    return 0
  }

  override fun getLayerName(): String? {
    return "imgly_tool_frame"
  }

  override fun createLayerHandler(): TransformableLayer {
    return FrameLayer(settingsHandler!!, this)
  }

  /**
   * Only runs while the frame tool is enabled; groupId keeps its value.
   */
  override fun resetToDefaults() {
    if (isLayerToolEnabled()) {
      frameOpacity = 1f
      frameScale = 0f
      frameConfigValue = FrameAsset.NONE
    }
  }

  /**
   * Selects the first frame which fits in the current crop
   */
  fun selectFrameForTransform(transformSettings: TransformSettings, config: AssetConfig) {
    val aspect = transformSettings.resolveAspect()

    // A new frame is picked only when the current one has no source and does not fit the aspect.
    if (!frameConfigValue.hasAnySource() && !frameConfigValue.matchesLimit(transformSettings.resolveAspect())) {
      val list = config.getOrCreateAssetList(FrameAsset::class.java)
      // Prefers a frame of the same group that fits; otherwise takes the list head, which throws
      // on an empty list.
      val matching = list.firstOrNull { it.identity == groupId && it.matchesLimit(aspect) }
      frameConfigValue = matching ?: list.first()
      notifyStateChanged("FrameSettings.FRAME_CONFIG", false)
    }
  }


  /**
   * Storing the group id here is what lets selectFrameForTransform find a sibling frame later.
   */
  fun applyFrameConfig(value: FrameAsset) {
    this.frameConfigValue = value
    frameScale = value.scaleFactor
    groupId = value.identity
    notifyStateChanged("FrameSettings.FRAME_CONFIG", false)
  }

  override fun attachStateHandler(stateHandler: StateHandler) {
    super.attachStateHandler(stateHandler)
    // Fired after attaching so listeners see the frame that is already set.
    notifyStateChanged("FrameSettings.FRAME_CONFIG", false)
  }

  fun isLayerToolEnabled(): Boolean {
    return isToolEnabled(Tool.FRAME)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (javaClass != other?.javaClass) {
      return false
    }
    // Any two objects of exactly this class are equal, whatever their values; hashCode matches by
    // using only the class.
    return true
  }

  override fun hashCode(): Int {
    return javaClass.hashCode()
  }

  companion object {
    /**
     * Mutable and shared by all instances through getAspect2.
     */
    @JvmField
    var defaultScale = 1.1f

    @JvmField
    val CREATOR: Parcelable.Creator<FrameSettings> = object : Parcelable.Creator<FrameSettings> {
      override fun createFromParcel(source: Parcel): FrameSettings {
        return FrameSettings(source)
      }

      override fun newArray(size: Int): Array<FrameSettings?> {
        return arrayOfNulls(size)
      }
    }
  }
}
