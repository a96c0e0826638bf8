/*
 * Stand-in for the photo-editor SDK's colour-fill icon (compiled name h_2): a background image and
 * a fill image; a(color) draws the background with the fill tinted in the colour on top.
 */
package ly.img.android.pesdk.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource

class h_2(
    @JvmField val background: ImageSource?,
    @JvmField val fill: ImageSource?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ImageSource::class.java.classLoader),
        parcel.readParcelable(ImageSource::class.java.classLoader)
    )

    /** The icon in the given colour. */
    fun a(color: Int): Bitmap {
        val bg = background?.getBitmap()
        val fg = fill?.getBitmap()
        val width = maxOf(bg?.width ?: 1, fg?.width ?: 1)
        val height = maxOf(bg?.height ?: 1, fg?.height ?: 1)
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        if (bg != null) canvas.drawBitmap(bg, 0f, 0f, null)
        if (fg != null) {
            val paint = Paint(Paint.FILTER_BITMAP_FLAG)
            paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(fg, 0f, 0f, paint)
        }
        return result
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(background, flags)
        dest.writeParcelable(fill, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<h_2> = object : Parcelable.Creator<h_2> {
            override fun createFromParcel(source: Parcel) = h_2(source)
            override fun newArray(size: Int) = arrayOfNulls<h_2>(size)
        }
    }
}
