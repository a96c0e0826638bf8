/*
 * Stand-in for the photo-editor SDK's colour asset: one ARGB colour value of a colour list.
 */
package assets

import android.os.Parcel
import android.os.Parcelable

open class ColorAsset(@JvmField var color: Int) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readInt())

    fun getColor(): Int = color

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(color)
    }

    override fun equals(other: Any?) = other is ColorAsset && other.color == color

    override fun hashCode() = color

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColorAsset> = object : Parcelable.Creator<ColorAsset> {
            override fun createFromParcel(source: Parcel) = ColorAsset(source)
            override fun newArray(size: Int) = arrayOfNulls<ColorAsset>(size)
        }
    }
}
