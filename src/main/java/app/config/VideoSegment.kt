/*
 * Parcelable pairing of a video source with start and end values.
 */
package app.config

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.backend.decoder.VideoSource

class VideoSegment : Parcelable {
    var videoSource: VideoSource
    var start: Long
    var end: Long

    constructor(videoSource: VideoSource, start: Long, end: Long) {
        this.videoSource = videoSource
        this.start = start
        this.end = end
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order here must match the read order in CREATOR.
        dest.writeParcelable(videoSource, flags)
        dest.writeLong(start)
        dest.writeLong(end)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoSegment> = object : Parcelable.Creator<VideoSegment> {
            override fun createFromParcel(source: Parcel): VideoSegment {
                // Kotlin evaluates arguments left to right, so source, start and end are read in
                // the order they were written; a null source makes !! throw.
                return VideoSegment(source.readParcelable<VideoSource>(VideoSource::class.java.classLoader)!!, source.readLong(), source.readLong())
            }

            override fun newArray(size: Int): Array<VideoSegment?> {
                return arrayOfNulls<VideoSegment>(size)
            }
        }
    }
}
