/*
 * Base for every sticker item. It holds assetId, name and visibility, and parcels them first so
 * subclasses can append their own fields. It defines equality by concrete class plus assetId,
 * which several subclasses replace.
 */
package app.assets.items

import android.os.Parcel
import android.os.Parcelable

abstract class StickerAsset : Parcelable {

    var assetId: String

    var name: String? = null

    var visible = false

    constructor(assetId: String) {
        this.assetId = assetId
    }

    constructor(parcel: Parcel) {
        name = parcel.readString()
        assetId = parcel.readString()!!
        visible = parcel.readByte().toInt() == 1
    }

    val versionedId: String
        get() {
            val assetVersion = version

            // With version 1.2.3 and assetId "x" the result is "x-v1_2_3"; with no version it is
            // assetId itself.
            val version = if (assetVersion == null) null else{
                "$assetId-v${assetVersion.major}_${assetVersion.minor}_${assetVersion.patch}"
            }

            return version ?: assetId
        }

    open val version : Version?
        get() = null

    abstract val typeClass : Class<out StickerAsset>

    override fun equals(other : Any?) : Boolean{
        if(this === other)
            return true

        if(other != null && javaClass == other.javaClass) {
            return assetId == (other as StickerAsset).assetId
        }
        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(assetId)
        dest.writeByte((if (visible) 1 else 0).toByte())
    }

    override fun hashCode() = assetId.hashCode()

    /**
     * Lets a sticker expose indexed children; StickerGroup implements it over its list.
     */
    interface ItemProvider {

        val count : Int

        fun getItem(index: Int) : StickerAsset

    }

}
