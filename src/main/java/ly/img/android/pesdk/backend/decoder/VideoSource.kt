/*
 * Describes a video input that comes from a raw resource, an asset or content URI, or a synthetic
 * composition given only by size and frame rate, and reads its container facts when asked. The
 * companion factories pick the source type. createMediaExtractor and createMetadataRetriever then
 * open the matching Android media API for that type. Track format and metadata are kept in holders
 * that either a block fills or other code assigns. Flags for a valid container and a video track
 * keep what the last extractor attempt found, so hasVideo and isValidMediaFile can answer without
 * opening the media again. The whole object, including format info and metadata already resolved,
 * goes through Parcel in a fixed field order that the parcel constructor must mirror.
 */
package ly.img.android.pesdk.backend.decoder

import android.content.res.Resources
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.RawRes
import ly.img.android.pesdk.utils.getIntValue
import ly.img.android.pesdk.utils.getLongValue
import ly.img.android.pesdk.utils.getMimeType
import ly.img.android.pesdk.utils.setIntValue

import app.config.ImageSize

import delegates.settableLazy

import license.AppContext

import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.roundToLong

import ly.img.android.pesdk.utils.AssetUriUtils
import ly.img.android.pesdk.utils.ResourceUtils
import ly.img.android.pesdk.utils.UriPermissions

import util.convertTime
import util.readLazyParcelable
import util.writeLazyParcelable

/**
 * Parcelable so it can be passed in a Parcel; equality and hashing use only resourceId and uri.
 */
open class VideoSource : Parcelable {
    /**
     * Returns the [resource][R] for this [VideoSource]
     */
    internal var resourceId = 0

    /**
     * Return the source URI of this [VideoSource] or null of the source is of an other type
     */
    internal var uri: Uri? = null
    /**
     * Set by every constructor, and decides which branch createMediaExtractor,
     * createMetadataRetriever and getSourceAsUri take.
     */
    lateinit var sourceType: SOURCE_TYPE
    /**
     * Extra request headers for URI sources, kept in insertion order and parceled as a count
     * followed by key/value pairs.
     */
    private val headers: MutableMap<String, String> =
        LinkedHashMap()
    /**
     * Null until an extractor or retriever has been set up; then true if opening the source raised
     * nothing, false otherwise.
     */
    private var validContainer: Boolean? = null
    /**
     * Null until createMediaExtractor has run; once false, later createMediaExtractor calls return
     * null at once without touching the media.
     */
    private var hasVideoTrack: Boolean? = null
    /**
     * Format info of the first video track. The block opens its own extractor and releases it in
     * finally, while createMediaExtractor and the composition constructor assign the value
     * directly.
     */
    private val videoFormatInfo = settableLazy<FormatInfo?> {
        val extractor = createMediaExtractor()
        if (extractor == null) {
            null
        } else {
            try {
                readFormatInfoFromHeader(extractor)
            } finally {
                extractor.release()
            }
        }
    }
    /**
     * Artist, bitrate and title; for NONE a placeholder with bitrate -1 is used and no retriever
     * is opened.
     */
    private val metadata = settableLazy {
        if (sourceType != SOURCE_TYPE.NONE) {
            val retriever = createMetadataRetriever()
            // MediaMetadataRetriever is only AutoCloseable from API 29 on
            if (Build.VERSION.SDK_INT >= 29) {
                retriever.use { readMetadata(it) }
            } else {
                try {
                    readMetadata(retriever)
                } finally {
                    retriever.release()
                }
            }
        } else {
            Metadata(null, -1, "[NO-SOURCE]")
        }
    }

    /**
     * A resource id of 0 means there is nothing behind the source, so it gets type NONE.
     */
    private constructor(@RawRes resourceId: Int) {
        sourceType = if (resourceId == 0) SOURCE_TYPE.NONE else SOURCE_TYPE.RESOURCE
        this.resourceId = resourceId
    }

    /**
     * Asset URIs get type ASSET and every other URI gets type URI; the given headers are copied
     * into this object's own map.
     */
    private constructor(uri: Uri, headers: Map<String, String>? = null) {
        sourceType = if (AssetUriUtils.isAssetUri(uri)) SOURCE_TYPE.ASSET else SOURCE_TYPE.URI
        this.uri = uri
        if (headers != null) {
            this.headers.putAll(headers)
        }
    }

    /**
     * Composition source with no media to open, so hasVideoTrack is fixed to false and format info
     * comes straight from the given format with track index -1.
     */
    private constructor(format: MediaFormat) {
        sourceType = SOURCE_TYPE.EMPTY
        hasVideoTrack = false
        videoFormatInfo.value = parseFormatInfo(format, -1)
    }

    /**
     * Opens the source and selects its first track whose MIME starts with video/, then returns
     * that extractor, which the caller must release. On the way it records videoFormatInfo,
     * validContainer and hasVideoTrack. Errors are printed, not thrown. When no video track is
     * found, the extractor is released and null is returned.
     */
    fun createMediaExtractor(): MediaExtractor? {
        // Runs before the early return, so even calls that stop short request access to the URI.
        this.uri?.let { UriPermissions.takePermission(it) }

        // Skips sources already known to have no video, and the two types that have no data behind
        // them.
        if (hasVideoTrack != null && !hasVideoTrack!! || this.sourceType == SOURCE_TYPE.NONE || this.sourceType == SOURCE_TYPE.EMPTY) {
            return null
        }

        var hasTracks = false
        val extractor = MediaExtractor()
        try {
            when (this.sourceType) {
                SOURCE_TYPE.RESOURCE -> {
                    // The descriptor is closed after setDataSource; offset and length pick the
                    // resource out of the packaged file.
                    resources.openRawResourceFd(resourceId).use { fileDescriptor ->
                        extractor.setDataSource(
                            fileDescriptor.fileDescriptor,
                            fileDescriptor.startOffset,
                            fileDescriptor.length
                        )
                    }
                }

                SOURCE_TYPE.ASSET -> {
                    // If no descriptor comes back, no data source is set.
                    val descriptor = uri?.let { AssetUriUtils.openAssetDescriptor(it) }
                    descriptor?.use {
                        extractor.setDataSource(
                            descriptor.fileDescriptor, descriptor.startOffset,
                            descriptor.length
                        )
                    }
                }

                SOURCE_TYPE.URI -> {
                    // Uri.EMPTY skips setDataSource, and the same check below skips the track
                    // scan.
                    if (uri != Uri.EMPTY) {
                        extractor.setDataSource(AppContext.getAppContext(), uri!!, headers)
                    }
                }

                SOURCE_TYPE.NONE -> {
                    throw RuntimeException("Should not happen")
                }

                else -> {}
            }

            // For RESOURCE the uri is null, which is not Uri.EMPTY, so the scan runs.
            if (uri != Uri.EMPTY) {
                val trackCount = extractor.trackCount

                for (i in 0 until trackCount) {
                    val videoFormat = extractor.getTrackFormat(i)
                    val mime = videoFormat.getString(MediaFormat.KEY_MIME)
                    if (mime != null && mime.startsWith("video/")) {
                        extractor.selectTrack(i)
                        videoFormatInfo.value = parseFormatInfo(videoFormat, i)
                        hasTracks = true
                        break
                    }
                }
            }
            validContainer = true
        } catch (ex: Exception) {
            validContainer = false
            ex.printStackTrace()
        }

        // Only an extractor with a selected video track leaves this method; every other one is
        // released here.
        if (hasTracks) {
            hasVideoTrack = true
            return extractor

        } else {
            hasVideoTrack = false
            extractor.release()
        }

        return null
    }

    /**
     * Builds a retriever for the source. Unlike createMediaExtractor, it throws on failure, after
     * marking the container invalid and releasing the retriever. EMPTY and NONE get a retriever
     * with no data source set.
     */
    fun createMetadataRetriever(): MediaMetadataRetriever {
        val metaDataRetriever = MediaMetadataRetriever()
        this.uri?.let { UriPermissions.takePermission(it) }

        try {
            when (this.sourceType) {
                SOURCE_TYPE.RESOURCE -> {
                    resources.openRawResourceFd(resourceId).use { fileDescriptor ->
                        metaDataRetriever.setDataSource(
                            fileDescriptor.fileDescriptor, fileDescriptor.startOffset,
                            fileDescriptor.length
                        )
                    }
                }

                SOURCE_TYPE.ASSET -> {
                    val descriptor = uri?.let { AssetUriUtils.openAssetDescriptor(it) }
                    descriptor?.use {
                        metaDataRetriever.setDataSource(
                            descriptor.fileDescriptor, descriptor.startOffset,
                            descriptor.length
                        )
                    }
                }

                SOURCE_TYPE.URI -> {
                    val sourceUri = uri
                    // A remote or missing URI goes through the string overload so the headers are
                    // sent; a local URI is resolved through the app context without headers.
                    if (sourceUri == null || AssetUriUtils.isRemoteUri(sourceUri)) {
                        metaDataRetriever.setDataSource(uri?.toString(), this.headers)
                    } else {
                        metaDataRetriever.setDataSource(AppContext.getAppContext(), uri!!)
                    }
                }

                else -> {}
            }
            validContainer = true
        } catch (ex: Exception) {
            validContainer = false
            metaDataRetriever.release()
            throw ex
        }

        return metaDataRetriever
    }

    /**
     * Reads fields from an opened retriever. A missing or non-numeric bitrate becomes -1. The
     * title falls back to the URI path and then to the resource name.
     */
    private fun readMetadata(retriever: MediaMetadataRetriever): Metadata {
        val artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)
        val bitrate = try {
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)?.toInt()
        } catch (e: Exception) {
            null
        } ?: -1
        val title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
            ?: uri?.path
            ?: ResourceUtils.getResourceName(resourceId)
        return Metadata(artist, bitrate, title)
    }

    fun fetchFormatInfo(): FormatInfo? {
        return this.videoFormatInfo.value
    }

    fun fetchBitrate(): Int {
        return metadata.value.bitrate
    }

    fun fetchMetadata(): Metadata {
        return metadata.value
    }

    fun hasResourceId(): Boolean {
        return sourceType == SOURCE_TYPE.RESOURCE
    }

    /**
     * Return a valid [Uri] to the source.
     *
     * @return the uri to the source
     */
    fun getSourceAsUri(): Uri {
        return when (sourceType) {
            SOURCE_TYPE.RESOURCE -> Decoder.resourceToUri(AppContext.getAppResource(), resourceId)
            SOURCE_TYPE.ASSET -> this.uri!!
            SOURCE_TYPE.URI -> this.uri!!
            SOURCE_TYPE.EMPTY -> {
                // Without format info there is nothing to describe, so Uri.EMPTY is returned.
                val info: FormatInfo = videoFormatInfo.value ?: return Uri.EMPTY
                val width: Int = info.width
                val height: Int = info.height
                val fps: Int = info.frameRate.roundToInt()
                Uri.parse("VESDK://composition_video?width=$width&height=$height&fps=$fps")
            }

            else -> Uri.EMPTY
        }
    }

    /**
     * Answers from the stored flag when there is one. Otherwise it runs createMediaExtractor,
     * which sets the flag, and releases the extractor at once; a null extractor means false.
     */
    fun hasVideo(): Boolean {
        hasVideoTrack?.let {
            return it
        }

        createMediaExtractor()?.let { extractor ->
            val result = try {
                hasVideoTrack
            } finally {
                extractor.release()
            }
            return result ?: false
        }

        return false
    }

    /**
     * Same pattern as hasVideo, but for the validContainer flag.
     */
    fun isValidMediaFile(): Boolean {
        validContainer?.let {
            return it
        }

        createMediaExtractor()?.let { extractor ->
            val result = try {
                validContainer
            } finally {
                extractor.release()
            }
            return result ?: false
        }

        return false
    }

    /**
     * The default time is half the duration: 10_000_000 µs gives 5_000_000 µs, passed on as 5000
     * ms. Without format info the time is 0.
     */
    fun getThumbnailImageSource(timeInUs: Long = fetchFormatInfo()?.durationInUs?.div(2) ?: 0L): ImageSource {
        return ImageSource.create(
            this,
            convertTime(
                timeInUs,
                TimeUnit.MICROSECONDS,
                TimeUnit.MILLISECONDS
            ).toInt()
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the Parcel constructor. The type is written by ordinal, so
     * reordering SOURCE_TYPE changes what earlier parcels decode to. validContainer and
     * hasVideoTrack are not written and are found again after unparceling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(sourceType.ordinal)
        dest.writeInt(resourceId)
        AssetUriUtils.requireUri(uri)
        dest.writeParcelable(uri, flags)
        dest.writeInt(headers.size)
        for ((key, value) in headers) {
            dest.writeString(key)
            dest.writeString(value)
        }
        writeLazyParcelable(dest, videoFormatInfo, flags)
        writeLazyParcelable(dest, metadata, flags)
    }

    /**
     * Reads in exactly the order writeToParcel wrote, including the header count before the pairs
     * and the two holders last.
     */
    constructor(parcel: Parcel) {
        sourceType = SOURCE_TYPE.values()[parcel.readInt()]
        resourceId = parcel.readInt()
        uri = AssetUriUtils.normalizeUri(
            parcel.readParcelable(
                Uri::class.java.classLoader!!
            )
        )
        val headersCount = parcel.readInt()
        if (headersCount > 0) {
            for (i in 0 until headersCount) {
                val key = parcel.readString()!!
                val value = parcel.readString()!!
                headers[key] = value
            }
        }
        readLazyParcelable(
            parcel,
            videoFormatInfo,
            FormatInfo::class.java.classLoader!!
        )
        readLazyParcelable(
            parcel,
            metadata,
            Metadata::class.java.classLoader!!
        )
    }

    /**
     * Only resourceId and uri are compared; headers, source type and format info play no part, and
     * hashCode uses the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoSource) return false
        if (resourceId != other.resourceId) return false
        if (uri != other.uri) return false
        return true
    }

    override fun hashCode(): Int {
        var result = resourceId
        result = 31 * result + (uri?.hashCode() ?: 0)
        return result
    }

    /**
     * EMPTY is the composition type and NONE is a resource id of 0; the constant order is part of
     * the parcel format.
     */
    enum class SOURCE_TYPE { RESOURCE, EMPTY, ASSET, URI, NONE }

    /**
     * Video track description. When built from a Parcel, format is null and native is rebuilt from
     * the stored fields.
     */
    class FormatInfo(
        val rotation: Int,
        val width: Int,
        val height: Int,
        val mimeType: String,
        val bufferSize: Int,
        val trackIndex: Int,
        val frameRate: Double,
        val keyFrameIntervalInUs: Long,
        val durationInUs: Long,
        format: MediaFormat?,
    ) : Parcelable {

        val size = ImageSize(width, height)
        /**
         * Rotations that are not a multiple of 180 swap the sides: 1920x1080 at rotation 90 gives
         * 1080x1920, while at 180 it stays 1920x1080.
         */
        val rotatedSize =
            if (rotation % 180 == 0) ImageSize(width, height) else ImageSize(
                height,
                width
            )

        val aspect = size.getAspectRatio()
        val durationInSec = convertTime(durationInUs, TimeUnit.MICROSECONDS, TimeUnit.SECONDS)
        val durationInNano = convertTime(durationInUs, TimeUnit.MICROSECONDS, TimeUnit.NANOSECONDS)

        /**
         * max-input-size is set to half the buffer size, undoing the doubling in parseFormatInfo,
         * so 65536 becomes 32768 again.
         */
        val native = format ?: MediaFormat.createVideoFormat(mimeType, width, height).apply {
            setLong("durationUs", durationInUs)
            setIntValue("rotation-degrees", rotation)
            setIntValue("max-input-size", bufferSize / 2)
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(rotation)
            dest.writeInt(width)
            dest.writeInt(height)
            dest.writeString(mimeType)
            dest.writeInt(bufferSize)
            dest.writeInt(trackIndex)
            dest.writeDouble(frameRate)
            dest.writeLong(durationInUs)
            dest.writeLong(keyFrameIntervalInUs)
        }

        /**
         * Named arguments are evaluated in the order written, so duration is read before the key
         * frame interval, matching writeToParcel rather than the primary constructor's order.
         */
        constructor(parcel: Parcel) : this(
            rotation = parcel.readInt(),
            width = parcel.readInt(),
            height = parcel.readInt(),
            mimeType = parcel.readString()!!,
            bufferSize = parcel.readInt(),
            trackIndex = parcel.readInt(),
            frameRate = parcel.readDouble(),
            durationInUs = parcel.readLong(),
            keyFrameIntervalInUs = parcel.readLong(),
            format = null,
        )

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FormatInfo> =
                object : Parcelable.Creator<FormatInfo> {
                    override fun createFromParcel(parcel: Parcel): FormatInfo {
                        return FormatInfo(parcel)
                    }

                    override fun newArray(size: Int): Array<FormatInfo?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * The title is non-null, so its parcel read asserts with !!, while artist may stay null.
     */
    class Metadata(val artist: String?, val bitrate: Int, val title: String) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(artist)
            dest.writeInt(bitrate)
            dest.writeString(title)
        }

        constructor(parcel: Parcel) : this(
            artist = parcel.readString(),
            bitrate = parcel.readInt(),
            title = parcel.readString()!!,
        )

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Metadata> =
                object : Parcelable.Creator<Metadata> {
                    override fun createFromParcel(parcel: Parcel): Metadata {
                        return Metadata(parcel)
                    }

                    override fun newArray(size: Int): Array<Metadata?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }


    companion object {
        private const val KEY_ROTATION = "rotation-degrees"

        /**
         * Fetched from the app context on every access rather than stored.
         */
        private val resources: Resources
            get() = AppContext.getAppResource()
        const val DEFAULT_FPS: Double = 60.0

        @JvmStatic
        fun create(@RawRes resourceId: Int): VideoSource {
            return VideoSource(resourceId)
        }

        @JvmStatic
        @JvmOverloads
        fun create(uri: Uri, headers: Map<String, String>? = null): VideoSource {
            val scheme = uri.scheme?.uppercase(Locale.ROOT)
            if ("VESDK" == scheme) {
                val width = AssetUriUtils.queryInt(uri, "width")
                    ?: throw RuntimeException("Empty Source URI has not width parameter")
                val height = AssetUriUtils.queryInt(uri, "height")
                    ?: throw RuntimeException("Empty Source URI has not height parameter")
                val fps = AssetUriUtils.queryInt(uri, "fps")
                    ?: throw RuntimeException("Empty Source URI has not fps parameter")
                return createComposition(width, height, fps)
            } else {
                return VideoSource(uri, headers)
            }
        }

        @JvmStatic
        fun create(file: File): VideoSource {
            // A file URI takes the URI path and carries no headers.
            return VideoSource(Uri.fromFile(file))
        }

        @JvmStatic
        fun createComposition(
            width: Int,
            height: Int,
            fps: Int = DEFAULT_FPS.roundToInt(),
        ): VideoSource {
            val compositionFormat = MediaFormat.createVideoFormat(
                "video/composition", width, height
            )
            compositionFormat.setInteger(MediaFormat.KEY_FRAME_RATE, fps)
            compositionFormat.setInteger(KEY_ROTATION, 0)

            return VideoSource(compositionFormat)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<VideoSource> =
            object : Parcelable.Creator<VideoSource> {
                override fun createFromParcel(parcel: Parcel): VideoSource {
                    return VideoSource(parcel)
                }

                override fun newArray(size: Int): Array<VideoSource?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Frame count of a duration: nanoseconds times fps, converted to seconds, so 1_000_000_000
         * ns at 30.0 gives 30.
         */
        fun durationInNanoToFrame(durationInNano: Long, fps: Double): Int {
            return convertTime(
                (durationInNano * fps).roundToLong(),
                TimeUnit.NANOSECONDS,
                TimeUnit.SECONDS
            ).toInt()
        }

        /**
         * Reverses the above: 30 frames at 30.0 fps gives 30_000_000_000 ns / 30 = 1_000_000_000
         * ns.
         */
        fun framesDurationInNano(frameCount: Int, fps: Double): Long {
            return (convertTime(
                frameCount,
                TimeUnit.SECONDS,
                TimeUnit.NANOSECONDS
            ) / fps).roundToLong()
        }

        /**
         * The result comes from a whole frame count, so it is always that count times 1e9 divided
         * by frameRate, rounded to a nanosecond.
         */
        fun durationSnapToFrame(durationInNano: Long, frameRate: Double): Long {
            return framesDurationInNano(durationInNanoToFrame(durationInNano, frameRate), frameRate)
        }

        /**
         * Missing keys take defaults: a size of 0x0, rotation 0, 30 fps and a duration of 0.
         */
        fun parseFormatInfo(videoFormat: MediaFormat, trackIndex: Int): FormatInfo {

            val rotation = videoFormat.getIntValue(KEY_ROTATION, 0)
            val width = videoFormat.getIntValue(MediaFormat.KEY_WIDTH, 0)
            val height = videoFormat.getIntValue(MediaFormat.KEY_HEIGHT, 0)
            val mimeType = videoFormat.getMimeType()
            val fps = videoFormat.getIntValue(MediaFormat.KEY_FRAME_RATE, 30).toDouble()
            val durationUs = videoFormat.getLongValue(MediaFormat.KEY_DURATION, 0)
            // A missing interval or one below 1 s becomes 1 s, that is 1_000_000 µs.
            val keyFrameIntervalInUs = convertTime(
                max(videoFormat.getLongValue(MediaFormat.KEY_I_FRAME_INTERVAL, 1), 1),
                TimeUnit.SECONDS,
                TimeUnit.MICROSECONDS
            )

            // the reported MAX_INPUT_SIZE is doubled
            val bufferSize =
                videoFormat.getIntValue(MediaFormat.KEY_MAX_INPUT_SIZE, 32768) * 2

            return FormatInfo(
                rotation,
                width,
                height,
                mimeType,
                bufferSize,
                trackIndex,
                fps,
                keyFrameIntervalInUs,
                durationUs,
                videoFormat,
            )
        }

        /**
         * Returns the format info of the first video track, or null when no track's MIME starts
         * with video/. Unlike createMediaExtractor, it selects no track and leaves releasing the
         * extractor to the caller.
         */
        fun readFormatInfoFromHeader(extractor: MediaExtractor): FormatInfo? {
            val trackCount = extractor.trackCount
            if (trackCount > 0) {
                for (i in 0 until trackCount) {
                    val videoFormat = extractor.getTrackFormat(i)
                    val mime = videoFormat.getString(MediaFormat.KEY_MIME)
                    if (mime != null && mime.startsWith("video/")) {
                        return parseFormatInfo(
                            videoFormat,
                            i
                        )
                    }
                }
            }
            return null
        }
    }
}
