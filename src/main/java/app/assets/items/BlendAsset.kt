/*
 * Wraps one BlendMode as a sticker item. Equality, hashing and the parcel data beyond the base
 * fields all depend on that single enum value.
 */
package app.assets.items

import android.os.Parcel
import android.os.Parcelable
import app.blend.BlendMode

class BlendAsset : StickerAsset {

    override val typeClass: Class<out StickerAsset>
        get() = BlendAsset::class.java

    val blendMode: BlendMode

    constructor(id: String, blendMode: BlendMode) : super(id) {
        this.blendMode = blendMode
    }

    constructor(parcel: Parcel) : super(parcel) {
        val blendMode = parcel.readInt()
        // -1 decodes to NORMAL. Any other value is used as an index into BlendMode.values(),
        // matching the ordinal that writeToParcel writes.
        this.blendMode = if (blendMode == -1) {
            BlendMode.NORMAL
        } else
            BlendMode.values()[blendMode]
    }

    override fun equals(other: Any?): Boolean {
        if(this === other)
            return true

        // Only blendMode is compared, so two BlendAssets with different assetIds but the same mode
        // are equal. hashCode follows the same field.
        if(other != null && javaClass == other.javaClass)
            return blendMode == (other as BlendAsset).blendMode

        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(blendMode.ordinal)
    }

    override fun hashCode() = blendMode.hashCode()

    companion object {

        @JvmField
        @Suppress("unused", "PublicApiImplicitType")
        val CREATOR = object : Parcelable.Creator<BlendAsset> {
            override fun createFromParcel(source: Parcel): BlendAsset {
                return BlendAsset(source)
            }

            override fun newArray(size: Int): Array<BlendAsset?> {
                return arrayOfNulls(size)
            }
        }
    }
}
