/*
 * A tab header that carries the fragment class for a custom sticker category. It can only be
 * created from a Parcel. The parent's fields come first, then the class, which is stored with
 * Parcel's Serializable support.
 */
package app.options

import android.os.Parcel
import android.os.Parcelable

import app.base.BaseFragment

import thug.life.photo.sticker.maker.R

/**
 * A tab header for custom sticker categories.
 */
class CustomStickerCategory : AbstractOption {

    /**
     * Get the [BaseFragment] for this tab
     */
    val fragmentClass: Class<out BaseFragment>

    /**
     * Restore this [AbstractOption] by [Parcel]
     */
    constructor(`in`: Parcel) : super(`in`) {
        // The cast is unchecked, so a Parcel that holds some other class only fails later, where
        // the class is used.
        fragmentClass = `in`.readSerializable() as Class<out BaseFragment>
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeSerializable(fragmentClass)
    }

    override val layoutId: Int
        get() = R.layout.imgly_list_item_sticker_category

    override val isSelectable: Boolean
        get() = true

    companion object {

        /**
         * The [Parcelable.Creator] of [CustomStickerCategory]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CustomStickerCategory> = object : Parcelable.Creator<CustomStickerCategory> {
            override fun createFromParcel(`in`: Parcel): CustomStickerCategory {
                return CustomStickerCategory(`in`)
            }

            override fun newArray(size: Int): Array<CustomStickerCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
