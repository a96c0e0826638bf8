/*
 * Stand-in for the photo-editor SDK's focus option: one focus mode of the focus tool by its id
 * (0 none, 1 radial, 2 mirrored, 3 linear, 4 gaussian), with its title and icon.
 */
package options

import android.os.Parcel
import android.os.Parcelable
import app.options.QuickOption2
import ly.img.android.pesdk.backend.decoder.ImageSource
import thug.life.photo.sticker.maker.R

open class FocusOption : QuickOption2 {
    constructor(id: Int) : super(id, TITLES[id], ImageSource.create(ICONS[id]))
    constructor(parcel: Parcel) : super(parcel)

    override val layoutId: Int
        get() = R.layout.imgly_list_item_option

    companion object {
        private val TITLES = intArrayOf(
            R.string.pesdk_focus_button_none, R.string.pesdk_focus_button_radial, R.string.pesdk_focus_button_mirrored,
            R.string.pesdk_focus_button_linear, R.string.pesdk_focus_button_gaussian
        )
        private val ICONS = intArrayOf(
            R.drawable.imgly_icon_focus_off, R.drawable.imgly_icon_focus_radial, R.drawable.imgly_icon_focus_mirrored,
            R.drawable.imgly_icon_focus_linear, R.drawable.imgly_icon_focus_gaussian
        )

        @JvmField
        val CREATOR: Parcelable.Creator<FocusOption> = object : Parcelable.Creator<FocusOption> {
            override fun createFromParcel(source: Parcel) = FocusOption(source)
            override fun newArray(size: Int) = arrayOfNulls<FocusOption>(size)
        }
    }
}
