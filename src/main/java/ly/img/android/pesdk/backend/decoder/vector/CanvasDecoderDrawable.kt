package ly.img.android.pesdk.backend.decoder.vector

import android.content.Context
import android.graphics.Canvas
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import app.config.ImageSize
import app.settings.StateHandlerHolder

/**
 * Subclasses need a (Context) or a no-arg constructor, because CanvasDecoder instantiates them
 * reflectively.
 */
abstract class CanvasDecoderDrawable(val context: Context? = null) : StateHandlerHolder {

    /** {@inheritDoc} */
    override lateinit var stateHandler: StateHandler

    /**
     * If the provided context is not null and a [StateHandler] instance is available,
     * the StateHandler is bound to the drawable.
     */
    init {
        // Lookup failures are swallowed. stateHandler then stays uninitialized, and reading it
        // throws UninitializedPropertyAccessException.
        context?.run {
            try {
                stateHandler = StateHandler.findInViewContext(this)
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * Use this to access the assets of the user.
     * This may only be called if a [StateHandler] is bound to your [CanvasDecoderDrawable].
     */
    val assets by lazy {
        // Resolved once, on first access. It throws if no StateHandler was bound.
        stateHandler.getStateObservable(AssetConfig::class.java)
    }

    /**
     * Computed once. Later results of calculateSize() are seen only on a new instance, for example
     * after CanvasDecoder.invalidate().
     */
    val size by lazy { calculateSize() }

    /**
     * This function will be called to calculate the size of your [CanvasDecoderDrawable].
     *
     * The method should return the size you desire for the resulting Bitmap.
     *
     * To avoid blocking calls the method may be called on background thread.
     *
     * @return The size of the [CanvasDecoderDrawable] as Integers
     */
    abstract fun calculateSize(): ImageSize

    /**
     * This function will be called to fill the content of your [CanvasDecoderDrawable].
     *
     * To avoid blocking calls the method may be called on background thread.  So please make sure
     * that your actions are thread safety.
     *
     *
     * The delivered canvas is already scaled to the sample size.  So you can draw
     * vector objects in vector scale including strokes
     *
     * @param canvas The [Canvas] to paint on. See: [Canvas]
     */
    abstract fun draw(canvas: Canvas)
}
