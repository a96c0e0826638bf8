/*
 * The remove-background quick option, with id 15 and the activatable layout. It adds a selected
 * flag, which bindView shows as the activated state of the item view. The flag is parcelled after
 * QuickOption's enabled flag and layout, and the Parcel constructor reads it in that order.
 */
package app.options

import android.os.Parcel
import android.os.Parcelable
import android.view.View

import ly.img.android.pesdk.backend.decoder.ImageSource
import app.util.list.ViewUtils

import thug.life.photo.sticker.maker.R

class RemoveBackgroundOption : QuickOption {

    var selected: Boolean = false

    constructor()
            : super(
        id = 15,
        titleResId = R.string.pesdk_sticker_button_remove_bg,
        iconSource = ImageSource.create(R.drawable.imgly_icon_option_bgremoval),
        enabled = true,
        layout = R.layout.imgly_list_item_activatable_option
    )

    constructor(`in`: Parcel) : super(`in`) {
        selected = `in`.readInt() == 1
    }

    /**
     * super.bindView is not called; its loop over the descendants is repeated here, and the
     * activated state is set afterwards.
     */
    override fun bindView(item: View) {

        ViewUtils.forEachDescendant(item) { view ->
            view.isFocusable = false
            view.isEnabled = enabled
        }
        // Only the root view is marked activated; its descendants are not.
        item.isActivated = selected

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Must stay the last value written so the Parcel constructor reads it after QuickOption's
        // data.
        dest.writeInt(if (selected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoveBackgroundOption> =
            object : Parcelable.Creator<RemoveBackgroundOption> {
                override fun createFromParcel(`in`: Parcel): RemoveBackgroundOption {
                    return RemoveBackgroundOption(`in`)
                }

                override fun newArray(size: Int): Array<RemoveBackgroundOption?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
