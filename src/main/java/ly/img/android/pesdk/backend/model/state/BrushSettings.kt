/*
 * Layer settings for the brush tool: size, hardness, an optional colour and the Painting that
 * holds the strokes. createLayerHandler builds a BrushLayer from the StateHandler, so it needs a
 * handler to be attached first, because stateHandler!! throws otherwise. Attaching also marks the
 * preview dirty. Revertible changes exist only while the painting holds at least one paint chunk.
 */
package ly.img.android.pesdk.backend.model.state

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import app.brush.paint.Painting
import editor.layer.TransformableLayer
import license.Tool
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import sticker.BrushLayer

open class BrushSettings : AbsLayerSettings {

  /**
   * Starts at DEFAULT_RELATIVE_BRUSH_SIZE, 0.05f, the same constant that resetToDefaults writes
   * back.
   */
  private val brushSizeDelegate = ImglySettings.SettingsProperty(
      BrushSettings.DEFAULT_RELATIVE_BRUSH_SIZE,
      Float::class.javaObjectType,
      RevertStrategy.NONE,
      false,
      arrayOf(BrushSettings.BRUSH_SIZE),
      null, null, null, null, null
  )

  private val brushHardnessDelegate = ImglySettings.SettingsProperty(
      0.5f,
      Float::class.javaObjectType,
      RevertStrategy.NONE,
      false,
      arrayOf(BrushSettings.BRUSH_HARDNESS),
      null, null, null, null, null
  )

  /**
   * Null means no colour has been chosen; colorOrDefault then falls back to defaultColor.
   */
  private val brushColorDelegate = ImglySettings.SettingsProperty<Int?>(
      null,
      Int::class.javaObjectType,
      RevertStrategy.NONE,
      false,
      arrayOf(BrushSettings.BRUSH_COLOR),
      null, null, null, null, null
  )

  /**
   * Of the four delegates, only the painting uses REVERTIBLE_INTERFACE, and it has no event names.
   */
  private val paintingDelegate = ImglySettings.SettingsProperty(
      Painting(),
      Painting::class.java,
      RevertStrategy.REVERTIBLE_INTERFACE,
      true,
      arrayOf<String>(),
      null, null, null, null, null
  )

  var brushSize by brushSizeDelegate
  var brushHardness by brushHardnessDelegate
  var brushColorValue by brushColorDelegate
  var painting by paintingDelegate
    private set

  /**
   * Example: with brushColorValue null and defaultColor unchanged, this returns Color.WHITE.
   */
  val colorOrDefault: Int
    @JvmName("getColorOrDefault")
    get() = brushColorValue ?: BrushSettings.defaultColor

  /**
   * Resets only when the BRUSH feature is present; without it, size, hardness, colour and strokes
   * all stay as they are.
   */
  override fun resetToDefaults() {
    if(isBrushTool) {
      brushSize = DEFAULT_RELATIVE_BRUSH_SIZE
      brushHardness = 0.5f
      brushColorValue = null
      painting.reset()
    }
  }

  val isBrushTool: Boolean
    get() = this.hasFeature(Tool.BRUSH)

  override fun createLayerHandler(): TransformableLayer = BrushLayer(stateHandler!!, this)

  override fun getLayerName(): String
    = "imgly_tool_brush"

  override fun getShowStateValue(): Int?
    = 2

  override fun getAspect2(): Float
    = 1f

  override fun isPersistent(): Boolean
    = true

  override fun onStateHandlerAttached(stateHandler: StateHandler) {
    super.onStateHandlerAttached(stateHandler)
    notifyPreviewDirty()
  }

  /**
   * Reads the chunk count while the list is locked, and unlocks in finally so that an exception
   * cannot leave the list locked.
   */
  override fun hasRevertibleChanges(): Boolean {
    val paintChunks = painting.paintChunks
    // the chunk list stays locked while its size is read
    paintChunks.lock()
    try {
      return paintChunks.size > 0
    } finally {
      paintChunks.unlock()
    }
  }

  companion object {

    /**
     * A mutable field shared by all instances; changing it changes colorOrDefault for every
     * instance whose colour is null.
     */
    @JvmField
    var defaultColor = Color.WHITE

    const val DEFAULT_RELATIVE_BRUSH_SIZE = 0.05f

    @JvmField val CREATOR: Parcelable.Creator<BrushSettings> = object : Parcelable.Creator<BrushSettings> {
      override fun createFromParcel(source: Parcel): BrushSettings = BrushSettings(source)
      override fun newArray(size: Int): Array<BrushSettings?> = arrayOfNulls(size)
    }

    private const val BRUSH_SIZE = "BrushSettings.SIZE"
    private const val BRUSH_COLOR = "BrushSettings.COLOR"
    private const val BRUSH_HARDNESS = "BrushSettings.HARDNESS"
  }

  // ========================================================================
  // Constructors
  // ========================================================================
  /**
   * Default constructor, starts with a new [Painting].
   */
  constructor() : super() {
    // Replaces the painting with a new Painting after the superclass constructor has run.
    painting = Painting()
  }

  /**
   * Parcelable constructor, used by [CREATOR].
   *
   * @param parcel to read out of
   */
  constructor(parcel: Parcel) : super(parcel)

}
