/*
 * Stand-in for the photo-editor SDK's separator option: a thin divider between the entries of an
 * option list (the sticker categories); it cannot be selected.
 */
package options

import android.os.Parcel
import android.os.Parcelable
import app.options.AbstractOption
import thug.life.photo.sticker.maker.R

class SeparatorOption : AbstractOption {
    constructor() : super("imgly_separator", null as String?, null)
    constructor(parcel: Parcel) : super(parcel)

    override val layoutId: Int
        get() = R.layout.imgly_list_item_separator

    override val isSelectable: Boolean
        get() = false

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SeparatorOption> = object : Parcelable.Creator<SeparatorOption> {
            override fun createFromParcel(source: Parcel) = SeparatorOption(source)
            override fun newArray(size: Int) = arrayOfNulls<SeparatorOption>(size)
        }
    }
}
