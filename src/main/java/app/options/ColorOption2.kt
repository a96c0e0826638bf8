package app.options

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.backend.decoder.ImageSource

import thug.life.photo.sticker.maker.R

/**
 * A simple [QuickOption2] with a dynamic [ImageSource] of the preview icon.
 */
open class ColorOption2 : QuickOption2 {
    /**
     * Final, so every subclass, including ColorBrushOption, inflates the same list item layout.
     */
    final override val layoutId: Int
        get() = R.layout.imgly_list_item_option

    /**
     * This [ColorOption2] can be selected unless its type is 6.
     */
     override val isSelectable: Boolean
        get() = type != 6

    /**
     * @inheritdoc
     */
    override fun hasColorChooser(): Boolean {
        // The base class checks for this subclass. ColorBrushOption gets no color chooser even
        // though it does not override this method.
        return this !is ColorBrushOption
    }

    /**
     * Create an instance of a [ColorOption2] with the brush color title.
     */
    constructor() : super(4, R.string.pesdk_brush_button_color) {}

    /**
     * Create an instance of a [ColorOption2]
     *
     * @param type    The id of this option
     * @param nameRes The string resource id of the title of this option
     * @param source  The preview image of this option
     */
    constructor(type: Int, nameRes: Int, source: ImageSource?) : super(type, nameRes, source) {}

    /**
     * Restore this ColorOption by [Parcel]
     */
    constructor(`in`: Parcel) : super(`in`) {}

    /**
     * @inheritdoc
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Adds nothing of its own. Subclasses append their fields after this call, and their
        // Parcel constructors must read them back in that order.
        super.writeToParcel(dest, flags)
    }

    /**
     * The option's icon in its colour (by default the plain icon).
     */
    open fun getColoredBitmap(size: Int): android.graphics.Bitmap? = getBitmapForSize(size)

    /**
     * Final and always 0, so no subclass can report file descriptors in its parcel.
     */
    final override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * The [Parcelable.Creator] of [ColorOption2]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ColorOption2> = object : Parcelable.Creator<ColorOption2> {
            override fun createFromParcel(`in`: Parcel): ColorOption2 {
                return ColorOption2(`in`)
            }

            override fun newArray(size: Int): Array<ColorOption2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
