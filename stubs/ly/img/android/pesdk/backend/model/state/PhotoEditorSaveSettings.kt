/*
 * Stand-in for the photo-editor SDK's PhotoEditorSaveSettings: the SaveSettings of a photo editor.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable

class PhotoEditorSaveSettings(parcel: Parcel? = null) : SaveSettings(parcel) {

  constructor() : this(null)

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PhotoEditorSaveSettings> = object : Parcelable.Creator<PhotoEditorSaveSettings> {
      override fun createFromParcel(source: Parcel) = PhotoEditorSaveSettings(source)
      override fun newArray(size: Int) = arrayOfNulls<PhotoEditorSaveSettings?>(size)
    }
  }
}
