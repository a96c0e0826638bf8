/*
 * Stand-in for the photo-editor SDK's colour item: one colour of a colour list (brush, sticker
 * tint, text colour), shown as a swatch over its name from a string resource.
 */
package app.options

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import assets.ColorAsset
import thug.life.photo.sticker.maker.R

open class ObviLixItem : AbstractOption {

    /** The colour this item stands for. */
    @JvmField
    val colorOption: ColorAsset

    constructor(titleRes: Int, color: ColorAsset) : super(key(color), titleRes, null) {
        colorOption = color
    }

    protected constructor(name: String, text: String?, color: ColorAsset) : super(name, text, null) {
        colorOption = color
    }

    constructor(parcel: Parcel) : super(parcel) {
        colorOption = parcel.readParcelable(ColorAsset::class.java.classLoader) ?: ColorAsset(0)
    }

    fun getColorOption(): ColorAsset = colorOption

    override val layoutId: Int
        get() = R.layout.imgly_list_item_option

    /** Shows the colour as the item's swatch (view image of its layout). */
    override fun bindView(view: View) {
        view.findViewById<View>(R.id.image)?.setBackgroundColor(colorOption.color)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(colorOption, flags)
    }

    companion object {
        private fun key(color: ColorAsset) = "imgly_color_" + Integer.toHexString(color.color)

        @JvmField
        val CREATOR: Parcelable.Creator<ObviLixItem> = object : Parcelable.Creator<ObviLixItem> {
            override fun createFromParcel(source: Parcel) = ObviLixItem(source)
            override fun newArray(size: Int) = arrayOfNulls<ObviLixItem>(size)
        }
    }
}
