/*
 * Stand-in for the photo-editor SDK's GL layer base: a layer (LayerBase) that draws with GL on the
 * render thread. It sets its GL objects up once (glSetup), follows the editor's world
 * transformation, asks the preview to render again, and hands touches on as the SDK's touch
 * wrapper (v0_2). Drawing is a renderer part (Robolectric has no GL): the base draws nothing; the
 * state, touch and setup bookkeeping is real. The base of EditorLayer, ImageLayer and
 * layerbase.GlLayerBase.
 */
package editor.layer

import android.graphics.Rect
import ly.img.android.pesdk.backend.layer.base.LayerBase
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.TouchPointer
import ly.img.android.pesdk.utils.v0_2
import request.ReadableRequest
import kotlin.reflect.KProperty

abstract class GlConfig(stateHandler: StateHandler) : LayerBase(stateHandler) {

    /** True once [glSetup] succeeded. */
    @Volatile
    @JvmField
    var isSetupDone: Boolean = false

    /** Set by [flagAsIncomplete] when the last draw did not finish; cleared when the next starts. */
    @Volatile
    var isIncomplete: Boolean = false
        private set

    /** The image rect last given to the layer. */
    @JvmField
    val layerImageRect = Rect()

    /** Creates the GL objects of the layer; false when it cannot yet (e.g. no image size). */
    open fun glSetup(): Boolean = true

    /** Runs [glSetup] until it succeeds; true when the layer is set up. */
    fun setupIfNeeded(): Boolean {
        if (!isSetupDone) {
            isSetupDone = glSetup()
        }
        return isSetupDone
    }

    /** True for a layer that renders without a view (export only); such a layer draws no UI. */
    open val isHeadlessRenderer: Boolean
        get() = false

    /** Called when the layer was bound to its state handler again (e.g. after a config change). */
    open fun onRebound() {}

    /** Called when the editor's world transformation changed. */
    open fun onWorldTransformationChanged(transformation: EditorShowState) {}

    /** Asks the editor to render the preview again (a request: it is sent from the main queue, not from inside the caller). */
    fun render() {
        ThreadUtils.postToMainThread { showState.notifyPreviewDirty() }
    }

    /** Marks the last draw as unfinished, so another frame is needed. */
    fun flagAsIncomplete() {
        isIncomplete = true
    }

    /** Draws the layer for [requested] once set up; the GL drawing is done by subclasses. */
    fun drawLayer(requested: ReadableRequest) {
        if (setupIfNeeded()) {
            isIncomplete = false
            onDrawLayer(requested)
        }
    }

    /** Draws the layer into the bound frame; nothing by default. */
    open fun onDrawLayer(requested: ReadableRequest) {}

    override fun isRelativeToCrop(): Boolean = false

    override fun isSelectable(): Boolean = false

    override fun setImageRect(imageRect: Rect) {
        layerImageRect.set(imageRect)
    }

    override fun doRespondOnClick(touchPointer: TouchPointer): Boolean = doRespondOnClick(v0_2(touchPointer))

    /** Whether a click at [event] belongs to this layer. */
    open fun doRespondOnClick(event: v0_2): Boolean = false

    override fun onMotionEvent(touchPointer: TouchPointer) {
        onMotionEvent(v0_2(touchPointer))
    }

    /** A touch on the stage while the layer is active. */
    open fun onMotionEvent(event: v0_2) {}

    /** Called when the layer's GL context is gone: its GL objects are made again on next use. */
    open fun onGlContextLost() {
        isSetupDone = false
    }

    /**
     * A property whose GL object is made on first use, on the render thread (a GL object cannot be
     * made before there is a GL context).
     */
    open class LazyProperty<T>(private val initializer: () -> T) {
        @Volatile
        private var value: Any? = UNSET

        @Suppress("UNCHECKED_CAST")
        operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            if (value === UNSET) {
                synchronized(this) {
                    if (value === UNSET) value = initializer()
                }
            }
            return value as T
        }

        private companion object {
            val UNSET = Any()
        }
    }
}
