/*
 * Stand-in for the editor SDK's toggle option of the text-design option panel (option.ToggleOption,
 * not served): a quick option whose enabled state the panel switches (to front, undo, redo).
 */
package option

import android.os.Parcel
import android.os.Parcelable
import app.options.QuickOption
import ly.img.android.pesdk.backend.decoder.ImageSource

open class ToggleOption : QuickOption {
    constructor(type: Int, textRes: Int, image: ImageSource?) : super(type, textRes, image)
    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToggleOption> = object : Parcelable.Creator<ToggleOption> {
            override fun createFromParcel(source: Parcel) = ToggleOption(source)
            override fun newArray(size: Int) = arrayOfNulls<ToggleOption>(size)
        }
    }
}
