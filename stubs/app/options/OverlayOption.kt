/*
 * Stand-in for the photo-editor SDK's overlay option: one overlay of the overlay tool's list, by
 * the id of its overlay asset, with a name and a preview image.
 */
package app.options

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource
import thug.life.photo.sticker.maker.R

open class OverlayOption : AbstractOption {
    constructor(id: String, titleRes: Int, preview: ImageSource?) : super(id, titleRes, preview)
    constructor(id: String, title: String, preview: ImageSource?) : super(id, title, preview)
    constructor(parcel: Parcel) : super(parcel)

    override val layoutId: Int
        get() = R.layout.imgly_list_item_option

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OverlayOption> = object : Parcelable.Creator<OverlayOption> {
            override fun createFromParcel(source: Parcel) = OverlayOption(source)
            override fun newArray(size: Int) = arrayOfNulls<OverlayOption>(size)
        }
    }
}
