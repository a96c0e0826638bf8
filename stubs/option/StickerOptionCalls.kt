/*
 * Stand-in for the editor SDK's item of the text-design layout list (option.StickerOptionCalls, not
 * served): an option named by the id of a text-design layout asset (ObviLixLayout), which it
 * resolves from the asset config when it is picked.
 */
package option

import android.os.Parcel
import android.os.Parcelable
import app.options.AbstractOption
import ly.img.android.pesdk.backend.decoder.ImageSource
import thug.life.photo.sticker.maker.R

open class StickerOptionCalls : AbstractOption {
    constructor(layoutId: String, textRes: Int, image: ImageSource?) : super(layoutId, textRes, image)
    constructor(layoutId: String, name: String?, image: ImageSource?) : super(layoutId, name, image)
    constructor(parcel: Parcel) : super(parcel)

    override val layoutId: Int
        get() = R.layout.imgly_list_item_option

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickerOptionCalls> = object : Parcelable.Creator<StickerOptionCalls> {
            override fun createFromParcel(source: Parcel) = StickerOptionCalls(source)
            override fun newArray(size: Int) = arrayOfNulls<StickerOptionCalls>(size)
        }
    }
}
