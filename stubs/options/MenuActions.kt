/*
 * Stand-in for the photo-editor SDK's frame item: one frame of the frame tool's list, by the id of
 * its frame asset, with a name and a preview image.
 */
package options

import android.os.Parcel
import android.os.Parcelable
import app.options.AbstractOption
import ly.img.android.pesdk.backend.decoder.ImageSource
import thug.life.photo.sticker.maker.R

open class MenuActions : AbstractOption {
    constructor(id: String, titleRes: Int, preview: ImageSource?) : super(id, titleRes, preview)
    constructor(id: String, title: String, preview: ImageSource?) : super(id, title, preview)
    constructor(parcel: Parcel) : super(parcel)

    override val layoutId: Int
        get() = R.layout.imgly_list_item_option

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuActions> = object : Parcelable.Creator<MenuActions> {
            override fun createFromParcel(source: Parcel) = MenuActions(source)
            override fun newArray(size: Int) = arrayOfNulls<MenuActions>(size)
        }
    }
}
