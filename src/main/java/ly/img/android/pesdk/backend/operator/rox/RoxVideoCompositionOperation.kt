/*
 * Renders the video frame for the current time of a multi-part composition into an OpenGL
 * framebuffer texture, both for live preview and for export. Two player textures are
 * double-buffered: one shows the part at the current time, while the other is pre-seeked to the
 * following part, so a part change becomes an index swap. Preview takes its time from VideoState,
 * and export takes it from the trim offset plus the start time captured in glSetup. Each frame is
 * fitted from the source size into the requested region and drawn with the video's rotation. A
 * lazily created audio mix player follows the play, pause and stop state and is reset on release.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Color
import android.graphics.Matrix
import graphics.FloatRect
import graphics.PooledMatrix
import javax.microedition.khronos.opengles.GL10
import loader.ModelLoader
import app.config.Playback
import request.ReadableRequest
import app.callback.BaseTexture
import app.callback.GlFrameBufferTexture
import app.callback.VideoPlayer
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.decoder.sound.AudioSourceMixPlayer
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.utils.ResetLazy

/**
 * This operation can render a video composition
 */
class RoxVideoCompositionOperation : RoxGlOperation() {
    /**
     * Each state object is fetched from stateHandler on first access rather than at construction.
     */
    val loadState: LoadState by lazy { stateHandler.get<LoadState>() }
    val videoState: VideoState by lazy { stateHandler.get<VideoState>() }
    private val trimSettings: TrimSettings by lazy { stateHandler.get<TrimSettings>() }
    private val editorShowState: EditorShowState by lazy { stateHandler.get<EditorShowState>() }
    val editorSaveState: EditorSaveState by lazy { stateHandler.get<EditorSaveState>() }
    private val compositionSettings: VideoCompositionSettings by lazy { stateHandler.get<VideoCompositionSettings>() }
    private val saveSettings: SaveSettings by lazy { stateHandler.get<SaveSettings>() }

    /**
     * Compared by inequality to detect a part change, so setComposition and the source switch run
     * once per change, not every frame.
     */
    private var lastComposition: Playback? = null
    /**
     * Part last pre-seeked on the other texture; while it stays the same, the pre-seek is not
     * repeated.
     */
    private var lastPreviewComposition: Playback? = null
    /**
     * Captured from videoState.startTime in glSetup; during export it is added to the trim offset
     * to form currentTime.
     */
    var trimStartTime = 0L
    var hasFrame = false
    var totalFrames = 0

    /**
     * Makes the export path assign the composition on its first frame even when it equals
     * lastComposition; onRelease sets it back to true.
     */
    var firstFrame = true

    /**
     * Guards the ready notifications in doOperation so they fire once.
     */
    var sourcePreloaded = false

    /**
     * Created on demand; reset() calls AudioSourceMixPlayer.release on the existing instance.
     */
    private val audioPlayer = ResetLazy(onReset = AudioSourceMixPlayer::release) { AudioSourceMixPlayer(stateHandler) }

    /**
     * Starts at 1x1 and is resized to the request on every doOperation.
     */
    private val resultTexture: GlFrameBufferTexture by ModelLoader.Cache {
        GlFrameBufferTexture(1, 1).also { it.setFilter(GL10.GL_LINEAR) }
    }

    /**
     * A video player that remembers which Playback it was last given.
     */
    private inner class VideoPartTexture : VideoPlayer() {
        var composition: Playback? = null
            private set

        init {
            setFilter(GL10.GL_LINEAR)
        }

        /**
         * A null part clears composition but leaves the previously set source in place.
         */
        fun setComposition(part: Playback?) {
            composition = part
            if (part != null) {
                setSource(part.getVideoSource())
            }
        }
    }

    private val memoryFactor = 1f

    private val videoTextureBuffer: Array<VideoPartTexture> by ModelLoader.Cache {
        Array(2) {
            VideoPartTexture()
        }
    }

    /**
     * Index 0 or 1; otherPart is (index + 1) and 1, so 0 pairs with 1 and 1 pairs with 0.
     */
    private var currentIndex = 0
    private val currentPart get() = videoTextureBuffer[currentIndex]
    private val otherPart get() = videoTextureBuffer[(currentIndex + 1) and 0x01]

    val compositions get() = compositionSettings.videosValue
    val isExporting: Boolean get() = editorSaveState.saving

    private val currentTime: Long
        get() = if (isExporting) trimSettings.trimOffset + trimStartTime else videoState.currentTime

    /**
     * Zero whenever a playback is active, so pre-seek and frame numbers are not shifted by the
     * trim.
     */
    private val trimOffset: Long
        get() = if (videoState.currentPlayback == null) trimSettings.trimOffset else 0

    /**
     * An exportFrameRate of -1 means the source's frame rate, or 60.0 if that is unknown; 30 gives
     * 30.0; non-video save settings give 1.0.
     */
    val frameRate: Double get() = if (saveSettings !is VideoEditorSaveSettings) 1.0 else when (val frameRate = (saveSettings as VideoEditorSaveSettings).exportFrameRate.toInt()) {
        -1 -> loadState.videoSource?.fetchFormatInfo()?.frameRate ?: 60.0
        else -> frameRate.toDouble()
    }

    /**
     * Chooses the part for the current time, positions the matching texture, then draws it into
     * resultTexture, or just binds and unbinds resultTexture while preview is not ready.
     */
    override fun doOperation(requested: ReadableRequest): BaseTexture? {
        if (compositions.isEmpty()) {
            hasFrame = false
            return null // No videos to render for this part of the composition
        }

        // The first time the current texture reports ready, a pending seek is done to 0 and the
        // video-ready and source-preloaded states are announced.
        if (!sourcePreloaded && currentPart.ready) {
            sourcePreloaded = true

            videoState.apply {
                if (needsSeek) {
                    seekTo(0)
                    needsSeek = false
                }
                notifyStateChanged("VideoState.VIDEO_READY", false)
            }
            loadState.notifyStateChanged("LoadState.SOURCE_PRELOADED", false)
        }

        if (requested.isPreviewMode) {
            hasFrame = true // in case we are playing in preview we should also render a frame
            val previous = videoState.currentPlayback
            // round to the nearest microsecond
            val srcTime = currentTime
                .let { if (it % 1_000 < 1_000 / 2) it - it % 1_000 else it + (1_000 - it % 1_000) }
            // An active playback overrides the time lookup; otherwise the lookup loops and ignores
            // the trim while paused, and with no part the method returns null.
            val initialCurrent = previous ?: compositionSettings.getPartAt(srcTime, isLooping = true, ignoreTrim = videoState.paused) ?: return null
            // Looked up with the extra argument 1; if nothing is found it equals initialCurrent,
            // which skips the pre-seek below.
            val initialPreview = previous ?: compositionSettings.getPartAt(srcTime, 1, true, videoState.paused) ?: initialCurrent


            when {
                // Check if the current idx is part of the render partition
                // if we play the next part we want the seek the preselected part index
                // if we are out of bounce the logic will render nothing
                initialCurrent != lastComposition -> {
                    // If the other texture already holds the new part, the indices swap instead of
                    // loading the source again; compositions is non-empty here, so the result is
                    // always 0 or 1.
                    if (currentPart.composition != initialCurrent && otherPart.composition == initialCurrent) {
                        currentIndex = (currentIndex + 1).takeIf { compositions.isNotEmpty() }?.and(1) ?: -1
                    }
                    if (currentPart.composition != initialCurrent) currentPart.setComposition(initialCurrent)
                    lastComposition = initialCurrent
                }
            }

            when {
                // check if the next part is a different part
                initialCurrent != initialPreview -> when {
                    // if its the same as last iteration, we have no need to pre seek on this update
                    initialPreview != lastPreviewComposition -> {
                        // In any other case we need fix pre buffer the next texture
                        if (otherPart.composition != initialPreview) {
                            otherPart.setComposition(initialPreview)
                        }
                        // now pre seek the next texture
                        otherPart.run {
                            // Seeks to the later of the part's start and its mapping of
                            // trimOffset.
                            val time = maxOf(initialPreview.getStartTime(), initialPreview.seekTo(trimOffset))
                            when {
                                // A ready player seeks directly, otherwise only the position is
                                // stored.
                                ready -> seekTo(time)
                                else -> setPosition(time)
                            }
                        }
                        lastPreviewComposition = initialPreview
                    }
                }
            }

            val seekTo = initialCurrent.seekTo(srcTime)
            // The frame counter uses the trim-relative time snapped to the export frame rate.
            videoState.setFrame(VideoSource.durationSnapToFrame(srcTime - trimOffset, frameRate))

            currentPart.run {
                when {
                    ready -> seekTo(seekTo)
                    else -> setPosition(seekTo)
                }
            }
        } else {
            // Check if the current idx is part of the render partition
            // if we play the next part we want the seek the preselected part index
            // if we are out of bounce the logic will render nothing
            val targetComposition = compositionSettings.getPartAt(currentTime, isLooping = false)

            if (targetComposition != null) {
                hasFrame = true
                if (targetComposition != lastComposition || firstFrame) {
                    firstFrame = false
                    val composition = targetComposition
                    currentPart.setComposition(composition)
                    lastComposition = composition
                }

                val seekTo = targetComposition.seekTo(currentTime)
                // Positions one unit before the mapped time; the frame is still pending if
                // positioning reports true or the part is not playing.
                val positionResult: Boolean = currentPart.setPosition(seekTo - 1)
                videoState.frameUpdatePending = positionResult || !targetComposition.isPlaying()
                videoState.setFrame(trimStartTime)

            } else {
                videoState.frameUpdatePending = false
            }
        }

        // Resizing happens before either branch, so even an empty preview frame has the requested
        // size.
        resultTexture.resize(requested.width, requested.height)

        // Exceptions from binding are printed, and unbind runs in finally so the framebuffer is
        // never left bound.
        if (requested.isPreviewMode && !currentPart.ready) {
            resultTexture.run {
                try {
                    bindFramebuffer(true, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    unbind()
                }
            }
        } else {
            val rectF = FloatRect.obtain(requested.region)
            val canvasMatrix = PooledMatrix
                .obtainFromPool()

            // Rotations of 90 or 270 swap the texture's width and height for fitting and drawing.
            var swappedRect = (currentPart.rotation % 180) != 0

            val transform = FloatRect.obtain().also {
                FloatRect.setRect(it,
                    loadState.sourceSize.width.toFloat(),
                    loadState.sourceSize.height.toFloat(),
                    if (swappedRect) currentPart.height.toFloat() else currentPart.width.toFloat(),
                    if (swappedRect) currentPart.width.toFloat() else currentPart.height.toFloat(),
                    false)
            }

            val scaleType = Matrix.ScaleToFit.CENTER
            // CENTER fitting maps the image rectangle onto the transform, and the same matrix then
            // moves the requested region into texture space.
            canvasMatrix.setRectToRect(editorShowState.imageRectF, transform, scaleType)
            canvasMatrix.mapRect(rectF)
            // The pooled matrix is recycled as soon as it is no longer needed; rectF is kept until
            // after drawing.
            canvasMatrix.recycle()

            resultTexture.run {
                with(currentPart) {
                    drawWithEffect(
                        this,
                        /* thisRect     */ rectF,
                        /* texWidth     */ if (swappedRect) height else width,
                        /* texHeight    */ if (swappedRect) width else height,
                        /* degree       */ rotation,
                        /* applyFilter  */ true,
                        /* filterColor  */ Color.BLACK
                    )
                    rectF.recycle()
                }
            }
        }

        flagAsDirty()

        // A texture still at 1x1, for example after a zero-sized request, is reported as no
        // result.
        return if (resultTexture.width > 1 && resultTexture.height > 1) resultTexture else null
    }

    /**
     * Captures the start time and frame count and marks a frame update as pending before audio
     * sync starts playback.
     */
    override fun glSetup(): Boolean {
        val setup = super.glSetup()
        trimStartTime = videoState.startTime
        totalFrames = VideoSource.durationInNanoToFrame(trimStartTime, frameRate)
        videoState.frameUpdatePending = true
        syncAudioPlayback(true)

        return setup
    }

    /**
     * Creates the player only for interactive, non-animating playback with parts, and drops it
     * when animating or when there are no parts.
     */
    fun syncAudioPlayback(play: Boolean) {
        val animating = editorShowState.animating
        val compositionEmpty = compositions.isEmpty()
        if (play && !isHeadlessRendered && !isExporting && !animating && !compositionEmpty) {
            // creates the player if needed
            audioPlayer.value.toString()
        } else if (animating || compositionEmpty) {
            audioPlayer.reset()
        }

        // Runs only if a player exists: plays when requested, unpaused and not exporting, pauses
        // when paused, and stops otherwise.
        audioPlayer.ifInitialized { p ->
            videoState.run {

                when {
                    playRequested && !paused && !isExporting -> {
                        if (!p.isPlaying) p.play()
                    }

                    paused -> p.pause()
                    else -> p.stop()
                }
            }
        }
    }

    /**
     * Does nothing while setup is still needed; otherwise it frees the audio player and both
     * players' resources.
     */
    override fun onOperatorReleased() {
        if (needSetup) return
        audioPlayer.reset()
        currentPart.releaseResources()
        otherPart.releaseResources()
    }

    /**
     * Releases the GL context of both textures and resets firstFrame so the next export assigns
     * its composition again.
     */
    override fun onRelease() {
        super.onRelease()
        audioPlayer.reset()
        currentPart.releaseGlContext()
        otherPart.releaseGlContext()
        firstFrame = true
    }

    override val estimatedMemoryConsumptionFactor get() = memoryFactor
}
