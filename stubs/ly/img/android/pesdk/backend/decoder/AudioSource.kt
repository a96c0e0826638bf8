/*
 * Stand-in for the photo-editor SDK's AudioSource: the sound track of a video or audio file, as the
 * video editor reads it. Video and audio belong to the video editor, which this app does not run:
 * a plain stand-in that keeps where the sound comes from and decodes nothing (no media here).
 */
package ly.img.android.pesdk.backend.decoder

import android.media.MediaExtractor
import android.media.MediaFormat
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

    /**
     * The format of the sound track: sample rate, channel count, duration (nanoseconds), MIME type,
     * size of one decoded buffer (bytes), the platform MediaFormat and the track's index.
     */
    class FormatInfo(
        val sampleRate: Int,
        val channelCount: Int,
        val durationInNanoseconds: Long,
        val mimeType: String,
        val bufferSize: Int,
        val native: MediaFormat,
        val trackIndex: Int,
    )

    /** Nothing is decoded here, so no format is known. */
    fun fetchFormatInfo(): FormatInfo? = null

    /** A MediaExtractor on the file, positioned on its sound track; none here (no media). */
    fun createMediaExtractor(): MediaExtractor? = null

    /** True when the file holds a sound track that can be decoded; never here. */
    fun isValidMediaFile(): Boolean = false

    companion object {
        /** The byte order of decoded PCM samples. */
        @JvmField
        val PCM_BYTE_ORDER: ByteOrder = ByteOrder.nativeOrder()

        /** The format a decoder reports for the track with the given index. */
        @JvmStatic
        fun parseFormatInfo(format: MediaFormat, trackIndex: Int): FormatInfo {
            fun int(key: String, default: Int) = if (format.containsKey(key)) format.getInteger(key) else default
            val sampleRate = int(MediaFormat.KEY_SAMPLE_RATE, 44100)
            val channelCount = int(MediaFormat.KEY_CHANNEL_COUNT, 2)
            val duration = if (format.containsKey(MediaFormat.KEY_DURATION)) format.getLong(MediaFormat.KEY_DURATION) * 1000 else 0L
            val mime = format.getString(MediaFormat.KEY_MIME) ?: "audio/raw"
            val bufferSize = int(MediaFormat.KEY_MAX_INPUT_SIZE, 8192)
            return FormatInfo(sampleRate, channelCount, duration, mime, bufferSize, format, trackIndex)
        }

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
