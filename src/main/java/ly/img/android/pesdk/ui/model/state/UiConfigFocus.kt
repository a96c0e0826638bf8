/*
 * Holds the focus tool's option list as a parcelable ImglySettings object, which can be built
 * empty or from a Parcel through CREATOR.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.utils.DataSourceArrayList

import app.options.AbstractOption
import options.FocusOption

open class UiConfigFocus : ImglySettings {

    /**
     * Five FocusOption entries with ids 0 to 4 in ascending order; none is given a title or icon
     * here. Because this is a var, the whole list can be replaced.
     */
    var optionList by ImglySettings.c_2(
        DataSourceArrayList<AbstractOption>().apply {
            add(
                FocusOption(
                    id = 0
                )
            )
            add(
                FocusOption(
                    id = 1
                )
            )
            add(
                FocusOption(
                    id = 2
                )
            )
            add(
                FocusOption(
                    id = 3
                )
            )
            add(
                FocusOption(
                    id = 4
                )
            )
        },
        DataSourceArrayList::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        emptyArray(),
        null, null, null, null, null
    )

    /**
     * Passes a null Parcel, sharing the Parcel constructor with CREATOR.
     */
    constructor() : this(null)
    constructor(parcel: Parcel?) : super(parcel)

    /**
     * Public final override that returns the result of ImglySettings.clone.
     */
    public final override fun clone(): Any {
        return super.clone()
    }

    /**
     * newArray returns an array of the given size filled with null.
     */
    companion object CREATOR : Parcelable.Creator<UiConfigFocus> {
        override fun createFromParcel(parcel: Parcel): UiConfigFocus {
            return UiConfigFocus(parcel)
        }

        override fun newArray(size: Int): Array<UiConfigFocus?> {
            return arrayOfNulls(size)
        }
    }
}
