/*
 * Parcelable sticker item for one emoji category. The category is written to a Parcel as its enum
 * constant name and rebuilt from that name with valueOf.
 */
package app.sticker

import android.os.Parcel
import android.os.Parcelable
import sticker.category.CategoryType

data class Emojis(val emojiCategoryType: CategoryType) : StickerItem {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) =
        out.writeString(emojiCategoryType.name)

    companion object CREATOR : Parcelable.Creator<Emojis> {
        // A null string fails at !!, and a name that matches no constant makes valueOf throw.
        override fun createFromParcel(parcel: Parcel) =
            Emojis(CategoryType.valueOf(parcel.readString()!!))

        override fun newArray(size: Int) =
            arrayOfNulls<Emojis>(size)
    }
}
