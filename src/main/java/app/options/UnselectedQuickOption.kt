/*
 * A QuickOption that starts disabled and shows only a drawable. The enabled flag is parcelled by
 * QuickOption, so a restored instance keeps whatever state was written.
 */
package app.options

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes

/**
 * A [QuickOption] that is created disabled
 */
class UnselectedQuickOption : QuickOption {
    constructor(id: Int, @DrawableRes iconResId: Int) : super(id, iconResId) {
        // Set explicitly after the drawable-only parent constructor has run.
        enabled = false
    }

    constructor(`in`: Parcel) : super(`in`) {}

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnselectedQuickOption> = object : Parcelable.Creator<UnselectedQuickOption> {
            override fun createFromParcel(`in`: Parcel): UnselectedQuickOption {
                return UnselectedQuickOption(`in`)
            }

            override fun newArray(size: Int): Array<UnselectedQuickOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
