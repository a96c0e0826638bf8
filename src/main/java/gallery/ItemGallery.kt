/*
 * Parcelable value holding a URI and a name, with equality and hashing over both fields.
 */
package gallery

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class ItemGallery(@JvmField val uri: Uri, val name: String) : Parcelable {
    /**
     * Reads the uri and then the name, in writeToParcel's order; !! throws if either comes back
     * null.
     */
    constructor(`in`: Parcel) : this(
            `in`.readParcelable<Uri>(Uri::class.java.classLoader)!!,
            `in`.readString()!!
    ) {
    }

    override fun toString(): String {
        return "ItemGallery(uri=$uri, name=$name)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Both fields must match; hashCode mixes the same two as 31 * uri hash + name hash.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ItemGallery) return false
        if (uri != o.uri) return false
        if (name != o.name) return false
        return true
    }

    override fun hashCode(): Int {
        var result = uri.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    class ItemCreator(): Parcelable.Creator<ItemGallery> {
        override fun createFromParcel(parcel: Parcel): ItemGallery {
            return ItemGallery(parcel)
        }

        override fun newArray(size: Int): Array<ItemGallery?> {
            return arrayOfNulls<ItemGallery>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ItemCreator()
    }
}
