/*
 * Stand-in for the photo-editor SDK's alignment quick option of the text tool: shows the alignment
 * of the selected text as its value.
 */
package app.options

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource
import thug.life.photo.sticker.maker.R

open class AlignOption : QuickOption2, TextOptionMarker {

    /** The alignment shown. */
    var value: Paint.Align = Paint.Align.LEFT
        set(value) {
            field = value
            setDirty(true)
        }

    constructor(type: Int, textRes: Int, image: ImageSource?) : super(type, textRes, image)

    constructor(parcel: Parcel) : super(parcel) {
        value = Paint.Align.values()[parcel.readInt()]
    }

    override val layoutId: Int
        get() = R.layout.imgly_list_item_option

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(value.ordinal)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlignOption> = object : Parcelable.Creator<AlignOption> {
            override fun createFromParcel(source: Parcel) = AlignOption(source)
            override fun newArray(size: Int) = arrayOfNulls<AlignOption>(size)
        }
    }
}
