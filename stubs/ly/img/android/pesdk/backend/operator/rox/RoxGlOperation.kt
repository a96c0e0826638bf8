/*
 * Stand-in for the photo-editor SDK's RoxGlOperation: the base of a GL step of the editor's render
 * graph (focus blur, video composition…). It holds the editor's state handler, a shape and a shape
 * program to copy a source texture, and the set-up/release life cycle. This is a renderer part;
 * Robolectric has no GL, so asking for the source gives an empty texture of the requested size and
 * nothing is drawn.
 */
package ly.img.android.pesdk.backend.operator.rox

import app.callback.BaseTexture
import app.callback.GlFrameBufferTexture
import app.settings.StateHandlerHolder
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateObservable
import programs.GlProgramShapeDraw
import request.ReadableRequest

abstract class RoxGlOperation : StateHandlerHolder {

    override lateinit var stateHandler: StateHandler

    /** How much memory the step needs, as a multiple of one frame. */
    open val estimatedMemoryConsumptionFactor: Float = 1f

    /** True while GL set-up has yet to run (first use, or after a release). */
    var needSetup: Boolean = true
        private set

    /** True when the step renders without a screen (export). */
    var isHeadlessRendered: Boolean = false

    /** True when the result must be computed again. */
    var isDirty: Boolean = true
        private set

    /** The quad that draws a texture over the whole target. */
    protected val shape: GlRect by lazy { GlRect() }

    /** The program that draws a texture with the shape. */
    protected val shapeProgram: GlProgramShapeDraw by lazy { GlProgramShapeDraw() }

    private var sourceTexture: GlFrameBufferTexture? = null

    /** Computes this step's result for the request, or null when there is nothing to show. */
    abstract fun doOperation(requested: ReadableRequest): BaseTexture?

    /** Runs set-up when needed, then the step. */
    fun render(requested: ReadableRequest): BaseTexture? {
        if (needSetup) {
            needSetup = !glSetup()
        }
        val result = doOperation(requested)
        isDirty = false
        return result
    }

    /** Sets up GL objects; true when done. */
    open fun glSetup(): Boolean = true

    /** Marks the result as outdated. */
    open fun flagAsDirty() {
        isDirty = true
    }

    /**
     * The source of this step (what the steps before it produced) for the request. No step runs
     * before here, so it is an empty texture of the requested size.
     */
    fun requestSourceAsTexture(request: ReadableRequest): BaseTexture {
        val texture = sourceTexture ?: GlFrameBufferTexture(1, 1).also { sourceTexture = it }
        texture.resize(request.width, request.height)
        return texture
    }

    /** Called when the operator that runs this step is released. */
    open fun onOperatorReleased() {}

    /** Drops GL objects; set-up runs again on next use. */
    open fun onRelease() {
        sourceTexture?.release()
        sourceTexture = null
        needSetup = true
    }
}

/** The state of the given type from the handler (`stateHandler.get<LoadState>()`). */
inline fun <reified T : StateObservable<*>> StateHandler.get(): T = get(T::class.java)
