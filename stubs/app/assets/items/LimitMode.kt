/*
 * Stand-in for the photo-editor SDK's frame LimitMode: the aspect (width : height) a frame is made
 * for, or none.
 */
package app.assets.items

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.math.MathContext

class LimitMode(val width: Int, val height: Int) : Parcelable {

    val isNone: Boolean get() = width <= 0 || height <= 0

    /** Width divided by height, to 7 significant digits. */
    fun ratio(): BigDecimal = BigDecimal(width).divide(BigDecimal(height), MathContext.DECIMAL32)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val NONE = LimitMode(0, 0)

        @JvmField
        val CREATOR: Parcelable.Creator<LimitMode> = object : Parcelable.Creator<LimitMode> {
            override fun createFromParcel(source: Parcel) = LimitMode(source.readInt(), source.readInt())
            override fun newArray(size: Int) = arrayOfNulls<LimitMode?>(size)
        }
    }
}
