/*
 * Stand-in for the photo-editor SDK's colour quick option of the text tool: shows the colour
 * (fill or stroke) of the selected text as its value.
 */
package app.options

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource
import thug.life.photo.sticker.maker.R

open class ColorOption3 : QuickOption2, TextOptionMarker {

    /** The colour shown. */
    var value: Int = 0
        set(value) {
            field = value
            setDirty(true)
        }

    constructor(type: Int, textRes: Int, image: ImageSource?) : super(type, textRes, image)

    constructor(parcel: Parcel) : super(parcel) {
        value = parcel.readInt()
    }

    override val layoutId: Int
        get() = R.layout.imgly_list_item_option

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColorOption3> = object : Parcelable.Creator<ColorOption3> {
            override fun createFromParcel(source: Parcel) = ColorOption3(source)
            override fun newArray(size: Int) = arrayOfNulls<ColorOption3>(size)
        }
    }
}
