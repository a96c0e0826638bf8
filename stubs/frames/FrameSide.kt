/*
 * Stand-in for the photo-editor SDK's FrameSide: the images of one side of a frame, either one
 * repeated image (with its repeat mode) or start, middle and end images.
 */
package frames

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource

class FrameSide : Parcelable {
    val start: ImageSource?
    val middle: ImageSource?
    val end: ImageSource?
    val mode: Int

    constructor(middle: ImageSource, mode: Int) {
        this.start = null
        this.middle = middle
        this.end = null
        this.mode = mode
    }

    constructor(start: ImageSource, middle: ImageSource, end: ImageSource) {
        this.start = start
        this.middle = middle
        this.end = end
        this.mode = 0
    }

    private constructor(parcel: Parcel) {
        start = parcel.readParcelable(ImageSource::class.java.classLoader)
        middle = parcel.readParcelable(ImageSource::class.java.classLoader)
        end = parcel.readParcelable(ImageSource::class.java.classLoader)
        mode = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(start, flags)
        dest.writeParcelable(middle, flags)
        dest.writeParcelable(end, flags)
        dest.writeInt(mode)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?) = other is FrameSide && other.start == start && other.middle == middle && other.end == end && other.mode == mode

    override fun hashCode() = listOf(start, middle, end, mode).hashCode()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FrameSide> = object : Parcelable.Creator<FrameSide> {
            override fun createFromParcel(source: Parcel) = FrameSide(source)
            override fun newArray(size: Int) = arrayOfNulls<FrameSide?>(size)
        }
    }
}
