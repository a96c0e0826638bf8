/*
 * Stand-in for the photo-editor SDK's frame layout: the four sides of a frame built from images,
 * and how the corners are laid out (mode).
 */
package frames

import android.os.Parcel
import android.os.Parcelable

class FrameLayout2(
    val mode: Int,
    val top: FrameSide,
    val left: FrameSide,
    val right: FrameSide,
    val bottom: FrameSide
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mode)
        dest.writeParcelable(top, flags)
        dest.writeParcelable(left, flags)
        dest.writeParcelable(right, flags)
        dest.writeParcelable(bottom, flags)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?) = other is FrameLayout2 && other.mode == mode && other.top == top &&
        other.left == left && other.right == right && other.bottom == bottom

    override fun hashCode() = listOf(mode, top, left, right, bottom).hashCode()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FrameLayout2> = object : Parcelable.Creator<FrameLayout2> {
            override fun createFromParcel(source: Parcel): FrameLayout2 {
                val loader = FrameSide::class.java.classLoader
                return FrameLayout2(
                    source.readInt(),
                    source.readParcelable(loader)!!,
                    source.readParcelable(loader)!!,
                    source.readParcelable(loader)!!,
                    source.readParcelable(loader)!!
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<FrameLayout2?>(size)
        }
    }
}
