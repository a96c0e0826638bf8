/*
 * Stand-in for the photo-editor SDK's BrushOption: the brush tool's option (size, hardness), by its id, with a title and an icon.
 */
package options

import android.os.Parcel
import android.os.Parcelable
import app.options.QuickOption2
import ly.img.android.pesdk.backend.decoder.ImageSource
import thug.life.photo.sticker.maker.R

open class BrushOption : QuickOption2 {
    constructor(id: Int, titleResId: Int, iconSource: ImageSource?) : super(id, titleResId, iconSource)
    constructor(parcel: Parcel) : super(parcel)

    override val layoutId: Int
        get() = R.layout.imgly_list_item_option

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrushOption> = object : Parcelable.Creator<BrushOption> {
            override fun createFromParcel(source: Parcel) = BrushOption(source)
            override fun newArray(size: Int) = arrayOfNulls<BrushOption>(size)
        }
    }
}
