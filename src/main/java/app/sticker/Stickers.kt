/*
 * Parcelable sticker item for one sticker category, built the same way as Emojis. The category is
 * written to a Parcel as its enum name and rebuilt with valueOf, which throws on an unknown name.
 */
package app.sticker

import android.os.Parcel
import android.os.Parcelable
import app.sticker.category.StickerCategory

data class Stickers(val stickerCategoryType: StickerCategory) : StickerItem {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) =
        out.writeString(stickerCategoryType.name)

    companion object CREATOR : Parcelable.Creator<Stickers> {
        override fun createFromParcel(parcel: Parcel) =
            Stickers(StickerCategory.valueOf(parcel.readString()!!))

        override fun newArray(size: Int) =
            arrayOfNulls<Stickers>(size)
    }
}
