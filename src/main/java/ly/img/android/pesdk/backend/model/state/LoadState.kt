package ly.img.android.pesdk.backend.model.state

import app.config.ImageSize

import license.Product

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * The LoadState is a specific [ImglyState] implementation which loads the
 * source Uri (see [LoadSettings.source])
 * and converts it into an [ImageSource] or a [VideoSource]
 */
open class LoadState : ImglyState() {

    /**
     * Load status of the source:
     * 1 = not ready, 2 = source is broken, 3 = supported image, 4 = supported video
     */
    var loadStatus: Int = 1
    /**
     * An VideoSource got loaded if an video is given
     *
     * @see videoSource
     */
    private var loadedVideoSource: VideoSource? = null

    private var loadedImageSource: ImageSource? = null

    private var sourceLoading = false

    // Resolves the LoadSettings of this state on first use
    private val settingsProvider = lazy { this[LoadSettings::class.java] }

    /**
     * Checks if the last processed source is unsupported
     *
     * @return true if this source is not supported by the current product
     */
    val isSourceUnsupported: Boolean
        get() = product == Product.PESDK && this.loadStatus != 3 || product == Product.VESDK && this.loadStatus != 4

    /**
     * Reads the Uri from the [LoadSettings] and tries to open it
     * as an [ImageSource] or a [VideoSource].
     *
     * @see LoadSettings.source
     */
    fun loadSource() {
        val uri = settingsProvider.value.source
        // A missing source is marked broken (2) at once. It clears sourceLoading and returns
        // before any event fires.
        if (uri == null) {
            loadStatus = 2
            sourceLoading = false
            return
        }
        loadStatus = 1
        this.loadedImageSource = null
        this.loadedVideoSource = null


        // The image is tried first. Status 3 is set only for a supported image.
        val imageSource = ImageSource.create(uri)
        if (imageSource.isSupportedImage()) {
            this.loadedImageSource = imageSource
            loadStatus = 3
        }


        // This uses the getter, which is null unless the product is PESDK, so under VESDK the
        // video is probed even after an image loaded.
        if (this.imageSource == null) {
            val videoSource = VideoSource.create(uri)
            if (videoSource.fetchFormatInfo() != null) {
                this.loadedVideoSource = videoSource
                loadStatus = 4
            } else {
                this.loadedVideoSource = null
            }
        }
        sourceLoading = false
        // Still 1 here means neither probe recognised the source, so it counts as broken.
        if (loadStatus == 1) {
            loadStatus = 2
        }

        // Fires for every non-null source, whether it is broken or not.
        notifyStateChanged("LoadState.IS_READY", false)

        if (loadStatus == 2) {
            notifyStateChanged("LoadState.SOURCE_IS_BROKEN", false)
        }
        // A mismatch between product and media counts as unsupported. For example, PESDK with a
        // video (status 4).
        if (isSourceUnsupported) {
            notifyStateChanged("LoadState.SOURCE_IS_UNSUPPORTED", false)
        }
    }

    /**
     * Starts loading the source in a background thread
     * once the editor is initialized.
     */
    fun onEditorShowStateChanged(editorShowState: EditorShowState) {
        // sourceLoading stops a second thread from starting while one is running. loadSource
        // clears it.
        if (editorShowState.initialized && !sourceLoading) {

            sourceLoading = true
            // System.identityHashCode(null) is 0, so every task gets the same thread name.
            SourceInfoTask(
                "ImageSourcePathLoad" + System.identityHashCode(null),
                this@LoadState
            ).start()
        }
    }

    private class SourceInfoTask(name: String, private val state: LoadState) :
        ThreadUtils.NamedThread(name) {
        override fun run() {
            state.loadSource()
            // Sent from the background thread after loading, so listeners run off the main thread.
            state.notifyStateChanged("LoadState.SOURCE_INFO", false)
        }
    }

    /**
     * Returns the [VideoSource] if the product is VESDK
     */
    val videoSource: VideoSource?
        get() {
            return if (loadedVideoSource != null && product == Product.VESDK) {
                loadedVideoSource
            } else {
                null
            }
        }

    /**
     * Returns the [ImageSource] if the product is PESDK
     */
    val imageSource: ImageSource?
        get() {
            return if (loadedImageSource != null && product == Product.PESDK) {
                loadedImageSource
            } else {
                null
            }
        }

    /**
     * Returns the Size of the Source of the Image or the Video
     *
     */
    val sourceSize: ImageSize get() {
        // The image size takes priority. Otherwise the rotated video size is used, and EMPTY when
        // neither is available.
        val imageSize = imageSource?.size ?: videoSource?.fetchFormatInfo()?.rotatedSize

        return imageSize ?: ImageSize.EMPTY
    }
}
