/*
 * Stand-in for the photo-editor SDK's UiConfigTheme: the theme (style resource) of the editor.
 * K is the property delegate under its compiled name, L its property.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import kotlin.reflect.KProperty
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class UiConfigTheme(parcel: Parcel? = null) : ImglySettings(parcel) {

  constructor() : this(null)

  @JvmField val K = SettingsProperty(thug.life.photo.sticker.maker.R.style.Theme_Imgly, Int::class.javaObjectType, RevertStrategy.NONE)

  var theme: Int by K

  /** The theme resource id. */
  fun Q(): Int = theme

  companion object {
    @JvmField
    val L: Array<KProperty<*>> = arrayOf(UiConfigTheme::theme)

    @JvmField
    val CREATOR: Parcelable.Creator<UiConfigTheme> = object : Parcelable.Creator<UiConfigTheme> {
      override fun createFromParcel(source: Parcel) = UiConfigTheme(source)
      override fun newArray(size: Int) = arrayOfNulls<UiConfigTheme?>(size)
    }
  }
}
