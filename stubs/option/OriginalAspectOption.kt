/*
 * Stand-in for the photo-editor SDK's original-aspect option: the crop list's first entry, which
 * keeps the aspect of the image.
 */
package option

import android.os.Parcel
import android.os.Parcelable

class OriginalAspectOption : AspectOption {
    constructor() : super("imgly_crop_original", "Original")
    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OriginalAspectOption> = object : Parcelable.Creator<OriginalAspectOption> {
            override fun createFromParcel(source: Parcel) = OriginalAspectOption(source)
            override fun newArray(size: Int) = arrayOfNulls<OriginalAspectOption>(size)
        }
    }
}
