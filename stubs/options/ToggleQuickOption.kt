/*
 * Stand-in for the photo-editor SDK's toggle quick option: a quick option whose enabled state the
 * panel switches (play/pause, undo, redo).
 */
package options

import android.os.Parcel
import android.os.Parcelable
import app.options.QuickOption
import ly.img.android.pesdk.backend.decoder.ImageSource

class ToggleQuickOption : QuickOption {
    constructor(id: Int, titleRes: Int, image: ImageSource?) : super(id, titleRes, image)
    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToggleQuickOption> = object : Parcelable.Creator<ToggleQuickOption> {
            override fun createFromParcel(source: Parcel) = ToggleQuickOption(source)
            override fun newArray(size: Int) = arrayOfNulls<ToggleQuickOption>(size)
        }
    }
}
