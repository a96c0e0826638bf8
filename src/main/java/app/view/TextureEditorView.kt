/*
 * A TextureView that renders on a worker thread obtained from ThreadUtils.b and registers with the
 * context's StateHandler. requestRender merges calls: the first posts renderTask and sets
 * renderQueued, while later calls only set renderRequested. Detaching posts a DeferredAction to
 * the thread, and a dead thread is replaced on next use.
 */
package app.view

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import app.concurrent.RenderTask
import app.editor.dispatch.ThreadTask
import app.editor.dispatch.ViewBinder
import app.settings.StateHandlerProvider
import app.sticker2.DeferredAction
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KProperty
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils

abstract class TextureEditorView : TextureView, StateHandlerProvider {

	companion object {
		const val DEFAULT_FLAGS = 0
	}

	final override val stateHandler: StateHandler
	var attached: Boolean = false
	var uiDensity: Float
	lateinit var showState: EditorShowState
	private var thread: ThreadTask? = null
	var pendingStart = true
	var pendingRender = true

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, DEFAULT_FLAGS)

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		val handler = if (isInEditMode) {
			StateHandler(context)
		} else {
			try {
				StateHandler.i(context)
			} catch (ex: StateHandler.StateHandlerNotFoundException) {
				// Outside edit mode the context must supply a StateHandler; a failed lookup
				// becomes a RuntimeException.
				throw RuntimeException("This view need an ImgLyActivity")
			}
		}

		stateHandler = handler
		uiDensity = resources.displayMetrics.density
		showState = handler.k(EditorShowState::class.java)
	}

	private fun getThread(): ThreadTask {
		val current = thread?.takeIf { it.isAlive }
		if (current == null) {
			// A new thread has neither started nor rendered, so both pending flags are reset to
			// true.
			pendingRender = true
			pendingStart = true
			return ThreadUtils.b().also {
				thread = it
			}
		}
		return current
	}

	fun requestRender() {
		if (renderQueued.compareAndSet(false, true)) {
			getThread().post(renderTask)
		} else {
			renderRequested.set(true)
		}
	}

	abstract fun isReadyToDraw(): Boolean

	abstract fun drawFrame()

	final override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// requestRender runs before attached is set, so the first render is posted while the view
		// does not yet count as attached.
		requestRender()
		attached = true
		stateHandler.o(this)
	}

	final override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		attached = false
		stateHandler.y(this)
		// If the old thread has died, getThread creates a new one here just to run this action.
		getThread().post(DeferredAction(this, 3))
	}

	/* -----------------------------------------------------------------------------------------------------
	 *  Delegate for a value that is filled in later from its initializer.
	 *  Every instance registers itself in the view's initializer list.
	 */

	inner class LazyProperty<T> (var initializer: () -> T) {
		init {
			initializers.add(this)
		}
		/**
		 * getValue returns whatever is stored through an unchecked cast, so until value is
		 * replaced it yields the Uninitialized object.
		 */
		var value: Any? = Uninitialized

		operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
			@Suppress("UNCHECKED_CAST")
			return this.value as T
		}

		override fun toString() = this.value.toString()
	}

	object Uninitialized

	val initializers = ArrayList<LazyProperty<*>>()
	// ------------------------------------------------------------------------------------------------------

	val binder = ViewBinder().also { it.bind(this) }

	val renderTask = RenderTask(this, 3)
	val renderQueued: AtomicBoolean = AtomicBoolean(false)
	val renderRequested: AtomicBoolean = AtomicBoolean(false)

	@Suppress("Unused")
	fun finalize() {
		// Runs when the view is garbage-collected and clears the binder's reference to it.
		binder.bind(null)
	}
}
