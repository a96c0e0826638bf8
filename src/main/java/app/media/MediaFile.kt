/*
 * Lets MediaFile travel in a Parcel by writing the uri as a Parcelable, followed by the file as a
 * Serializable.
 */
package app.media

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.io.File

/**
 * A data class that holds references to a media file
 */
public data class MediaFile(
    val uri: Uri?,
    val file: File?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeSerializable(file)
    }

    public companion object CREATOR : Parcelable.Creator<MediaFile> {

        override fun createFromParcel(parcel: Parcel): MediaFile {
            // Fields are read back in the order writeToParcel wrote them, uri first, using Uri's
            // class loader; a null written for either field reads back as null.
            return MediaFile(
                uri = parcel.readParcelable(Uri::class.java.classLoader),
                file = parcel.readSerializable() as File?
            )
        }

        override fun newArray(size: Int): Array<MediaFile?>  {
            return arrayOfNulls(size)
        }
    }
}
