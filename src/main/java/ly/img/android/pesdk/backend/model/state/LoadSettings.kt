/*
 * Holds the nullable Uri of the source to load, with no default. Instances can be cloned or
 * rebuilt from a Parcel through CREATOR.
 */
package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * Holds values to specify the source image that should be loaded.
 */
open class LoadSettings : ImglySettings {
  /**
   * The source image to be loaded
   */
  var source: Uri? by ImglySettings.Value(
    null,
    Uri::class.java,
    RevertStrategy.PRIMITIVE,
    false,
    arrayOf("LoadSettings.SOURCE"),
    null, null, null, null, null
  )

  /**
   * Unlike the focus and frame settings, this one reports itself as not persistent.
   */
  override fun isPersistent(): Boolean =
    false

  constructor(parcel: Parcel) : super(parcel)

  constructor()

  public override fun clone(): Any {
    return super.clone()
  }

  companion object {
    /**
     * Rebuilds instances from a Parcel through the Parcel constructor.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<LoadSettings> = object : Parcelable.Creator<LoadSettings> {
      override fun createFromParcel(source: Parcel): LoadSettings {
        return LoadSettings(source)
      }

      override fun newArray(size: Int): Array<LoadSettings?> {
        return arrayOfNulls(size)
      }
    }
  }
}
