/*
 * Displays a bitmap, resource, drawable or ImageSource. All setters build an ImageContent and go
 * through setContent, which shows synchronous kinds at once. An asynchronous ImageSource is kept
 * as pendingContent while ImageSourceLoader loads it; results come back through
 * setContentFromWorker and are applied on the main thread only if their content id still matches
 * the pending one. While attached, the view is registered in ProviderState's sourceViews, and a
 * pending load is requested again once the view first gets a size.
 */
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.config.ImageSize
import editor.ui.ImageSourceLoader
import app.editor.glue.EditorContext
import license.Product
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.ProviderState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * This [ImageView] use the ImageSource to set bitmaps.
 * To load bitmaps it uses a [ImageSourceLoader].
 */
open class ImageSourceView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {

    /**
     * Volatile so that reads from other threads see the latest assignment.
     */
    @Volatile
    var pendingContent: ImageContent? = null

    @Volatile
    private var currentContent: ImageContent? = null

    var lazyUpdate = false

    /**
     * Each new ImageContent takes the next id unless one is passed.
     */
    private var contentIdCounter: Int = INITIAL_ID

    var sourceType: Product = Product.UNKNOWN

    private val sourceLoader: ImageSourceLoader
    val stateHandler: StateHandler?

    init {
        val context = getContext()
        if (context is EditorContext) {
            // Stays UNKNOWN unless the context is an EditorContext.
            sourceType = context.getAssetConfig().getProduct()
        }

        sourceLoader = ImageSourceLoader("ImageSourceView-SourceLoader${System.identityHashCode(this)}${System.identityHashCode(null)}", this)
        // Null when no StateHandler is found; every later use goes through a safe call.
        stateHandler = try {
            StateHandler.findInContext(context)
        } catch (e: StateHandler.StateHandlerNotFoundException) {
            null
        }
    }

    /**
     * Precedence is bitmap, then resource id, then drawable, then image source;
     * setImageBitmap(null) has none of these and ends in the final branch, clearing the image.
     */
    private fun setContent(content: ImageContent) {
        if (content.bitmap != null) {
            pendingContent = null
            super.setImageBitmap(content.bitmap)
        } else if (content.resourceId != 0) {
            pendingContent = null
            super.setImageResource(content.resourceId)
        } else if (content.drawable != null) {
            pendingContent = null
            super.setImageDrawable(content.drawable)
        } else if (content.imageSource != null && (content.imageSource != currentContent?.imageSource)) {
            if (content.isAsync) {
                pendingContent = content

                // With lazyUpdate set, the old image stays visible until the loaded one arrives.
                if (!lazyUpdate) {
                    super.setImageDrawable(null)
                }
                sourceLoader.requestLoad()
            } else {
                pendingContent = null
                // Static images that have a resource id are shown synchronously.
                super.setImageResource(content.imageSource.getResourceId())
            }
        } else if (content.imageSource == null) {
            pendingContent = null
            super.setImageDrawable(null)
        }
        // Updated in every case, even when the source equals the current one and nothing else
        // changed.
        currentContent = content
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        stateHandler?.getStateModel(ProviderState::class)?.sourceViews?.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stateHandler?.getStateModel(ProviderState::class)?.sourceViews?.remove(this)
    }

    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Only the first change from an empty size to a real size retries a pending load.
        if (oldw <= 0 && oldh <= 0 && w > 0 && h > 0) {
            if (pendingContent != null) {
                sourceLoader.requestLoad()
            }
        }
    }

    /**
     * Applies the content on the main thread, if the content is still the pending content.
     */
    fun setContentFromWorker(content: ImageContent) {
        ThreadUtils.runOnMainThread {
            // A stale result with a different id triggers a new load for the latest pending
            // content; if nothing is pending, the result is dropped.
            if (pendingContent != null && pendingContent?.contentId == content.contentId) {
                setContent(content)
            } else if (pendingContent != null) {
                sourceLoader.requestLoad()
            }
        }
    }

    override fun setImageBitmap(bm: Bitmap?) {
        // Because setContent clears pendingContent here, later worker results for an earlier
        // source are ignored.
        setContent(ImageContent(bitmap = bm))
    }

    override fun setImageDrawable(drawable: Drawable?) {
        setContent(ImageContent(drawable = drawable))
    }

    override fun setImageResource(resId: Int) {
        setContent(ImageContent(resourceId = resId))
    }

    fun setImageSource(source: ImageSource?) {
        source?.setContext(context)
        setContent(ImageContent(imageSource = source))
    }

    /**
     * Inner, so the default id and isScaled are taken from the view at construction time.
     */
    inner class ImageContent(
            val contentId: Int = contentIdCounter++,
            val resourceId: Int = 0,
            val bitmap: Bitmap? = null,
            val drawable: Drawable? = null,
            val imageSource: ImageSource? = null
    ) {
        val isScaled = scaleType != ImageView.ScaleType.CENTER
        var boundsSize: ImageSize = ImageSize(0, 0)
        var drawSize: ImageSize = ImageSize(0, 0)
        /**
         * Asynchronous when the source has no resource id or is not a static image.
         */
        val isAsync = imageSource != null && (!imageSource.hasResourceId() || !imageSource.isStaticImage())

        /**
         * Caches the view size; if the view is not yet measured, the read is handed to the main
         * thread and the still empty size is returned.
         */
        fun getMeasuredSize(): ImageSize {
            if (boundsSize.isEmpty()) {
                val view = this@ImageSourceView
                val viewWidth = view.width
                val viewHeight = view.height
                if (viewWidth > 0 && viewHeight > 0) {
                    boundsSize = ImageSize(view.width, view.height)
                } else {
                    ThreadUtils.runOnMainThread {
                        boundsSize = ImageSize(view.width, view.height)
                    }
                }
            }
            return boundsSize
        }
    }

    companion object {
        const val INITIAL_ID = 0
    }
}
