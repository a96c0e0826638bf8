/*
 * Holds the video export options as delegated settings properties, none of which registers a
 * revert snapshot, and lets the object be rebuilt from a Parcel through its CREATOR.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import app.config.ImageSize
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class VideoEditorSaveSettings(parcel: Parcel? = null) : SaveSettings(parcel) {

  private var bitRate by ImglySettings.SettingsProperty(-1, registerSnapshot = RevertStrategy.NONE)
  /**
   * Nullable, so null is the default until a value is assigned.
   */
  private var bitsPerPixel by ImglySettings.SettingsProperty<Float?>(null, registerSnapshot = RevertStrategy.NONE)

  /**
   * The [ImageSize] that this object describes.
   * In the normal case this represents the export size for a backend instance.
   */
  var exportSize by ImglySettings.SettingsProperty(DEFAULT_FORMAT, registerSnapshot = RevertStrategy.NONE)
  /**
   * The key frame interval is kept in seconds, not frames, and defaults to 2.
   */
  private var iFrameIntervalInSeconds by ImglySettings.SettingsProperty(2, registerSnapshot = RevertStrategy.NONE)
  private var allowFastTrim by ImglySettings.SettingsProperty(false, registerSnapshot = RevertStrategy.NONE)
  private var allowOrientationMatrixMetadata by ImglySettings.SettingsProperty(false, registerSnapshot = RevertStrategy.NONE)
  /**
   * Declared val, so this class exposes no setter for the frame rate; it starts at -1.
   */
  val exportFrameRate by ImglySettings.SettingsProperty(-1, registerSnapshot = RevertStrategy.NONE)

  @Throws(CloneNotSupportedException::class)
  override fun clone(): Any {
    return super.clone()
  }

  /**
   * DEFAULT_FORMAT is the starting value of exportSize.
   */
  companion object {
    @JvmField
    val DEFAULT_FORMAT = ImageSize.EMPTY

    @JvmField
    val CREATOR: Parcelable.Creator<VideoEditorSaveSettings> = object : Parcelable.Creator<VideoEditorSaveSettings> {
      // The parcel goes to the constructor, which hands it to SaveSettings.
      override fun createFromParcel(source: Parcel) = VideoEditorSaveSettings(source)
      override fun newArray(size: Int) = arrayOfNulls<VideoEditorSaveSettings?>(size)
    }
  }
}
