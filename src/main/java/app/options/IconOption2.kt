/*
 * A QuickOption2 that always uses the quick-option layout. Both constructors pass their arguments
 * straight to the parent. It adds no fields of its own, so parcelling is left entirely to
 * QuickOption2.
 */
package app.options

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.StringRes

import ly.img.android.pesdk.backend.decoder.ImageSource

import thug.life.photo.sticker.maker.R

/**
 * A simple [QuickOption2]s for a menu list.
 *
 * @see QuickOption2
 */
class IconOption2 : QuickOption2 {
    override val layoutId: Int
        get() = R.layout.imgly_list_item_quick_option

    constructor(type: Int, @StringRes textRes: Int, image: ImageSource?) : super(type, textRes, image)

    /**
     * Restore this [Option] by [Parcel]
     */
    constructor(`in`: Parcel) : super(`in`)

    companion object {

        /**
         * The creator of a [IconOption2]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<IconOption2> = object : Parcelable.Creator<IconOption2> {
            override fun createFromParcel(`in`: Parcel): IconOption2 {
                return IconOption2(`in`)
            }

            override fun newArray(size: Int): Array<IconOption2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
