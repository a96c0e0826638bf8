/*
 * Stores the applied filter and its intensity as two settings properties, each with a default
 * value and revert strategy, and exposes them through filter and intensity. Reset is skipped when
 * the filter tool feature is unavailable. Cloning and parceling go through the ImglySettings base
 * class.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable

import app.assets.stickers.BaseFilter

import license.Tool

import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * This model holds information about the current applied filter and its intensity.
 */
open class FilterSettings : ImglySettings {
  /**
   * Each property gets its default, its value type (the boxed Float for intensity), its revert
   * strategy and a key array.
   */
  private val filterSetting = SettingsProperty(BaseFilter.NONE, BaseFilter::class.java, RevertStrategy.PRIMITIVE, true, arrayOf("FilterSettings.FILTER"), null, null, null, null, null)
  private val intensitySetting = SettingsProperty(1f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("FilterSettings.INTENSITY"), null, null, null, null, null)

  private var filterValue by filterSetting
  private var filterIntensityValue by intensitySetting

  constructor()

  constructor(parcel: Parcel) : super(parcel)

  public final override fun clone(): Any {
    return super.clone()
  }

  final override fun resetToDefaults() {
    // Without the filter feature, the stored values are left as they are.
    if (isEnabled()) {
      filterValue = BaseFilter.NONE
      filterIntensityValue = 1f
    }
  }

  final override fun onAttach(stateHandler: StateHandler) {
    super.onAttach(stateHandler)
    onAttached()
  }

  final override fun isEnabled(): Boolean {
    return hasFeature(Tool.FILTER)
  }

  var filter: BaseFilter
    get() = filterValue
    set(value) {
      filterValue = value
    }

  /**
   * The intensity of the [filter], clamped to 0..1.
   */
  var intensity: Float
    get() = filterIntensityValue
    set(value) {
      // Out-of-range input is clamped, not rejected: 1.5 stores 1 and -0.2 stores 0. The filter
      // setter stores its value unchanged.
      filterIntensityValue = value.coerceIn(0f, 1f)
    }

  companion object {

    /**
     * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires. Each
     * instance is rebuilt through the Parcel constructor.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<FilterSettings> = object : Parcelable.Creator<FilterSettings> {
      override fun createFromParcel(source: Parcel): FilterSettings {
        return FilterSettings(source)
      }

      override fun newArray(size: Int): Array<FilterSettings?> {
        return arrayOfNulls(size)
      }
    }
  }
}
