/*
 * Stand-in for the photo-editor SDK's text config: the text of a text layer with its font, fill
 * (text) and stroke (background) colours and its alignment. Cloned for history snapshots.
 */
package app.assets.items

import android.graphics.Color
import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable

open class TextStyle(
    var text: String = "",
    var fontId: String? = null,
    var fillColor: Int = Color.WHITE,
    var strokeColor: Int = Color.TRANSPARENT,
    var alignment: Paint.Align = Paint.Align.LEFT
) : Parcelable, Cloneable {

    /** The fill colour under its other name. */
    var textColor: Int
        get() = fillColor
        set(value) {
            fillColor = value
        }

    /** The stroke colour under its other name. */
    var backgroundColor: Int
        get() = strokeColor
        set(value) {
            strokeColor = value
        }

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        Paint.Align.values()[parcel.readInt()]
    )

    public override fun clone(): TextStyle = TextStyle(text, fontId, fillColor, strokeColor, alignment)

    override fun equals(other: Any?): Boolean = other is TextStyle && other.text == text && other.fontId == fontId &&
        other.fillColor == fillColor && other.strokeColor == strokeColor && other.alignment == alignment

    override fun hashCode(): Int = ((text.hashCode() * 31 + (fontId?.hashCode() ?: 0)) * 31 + fillColor) * 31 + strokeColor

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(fontId)
        dest.writeInt(fillColor)
        dest.writeInt(strokeColor)
        dest.writeInt(alignment.ordinal)
    }

    override fun describeContents(): Int = 0

    companion object {
        /** The config of a text layer that has none yet. */
        @JvmField
        val NO_CONFIG = TextStyle()

        @JvmField
        val CREATOR: Parcelable.Creator<TextStyle> = object : Parcelable.Creator<TextStyle> {
            override fun createFromParcel(source: Parcel): TextStyle = TextStyle(source)

            override fun newArray(size: Int): Array<TextStyle?> = arrayOfNulls(size)
        }
    }
}
