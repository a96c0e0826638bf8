/*
 * Holds three settings properties: the selected audio overlay asset, a start time in nanoseconds
 * and an audio level. Each one is built with a boxed value class, RevertStrategy.NONE and one
 * event name from the companion. The setters are private, so outside code can only read the
 * values, and inside this class only resetToDefaults writes them.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import app.assets.items.AudioAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class AudioOverlaySettings(parcel: Parcel?) : ImglySettings(parcel) {

  constructor() : this(null)

  /**
   * Defaults to no overlay; the nullable type is what lets resetToDefaults clear it.
   */
  private val audioOverlayDelegate = ImglySettings.SettingsProperty<AudioAsset?>(
          null,
          AudioAsset::class.java,
          RevertStrategy.NONE,
          true,
          arrayOf(AUDIO_OVERLAY_SELECTED),
          null, null, null, null, null
  )

  /**
   * javaObjectType gives the boxed java.lang.Long class, which matches the boxed value the
   * property holds.
   */
  private val startTimeDelegate = ImglySettings.SettingsProperty(
          0L,
          Long::class.javaObjectType,
          RevertStrategy.NONE,
          true,
          arrayOf(START_TIME),
          null, null, null, null, null
  )

  private val audioLevelDelegate = ImglySettings.SettingsProperty(
          0f,
          Float::class.javaObjectType,
          RevertStrategy.NONE,
          true,
          arrayOf(AUDIO_LEVEL),
          null, null, null, null, null
  )

  var audioOverlay by audioOverlayDelegate
    private set

  /**
   * Start time in nanoseconds
   */
  var startInNanoseconds by startTimeDelegate
    private set

  var audioLevelValue by audioLevelDelegate
    private set

  /**
   * Puts back the same starting values the delegates are built with: null, 0 and 0f.
   */
  override fun resetToDefaults() {
    audioOverlay = null
    startInNanoseconds = 0
    audioLevelValue = 0f
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AudioOverlaySettings> = object : Parcelable.Creator<AudioOverlaySettings> {
      override fun createFromParcel(source: Parcel): AudioOverlaySettings = AudioOverlaySettings(source)
      override fun newArray(size: Int): Array<AudioOverlaySettings?> = arrayOfNulls(size)
    }

    /**
     * One event name per property, passed in each delegate's name array.
     */
    private const val AUDIO_OVERLAY_SELECTED = "AudioOverlaySettings.AUDIO_OVERLAY_SELECTED"
    private const val AUDIO_LEVEL = "AudioOverlaySettings.AUDIO_LEVEL"
    private const val START_TIME = "AudioOverlaySettings.START_TIME"
  }
}
