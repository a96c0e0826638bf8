/*
 * A colour option whose indicator comes from a background drawable and a fill drawable, both held
 * in one h_2 object. The indicator bitmap is requested with the stored color, which is parcelled
 * after the parent's data. ColorOption2.hasColorChooser returns false for this class, and the
 * option is not selectable.
 */
package app.options

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.WorkerThread

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.utils.h_2

import thug.life.photo.sticker.maker.R

/**
 * A special color option whose indicator of the current color
 * is built from 2 Bitmaps.
 */
class ColorBrushOption : ColorOption2 {

    /**
     * Built once for each instance from the two brush-colour drawables.
     */
    val colorFillSource = h_2(
        ImageSource.create(R.drawable.imgly_icon_option_selected_brush_color_bg),
        ImageSource.create(R.drawable.imgly_icon_option_selected_brush_color_fill)
    )

    var color = 0x00000000

    constructor() : super()

    /**
     * Restore this ColorOption by [Parcel]
     */
    constructor(`in`: Parcel) : super(`in`) {
        // Read last, because writeToParcel writes color after the parent's fields.
        color = `in`.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(color)
    }

    @WorkerThread
    override fun getColoredBitmap(size: Int): Bitmap {
        val source = colorFillSource
        return source.a(color)
    }

    override val isSelectable: Boolean
        get() = false

    companion object {

        /**
         * The [Parcelable.Creator] of [ColorBrushOption]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ColorBrushOption> = object : Parcelable.Creator<ColorBrushOption> {
            override fun createFromParcel(`in`: Parcel): ColorBrushOption {
                return ColorBrushOption(`in`)
            }

            override fun newArray(size: Int): Array<ColorBrushOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
