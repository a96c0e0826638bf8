/*
 * Writes one export to sourceUri through a Muxer in one of two modes: passthrough copies the
 * compressed source, and encode mode draws each frame with OpenGL ES into a video encoder's input
 * Surface. The constructor builds everything in a fixed order: the optional audio source and
 * passthrough decoder, the muxer, the encoder with its EGL surface, then an AAC encoder found by
 * trying fallback format combinations, and last it starts both tracks in the chosen mode.
 * renderFrame draws one frame and feeds audio up to that frame's time. getCurrentTimeUs reports
 * progress. release frees codecs, muxer and EGL surface; stop frees the EGL context and viewport.
 */
package app.audio2

import android.annotation.SuppressLint
import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import android.opengl.EGL14
import android.opengl.EGLExt
import android.opengl.GLES20
import app.callback.BaseTexture
import encoder.AudioFallbackRules
import encoder.VideoEncoderFactory
import gl.BlendPass
import gl.Viewport
import graphics.FloatRect
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.decoder.audio.NativeAudioDecoder
import ly.img.android.pesdk.backend.decoder.video.NativeVideoDecoder
import shader.GlProgram
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.roundToLong

class VideoExportTrack(
    VideoStream: VideoSource?,
    private val sourceUri: Uri,
    private var rotationDegrees: Int,
    private var videoWidth: Int,
    private var videoHeight: Int,
    private val frameRate: Int,
    private val bitRate: Int,
    private val mimeType: String,
    private val startPosition: Long,
    private val endPosition: Long,
    private val keyFrameInterval: Int,
    override val isPassthrough: Boolean,
    muted: Boolean,
    private val supportsHardwareEncoding: Boolean,
) : ExportTrack {
    /**
     * Passed to the Muxer; its value is always 0.
     */
    private val trackIndex = 0


    private val renderer by lazy {
        GlProgram(
            Shaders.Vertex.DefaultSquare(),
            Shaders.Fragment.External(),
            frameBuffer = false
        )
    }
    private val glCore: Viewport by lazy {
        Viewport(
            type = Viewport.Type.EXTERNAL or Viewport.Type.RENDER,
            flags = Viewport.SHARE_MASK
        )
    }

    /**
     * Starts as a unit rect at 1x1; renderFrame sets the rotation transform before each draw.
     */
    private val filter: BlendPass by lazy {
        BlendPass(
            FloatRect.obtain(0, 0, 1, 1), 1, 1,
            type = BlendPass.Type.ALIGN_TOP or BlendPass.Type.ALIGN_RIGHT
        )
    }

    private val muxer: Muxer
    private val videoTrack: AudioDecoder
    private val audioTrack: AudioDecoder?

    private var eglSurfaceHolder: EglSurfaceHolder
    /**
     * Counts rendered frames; used to make timestamps when the caller passes a negative time.
     */
    private var frameCount = 0
    private var presentationTimeUs: Long = 0

    init {
        // Audio is read only when not muted and a source exists; if creating it throws, the error
        // is logged and the export continues without audio.
        val audioStream = if (!muted && VideoStream != null) {
            try {
                AudioSource.create(VideoStream)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }

        // A video decoder exists only in passthrough mode; startPosition is divided by 1000 before
        // seeking, e.g. 5_000_000 becomes 5_000.
        val nativeVideoDecoder = if (isPassthrough && VideoStream != null) {
            try {
                NativeVideoDecoder(VideoStream)
                    .also {
                        it.seekTo(startPosition / 1000, 0)
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }

        muxer = try {
            Muxer(sourceUri, trackIndex)
        } catch (e: IOException) {
            throw RuntimeException("MediaMuxer creation failed", e)
        }

        // The factory may pick other dimensions, so its width and height replace the requested
        // ones and size the viewport.
        val encoderConfig = VideoEncoderFactory.create(
            videoWidth,
            videoHeight,
            bitRate,
            frameRate,
            keyFrameInterval,
            mimeType = mimeType,
            supportsHardwareEncoding = supportsHardwareEncoding
        )
        val videoEncoder = encoderConfig.codec
        this.videoWidth = encoderConfig.width
        this.videoHeight = encoderConfig.height
        glCore.setSize(encoderConfig.width, encoderConfig.height)

        // Frames drawn through EGL on this surface go straight into the encoder; the holder owns
        // the surface from here on.
        val surface = videoEncoder.createInputSurface()
        eglSurfaceHolder = EglSurfaceHolder(surface)
        videoTrack = AudioDecoder(muxer, videoEncoder, startPosition, endPosition, nativeVideoDecoder)

        audioTrack = if (audioStream != null && audioStream.hasAudio()) {
            val audioFormat = audioStream.fetchFormatInfo()?.native ?: MediaFormat()
            // Every combination of the fallback options is tried in turn
            var codecCount = 1
            // codecCount is the product of (optionCount + 1) over all rules; the extra choice per
            // rule keeps the source value. Two rules with 2 and 1 options give 3 × 2 = 6
            // combinations.
            for (i in AudioFallbackRules.rules.indices) {
                codecCount *= AudioFallbackRules.optionCount(i) + 1
            }

            var encoderTrack: AudioDecoder? = null
            for (index in 0 until codecCount) {
                val audioCodec = try {
                    val format = MediaFormat()
                    AudioFallbackRules.rules.forEachIndexed { ruleIndex, (key, rule) ->
                        var number = 1
                        // number is this rule's place value when index is read as a mixed-radix
                        // number.
                        for (i in 0 until ruleIndex) {
                            number *= AudioFallbackRules.optionCount(i) + 1
                        }

                        // -1 keeps the value of the source format
                        val indexInRule =
                            ((index / number) % (AudioFallbackRules.optionCount(ruleIndex) + 1)) - 1

                        when (rule.type) {
                            // A null value leaves the key unset in the new format.
                            String::class -> (if (indexInRule == -1) {
                                audioFormat.getString(key)
                            } else {
                                rule.valueListAll[indexInRule]
                            } as String?)?.let { format.setString(key, it) }

                            Int::class -> (if (indexInRule == -1) {
                                audioFormat.getInteger(key)
                            } else {
                                rule.valueListAll[indexInRule]
                            } as Int?)?.let { format.setInteger(key, it) }

                            else -> throw NotImplementedError("AutoFallbackRule type is not implemented.")
                        }
                    }
                    // MIME and input size are set after the rules, so they override any rule
                    // value.
                    format.apply {
                        setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC)
                        setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 32768)
                    }
                    // A failed configure releases the codec before rethrowing, and the outer catch
                    // then moves on to the next combination.
                    MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC).apply {
                        try {
                            configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                        } catch (e: Exception) {
                            release()
                            throw e
                        }
                    }
                } catch (e: Exception) {
                    continue
                }
                encoderTrack = AudioDecoder(muxer, audioCodec, startPosition, endPosition, NativeAudioDecoder(audioStream),)
                break
            }
            // If no combination configures, everything built so far is released and construction
            // fails.
            encoderTrack ?: run {
                videoTrack.release()
                muxer.release()
                eglSurfaceHolder.release()
                eglSurfaceHolder.eglCore.release()
                glCore.release()
                throw IllegalStateException("AudioEncoder not supported")
            }
        } else {
            null
        }

        // Passthrough keeps the caller's rotation; encode mode takes the rotation chosen by the
        // factory.
        if (isPassthrough) {
            muxer.setRotation(rotationDegrees)
            videoTrack.startPassthrough()
            audioTrack?.startPassthrough()
        } else {
            this.rotationDegrees = encoderConfig.rotation
            muxer.setRotation(rotationDegrees)
            videoTrack.startEncoding()
            audioTrack?.startEncoding()
        }
    }

    @SuppressLint("NewApi")
    override fun renderFrame(texture: BaseTexture, timeUs: Long) {
        if (isPassthrough) return
        // A negative timeUs is derived from the frame count, e.g. frameRate 30 and frameCount 3
        // give 1e9 / 30 × 3 = 100_000_000.
        val currentTime = if (timeUs >= 0) {
            timeUs
        } else {
            (1_000_000_000f / frameRate * frameCount).roundToLong()
        }
        presentationTimeUs = currentTime
        if (audioTrack != null) {
            // Pulls audio while a pull reports data and the time it wrote is before this frame's.
            // refTimeUs starts at Long.MAX_VALUE, so a pull that never sets it ends the loop.
            do {
                var readMore = false
                if (!audioTrack.finished) {
                    val refTimeUs = Ref.LongRef()
                    refTimeUs.element = Long.MAX_VALUE
                    val hasData = audioTrack.mediaDecoder?.pullNextRawData(app.audio2.WriteInputBuffer(refTimeUs))
                    readMore = hasData == true && refTimeUs.element < currentTime
                }
            } while (readMore)
        }

        // With no rotation the texture is drawn directly; otherwise the filter draws it rotated by
        // −rotationDegrees.
        if (rotationDegrees == 0) {
            renderer.useProgram()
            renderer.setTexture(texture)
            renderer.draw()
        } else {
            filter.setTransform(FloatRect.obtain(0, 0, 1, 1), 1, 1, -rotationDegrees.toFloat())
            filter.bind(renderer)
            renderer.setTexture(texture)
            filter.draw()
            filter.unbind()
        }

        // Set before the swap so the encoder stamps this frame with presentationTimeUs.
        EGLExt.eglPresentationTimeANDROID(eglSurfaceHolder.display, eglSurfaceHolder.eglSurface, presentationTimeUs)
        eglSurfaceHolder.checkEglError("eglPresentationTimeANDROID")
        frameCount++

        GLES20.glFinish()
        EGL14.eglSwapBuffers(eglSurfaceHolder.display, eglSurfaceHolder.eglSurface)
        eglSurfaceHolder.checkEglError("eglSwapBuffers")
    }

    /**
     * Makes the context current, turns off swap throttling, clears to opaque black and marks the
     * viewport dirty.
     */
    override fun clearFrame() {
        GLES20.glFinish()
        eglSurfaceHolder.eglCore.makeCurrent()
        EGL14.eglSwapInterval(eglSurfaceHolder.display, 0)
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        glCore.setDirty(true)
    }

    override fun getCurrentTimeUs(): Long {
        return try {
            // Audio may run 100_000 past endPosition; the result is the later of the two times,
            // never below −1, and without audio only the video time counts.
            val videoTime = videoTrack.getTimeUs(endPosition)
            val audioTime = audioTrack?.getTimeUs(
                endPosition + 100_000
            ) ?: -1
            max(videoTime, audioTime).coerceAtLeast(-1)
        } catch (e: IllegalStateException) {
            throw IllegalStateException()
        }
    }

    override fun release() {
        // An unfinished encoder is told its input ended before release; failures are only logged.
        if (!videoTrack.finished) {
            try {
                videoTrack.codec.signalEndOfInputStream()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        videoTrack.release()
        audioTrack?.release()

        muxer.release()
        eglSurfaceHolder.release()
    }

    /**
     * Frees only the EGL context and viewport; codecs, muxer and surface are freed in release.
     */
    override fun stop() {
        eglSurfaceHolder.eglCore.release()
        glCore.release()
    }
}
