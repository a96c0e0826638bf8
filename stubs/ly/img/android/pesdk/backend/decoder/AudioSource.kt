/*
 * Stand-in for the photo-editor SDK's AudioSource: the sound track of a video or audio file, as the
 * video editor reads it. Video and audio belong to the video editor, which this app does not run:
 * a plain stand-in that keeps where the sound comes from and decodes nothing (no media here).
 */
package ly.img.android.pesdk.backend.decoder

import android.os.Parcel
import android.os.Parcelable
import java.nio.ByteOrder

class AudioSource private constructor(
    /** The video whose sound this is, or null for a plain audio file. */
    val videoSource: VideoSource?,
) : Parcelable {

    private constructor(parcel: Parcel) : this(parcel.readParcelable<VideoSource>(VideoSource::class.java.classLoader))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(videoSource, flags)
    }

    override fun describeContents(): Int = 0

    /** Sample rate, channel count and duration (nanoseconds) of the sound; unknown here. */
    data class FormatInfo(val sampleRate: Int = 0, val channelCount: Int = 0, val durationInNano: Long = 0L)

    /** Nothing is decoded, so no format is known. */
    fun fetchFormatInfo(): FormatInfo? = null

    /** True when the file holds a sound track that can be decoded; never here. */
    val isValidMediaFile: Boolean
        get() = false

    companion object {
        /** The byte order of decoded PCM samples. */
        @JvmField
        val PCM_BYTE_ORDER: ByteOrder = ByteOrder.nativeOrder()

        /** The sound track of the video. */
        @JvmStatic
        fun create(videoSource: VideoSource): AudioSource = AudioSource(videoSource)

        @JvmField
        val CREATOR: Parcelable.Creator<AudioSource> = object : Parcelable.Creator<AudioSource> {
            override fun createFromParcel(source: Parcel) = AudioSource(source)
            override fun newArray(size: Int) = arrayOfNulls<AudioSource?>(size)
        }
    }
}
