/*
 * Stand-ins for the photo-editor SDK's filter item and font item: one filter of the filter tool's
 * list and one font of the text tool's font list, each by the id of its asset, with a name.
 */
package app.options

import android.os.Parcel
import android.os.Parcelable
import thug.life.photo.sticker.maker.R

open class FilterOption : AbstractOption {
    constructor(id: String, title: String) : super(id, title, null)
    constructor(parcel: Parcel) : super(parcel)

    override val layoutId: Int
        get() = R.layout.imgly_list_item_option

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterOption> = object : Parcelable.Creator<FilterOption> {
            override fun createFromParcel(source: Parcel) = FilterOption(source)
            override fun newArray(size: Int) = arrayOfNulls<FilterOption>(size)
        }
    }
}

open class FontOption : AbstractOption {
    constructor(id: String, title: String) : super(id, title, null)
    constructor(parcel: Parcel) : super(parcel)

    override val layoutId: Int
        get() = R.layout.imgly_list_item_option

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FontOption> = object : Parcelable.Creator<FontOption> {
            override fun createFromParcel(source: Parcel) = FontOption(source)
            override fun newArray(size: Int) = arrayOfNulls<FontOption>(size)
        }
    }
}
