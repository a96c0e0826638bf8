/*
 * Stand-in for the photo-editor SDK's QuickActionOption: a quick action of an options bar (delete), by its id, with a title and an icon.
 */
package options

import android.os.Parcel
import android.os.Parcelable
import app.options.QuickOption2
import ly.img.android.pesdk.backend.decoder.ImageSource
import thug.life.photo.sticker.maker.R

open class QuickActionOption : QuickOption2 {
    constructor(id: Int, titleResId: Int, iconSource: ImageSource?) : super(id, titleResId, iconSource)
    constructor(parcel: Parcel) : super(parcel)

    override val layoutId: Int
        get() = R.layout.imgly_list_item_quick_option

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuickActionOption> = object : Parcelable.Creator<QuickActionOption> {
            override fun createFromParcel(source: Parcel) = QuickActionOption(source)
            override fun newArray(size: Int) = arrayOfNulls<QuickActionOption>(size)
        }
    }
}
