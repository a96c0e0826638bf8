/*
 * Stand-in for the photo-editor SDK's pipette entry of a colour list: the first item of the
 * colour lists, labelled Pipette; choosing it picks the colour from the image instead of a fixed one.
 */
package options

import android.os.Parcel
import android.os.Parcelable
import app.options.ObviLixItem
import assets.ColorAsset
import license.AppContext
import thug.life.photo.sticker.maker.R

class Options : ObviLixItem {
    constructor() : super("imgly_color_pipette", AppContext.get().getString(R.string.pipette), ColorAsset(0))
    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Options> = object : Parcelable.Creator<Options> {
            override fun createFromParcel(source: Parcel) = Options(source)
            override fun newArray(size: Int) = arrayOfNulls<Options>(size)
        }
    }
}
