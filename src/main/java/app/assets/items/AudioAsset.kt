/*
 * Holds an audio sticker item that is read from and written to a Parcel. The base StickerAsset
 * fields go first, then the audio source, title, author and flags, in the same fixed order in both
 * directions.
 */
package app.assets.items

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.AudioSource

class AudioAsset : StickerAsset {

    override val typeClass: Class<AudioAsset>
        get() = AudioAsset::class.java

    /**
     * Starts with every bit set (0xFFFFFFFF as an Int is -1) until a parcel value replaces it.
     */
    var flags: Int = 0xFFFFFFFF.toInt()

    val audioSource: AudioSource

    var title: String?

    var author: String?

    constructor(parcel: Parcel) : super(parcel) {
        audioSource = parcel.readParcelable(AudioSource::class.java.classLoader)!!
        title = parcel.readString()
        author = parcel.readString()
        flags = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(audioSource, flags)
        dest.writeString(title)
        dest.writeString(author)
        // The flags parameter shadows this field, so this.flags is needed to write the stored
        // value instead of the Parcelable write flags.
        dest.writeInt(this.flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AudioAsset> = object : Parcelable.Creator<AudioAsset> {
            override fun createFromParcel(source: Parcel): AudioAsset {
                return AudioAsset(source)
            }

            override fun newArray(size: Int): Array<AudioAsset?> {
                return arrayOfNulls(size)
            }
        }
    }
}
